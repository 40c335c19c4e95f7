/*
 * Suspends for timeoutMs, then reports a load timeout to the callback and calls notifyFailure.
 */
package ads.splash

import android.util.Log
import cache.CacheHelper
import config.DebugConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun DoubleSplashManager.awaitSplashTimeout(timeoutMs: Int,wasCached:Boolean) {
  delay(
    timeoutMs.toLong()
  )
  // Only the caller that flips loadingFlag first starts the cache refill, and only when nothing
  // was cached.
  if (loadingFlag.compareAndSet(false, true)) {
    if (!wasCached) {
      if (DebugConfig.isDebug) {
        Log.e("dev_CacheHelper", "缓存为 0 ，首次开始补充")
      }
      GlobalScope.launch { CacheHelper.fillCache(0) }
      CacheHelper.updateState(0)
    }
  }
  callback.onError("广告加载超时")
  notifyFailure()
}
