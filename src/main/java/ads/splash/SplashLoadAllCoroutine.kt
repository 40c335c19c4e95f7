/*
 * Loads the main and backup splash placements concurrently in the caller's scope, then shows
 * whichever succeeded, preferring main. Both loads are awaited before deciding, so a fast backup
 * still waits for the main result.
 */
package ads.splash

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import ads.splash.loadAd as loadStoredAd

suspend fun CoroutineScope.loadAllSplash(manager:DoubleSplashManager,wasCached:Boolean) {
  try {
    // 并发加载两个广告位
    val mainDeferred = async {
        manager.loadStoredAd("YOUR_MAIN_SPLASH_CODE_ID", manager.mainAdName, wasCached)
    }
    val backupDeferred = async {
        manager.loadStoredAd("YOUR_BACKUP_SPLASH_CODE_ID",manager.backupAdName, wasCached)
    }

    // 等待主广告位结果
    val mainSuccess = mainDeferred.await()
    val backupSuccess = backupDeferred.await()

    // The !! relies on SplashAdListener setting primaryAd before it completes with true. Any
    // thrown exception falls through to notifyFailure.
    if (mainSuccess) {
      manager.showAd(manager.primaryAd!!, "YOUR_MAIN_SPLASH_CODE_ID", manager.mainAdName,wasCached)
    } else if (backupSuccess) {
      manager.showAd(manager.backupAd!!, "YOUR_BACKUP_SPLASH_CODE_ID", manager.backupAdName,wasCached)
    } else {
      // 两者都失败
      manager.callback.onError("所有广告加载失败")
      manager.notifyFailure()
    }
  } catch (e: Exception) {
    Log.e(manager.logTag, "广告加载异常: ${e.message}")
    manager.notifyFailure()
  }
}
