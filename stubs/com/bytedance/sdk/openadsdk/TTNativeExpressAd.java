// Stand-in for the ad SDK, which is not served: a placeholder banner ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Builds a placeholder banner in place of a served one. Clicks and shows always report type 1, and
 * the reported width is -1, with the view matching its parent's width. destroy only blocks a later
 * render and detaches the view.
 */
public final class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private View expressAdView;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Builds the banner view and reports it rendered; it reports its show once it is in a window. */
    public void render() {
        AdViews.MAIN.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            ExpressAdInteractionListener l = listener;
            expressAdView = AdViews.placeholder(context, 0xFF4E342E, v -> l.onAdClicked(v, 1),
                    v -> AdViews.removeFromParent(expressAdView));
            int height = AdViews.height(context, slot);
            expressAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            AdViews.onShown(expressAdView, () -> l.onAdShow(expressAdView, 1));
            l.onRenderSuccess(expressAdView, -1, height);
        });
    }

    public View getExpressAdView() {
        return expressAdView;
    }

    public void destroy() {
        destroyed = true;
        if (expressAdView != null) {
            AdViews.removeFromParent(expressAdView);
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
