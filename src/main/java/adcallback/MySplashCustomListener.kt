package adcallback

import android.util.Log
import app.ad.AdListenerEvent
import app.popup.AdLoadFailedListener

/**
 * Failure listener of the interstitial that follows a hot splash; nothing waits on that ad, so a
 * failure is only logged.
 */
class MySplashCustomListener(val kind: Int) : AdLoadFailedListener {
    override fun onAdLoadFailed(event: AdListenerEvent) {
        Log.e("adlog", "开屏后插屏加载失败 kind=$kind: ${event.error}")
    }
}
