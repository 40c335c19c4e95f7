/*
 * Runnable that puts a loaded splash ad's view into the container when run. If the ad has no view
 * and the activity is still live, it falls back to the backup ad once when backupTag equals the
 * main name. Otherwise it reports failure.
 */
package ads.splash

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.CSJSplashAd

class SplashShowRunnable(
  private val container: ViewGroup,
  private val displayAd: CSJSplashAd,
  private val manager: DoubleSplashManager,
  private val wasCached:Boolean): Runnable{
  override fun run() {
    // 1. 准备容器
    container.visibility = View.VISIBLE
    container.bringToFront() // 确保在最前端
    container.removeAllViews() // 清空旧视图
    val splashView = displayAd.splashView
    if (splashView != null) {
      container.addView(splashView)
    }else{
      // A cleared activity reference ends the run without notifying failure.
      val activity = manager.activityRef.get()
      if (activity != null) {
        if (activity.isFinishing) {
          manager.notifyFailure()
        } else {
          if (manager.backupTag == manager.mainAdName) {
            val backupAd = manager.backupAd
            if (backupAd != null) {
              manager.showAd(backupAd, manager.primaryTag ?: "", manager.backupAdName, wasCached)
              return
            }
          }
          manager.notifyFailure()
        }
      }
    }
  }
}
