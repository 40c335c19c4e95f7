/*
 * Forwards a shown splash ad's show, click and close events to the manager's callback, tagged with
 * the ad's name. On show it may start the cache fill. On close it destroys the ad's mediation
 * manager and, 300 ms later on the manager's main handler, runs a SplashShowTask that tries the ad
 * stored for the other tag.
 */
package ads.splash

import android.util.Log
import cache.CacheHelper
import com.bytedance.sdk.openadsdk.CSJSplashAd
import config.DebugConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SplashListener(
    val owner: DoubleSplashManager,
    val tag: String,
    val wasCached: Boolean,
    val backupTag: String
) : CSJSplashAd.SplashAdListener {

    override fun onSplashAdShow(ad: CSJSplashAd) {
        owner.callback.onAdShow(ad, tag, owner.showState)
        // The compareAndSet lets only the first ad shown through this manager start the cache
        // preload and replenish, and only when nothing was cached.
        if (owner.firstShown.compareAndSet(false, true)) {
            if (!wasCached) {
                if (DebugConfig.isDebug) {
                    Log.e("qin_CacheHelper", "缓存为 0 ，首次开始补充")
                }
                // preload runs in GlobalScope, so cancelling the manager's scope in release does
                // not stop it.
                GlobalScope.launch { CacheHelper.preload() }
                CacheHelper.replenish(0)
            }
        }
    }

    override fun onSplashAdClick(ad: CSJSplashAd) {
        owner.callback.onAdClick(ad, tag)
    }

    override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
        owner.callback.onAdClose(ad, tag)
        ad.getMediationManager()?.destroy()
        // backupTag names the ad not yet shown, which decides the slot SplashShowTask reads.
        owner.handler.postDelayed(SplashShowTask(owner, backupTag, wasCached), 300L)
    }
}
