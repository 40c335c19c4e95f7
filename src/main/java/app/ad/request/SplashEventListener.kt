package app.ad.request

import com.bytedance.sdk.openadsdk.CSJSplashAd

/**
 * Hears the agreement dialog's answer and reports the splash ad's steps. Implementations take
 * the part they serve; the rest does nothing.
 */
interface SplashEventListener {
    fun onAgreementResult(isAgreed: Boolean) {}

    fun onTrigger(adUnitId: String) {}

    fun onError(msg: String) {}

    fun reportSplashRequest(ad: CSJSplashAd, adUnitId: String) {}

    fun reportSplashShown(ad: CSJSplashAd, placementId: String?) {}

    fun reportSplashClicked(ad: CSJSplashAd, placementId: String?) {}

    fun reportSplashFailed(ad: CSJSplashAd, placementId: String?, ocode: Int) {}
}
