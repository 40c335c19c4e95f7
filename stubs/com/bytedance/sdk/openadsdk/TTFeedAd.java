// Stand-in for the ad SDK, which is not served: a placeholder feed ad rendered for the caller's container.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

/**
 * Renders a local placeholder view in place of a served ad. render does nothing once destroyed or
 * before a render listener is set. The width it reports is always -1, while the view fills its
 * parent's width.
 */
public final class TTFeedAd {
    private final Context context;
    private final AdSlot slot;
    private final MediationAdManager mediationManager;
    private MediationExpressRenderListener renderListener;
    private View adView;

    TTFeedAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        this.mediationManager = new MediationAdManager(slot.getCodeId(), true);
    }

    public MediationAdManager getMediationManager() {
        return mediationManager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.renderListener = listener;
    }

    /** Builds the ad view and reports it rendered; it reports its show once it is in a window. */
    public void render() {
        AdViews.MAIN.post(() -> {
            if (mediationManager.isDestroyed() || renderListener == null) {
                return;
            }
            MediationExpressRenderListener listener = renderListener;
            adView = AdViews.placeholder(context, 0xFF00695C, v -> listener.onAdClick(),
                    v -> AdViews.removeFromParent(adView));
            int height = AdViews.height(context, slot);
            adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            AdViews.onShown(adView, listener::onAdShow);
            listener.onRenderSuccess(adView, -1, height, true);
        });
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        mediationManager.destroy();
        if (adView != null) {
            AdViews.removeFromParent(adView);
        }
    }
}
