// Stand-in for the ad SDK, which is not served: a placeholder reward video shown full screen until closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

public final class TTRewardVideoAd {
    private final MediationAdManager mediationManager;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        this.mediationManager = new MediationAdManager(codeId, false);
    }

    public MediationAdManager getMediationManager() {
        return mediationManager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows at once (from a finishing activity, over the next one in front);
     * closing it reports the reward, then the close.
     */
    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        AdViews.showFullScreen(activity, 0xFF4A148C, l::onAdShow, l::onAdVideoBarClick, () -> {
            l.onRewardArrived(true);
            l.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onRewardArrived(boolean isRewardValid);

        void onAdClose();
    }
}
