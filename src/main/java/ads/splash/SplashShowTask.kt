/*
 * Runs after a splash ad closes and either shows the ad stored for the other tag or ends the
 * splash. The branch for one tag clears the other slot before passing on the ad.
 */
package ads.splash

import com.bytedance.sdk.openadsdk.CSJSplashAd

class SplashShowTask(
    val owner: DoubleSplashManager,
    val tag: String,
    val wasCached: Boolean
) : Runnable {
    override fun run() {
        val activity = owner.activityRef.get() ?: return
        if (activity.isFinishing) return

        var nextAd: CSJSplashAd? = null

        // A tag that matches neither name leaves nextAd null, and the splash ends.
        when (tag) {
            owner.mainAdName -> {
                val backup = owner.backupAd
                if (backup != null) {
                    owner.primaryAd = null
                    nextAd = backup
                }
            }
            owner.backupAdName -> {
                val primary = owner.primaryAd
                if (primary != null) {
                    owner.backupAd = null
                    nextAd = primary
                }
            }
        }

        if (nextAd != null) {
            // Trace: the main ad closes and its task gets backupAdName, so it takes primaryAd and
            // nulls backupAd; when that ad closes, the task gets mainAdName, finds backupAd null
            // and calls notifyFailure.
            owner.showAd(nextAd, owner.primaryTag ?: "", if (tag == owner.mainAdName) owner.backupAdName else owner.mainAdName, wasCached)
        } else {
            owner.notifyFailure()
        }
    }
}
