// Stand-in for the ad SDK, which is not served: a placeholder interstitial shown full screen until closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

public final class TTFullScreenVideoAd {
    private final MediationAdManager mediationManager;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        this.mediationManager = new MediationAdManager(codeId, false);
    }

    public MediationAdManager getMediationManager() {
        return mediationManager;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows at once (from a finishing activity, over the next one in front);
     * its 关闭 button skips the video and closes the ad.
     */
    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener l = listener;
        AdViews.showFullScreen(activity, 0xFFB71C1C, l::onAdShow, l::onAdVideoBarClick, () -> {
            l.onSkippedVideo();
            l.onAdClose();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onSkippedVideo();

        void onAdClose();
    }
}
