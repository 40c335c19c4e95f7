// Stand-in for the ad SDK, which is not served: a placeholder splash ad that closes itself after a countdown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

public final class CSJSplashAd {
    public static final long COUNTDOWN_MS = 3000L;
    /** Close types: the 关闭 button, or the countdown running out. */
    public static final int CLOSE_SKIP = 1;
    public static final int CLOSE_COUNTDOWN = 2;

    private final Context context;
    private final MediationAdManager mediationManager;
    private View splashView;
    private SplashAdListener listener;
    private boolean closed;

    CSJSplashAd(Context context, String codeId) {
        this.context = context;
        this.mediationManager = new MediationAdManager(codeId, true);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public MediationAdManager getMediationManager() {
        return mediationManager;
    }

    /** The ad shows when this view reaches a window, and closes itself when the countdown ends. */
    public View getSplashView() {
        if (splashView == null) {
            splashView = AdViews.placeholder(context, 0xFF1A237E, v -> {
                if (listener != null && !closed) {
                    listener.onSplashAdClick(this);
                }
            }, v -> close(CLOSE_SKIP));
            AdViews.onShown(splashView, () -> {
                if (listener != null) {
                    listener.onSplashAdShow(this);
                }
                AdViews.MAIN.postDelayed(() -> close(CLOSE_COUNTDOWN), COUNTDOWN_MS);
            });
        }
        return splashView;
    }

    private void close(int closeType) {
        if (closed || mediationManager.isDestroyed()) {
            return;
        }
        closed = true;
        AdViews.removeFromParent(splashView);
        if (listener != null) {
            listener.onSplashAdClose(this, closeType);
        }
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
