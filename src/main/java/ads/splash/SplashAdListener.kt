/*
 * Receives the ad SDK's splash callbacks for one placement and reports them to the shared
 * DoubleSplashManager. Load results complete the deferred that loadAd awaits. A loaded ad is
 * stored in the manager's primary or backup field, chosen by placementKey. Render callbacks leave
 * the deferred alone: they either pass the ad to the manager's callback or clear the stored ad.
 */
package ads.splash

import android.util.Log
import cache.CacheHelper
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import config.DebugConfig
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SplashAdListener(private val manager: DoubleSplashManager,
                       private val deferred: CompletableDeferred<Boolean>,
                       private val placementKey: String?,
                       private val wasCached:Boolean,
                       private val adScene:String): TTAdNative.CSJSplashAdListener {
  override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
    Log.e(manager.logTag,"加载广告onSplashLoadSuccess")
    // A null ad completes the load as failed instead of storing nothing.
    if (ad == null) {
      deferred.complete(false)
      return
    }
    // A placementKey that matches neither name stores nothing but still completes with true.
    when (placementKey) {
      manager.mainAdName -> {
        manager.primaryAd?.let {
          it.mediationManager?.destroy()
        }
        manager.primaryAd = ad
      }
      manager.backupAdName ->{
        manager.backupAd?.let {
          it.mediationManager?.destroy()
        }
        manager.backupAd = ad
      }
    }
    deferred.complete(true)
  }

  override fun onSplashLoadFail(error: CSJAdError) {
    Log.w(manager.logTag, "$placementKey 加载失败: ${error.code} - ${error.msg}")
    manager.callback.onError("${error.msg} (code=${error.code})")
    // Only the first failure that flips finishedFlag starts a cache refill, and only when no
    // cached ad existed; later failures just report the error.
    if (manager.finishedFlag.compareAndSet(false, true)) {
      if (!wasCached) {
        if (DebugConfig.isDebug) {
          Log.e("dev_CacheHelper", "缓存为 0 ，首次开始补充")
        }
        GlobalScope.launch { CacheHelper.fillCache(0) }
        CacheHelper.updateState(0)
      }
    }
    deferred.complete(false)
  }

  override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) {
    Log.w(manager.logTag, "$placementKey 渲染失败: ${error.code} - ${error.msg}")
    manager.callback.onError("${error.msg} (code=${error.code})")
    when (placementKey) {
      manager.mainAdName -> {
        manager.primaryAd = null
      }
      manager.backupAdName -> {
        manager.backupAd = null
      }
    }
  }

  override fun onSplashRenderSuccess(ad: CSJSplashAd) {
    manager.callback.onSplashReady(ad, adScene)
  }
}
