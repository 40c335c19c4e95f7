/*
 * Loads two splash ads one after the other and shows whichever renders first in a container,
 * keeping the other for later. show starts a timeout coroutine and a job that loads the main code
 * id and then the backup code id. Each load suspends until the SDK reports a load failure or a
 * render result. The first ad to render goes to showAd, which cancels the timeout, attaches a
 * SplashListener and posts a SplashShowRunnable to the UI thread. Ads that render later are stored
 * in primaryAd or backupAd for SplashShowTask to pick up after a close, and release destroys them
 * and cancels the scope.
 */
package ads.splash

import callbacks.SplashCallback
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.belvoro.yydqbfq.base.BaseVMActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

class DoubleSplashManager(activity: BaseVMActivity<*, *>, callback: SplashCallback) {

    /**
     * A weak reference does not keep the activity alive, and every use of it here and in
     * SplashShowTask checks for null first.
     */
    val activityRef = WeakReference(activity)

    val callback = callback
    var showState = 0
    var primaryTag: String? = null
    var backupTag: String? = null
    var primaryAd: CSJSplashAd? = null
    var backupAd: CSJSplashAd? = null
    var containerRef: WeakReference<ViewGroup>? = null
    /**
     * Runs on the main dispatcher with a SupervisorJob, so a failure in one launched job does not
     * cancel the other; once release cancels the scope, nothing new can be launched in it.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Set by the first ad to render and never reset, so only one ad per manager takes the direct
     * showAd path.
     */
    val loadingFlag = AtomicBoolean(false)
    val finishedFlag = AtomicBoolean(false)
    val firstShown = AtomicBoolean(false)
    var timeoutJob: Job? = null
    var adJob: Job? = null
    val logTag = "DoubleSplashAd"
    val mainAdName = "主广告"
    val backupAdName = "备用广告"

    suspend fun loadAd(
        adName: String,
        codeId: String,
        wasCached: Boolean
    ): Boolean {
        Log.e(logTag, "开始加载广告")
        // Returns false without requesting an ad once the activity has been collected.
        val activity = withContext(Dispatchers.IO) { activityRef.get() } ?: return false

        return withContext(Dispatchers.Main) {
            showAdSuspend(activity, adName, codeId, wasCached)
        }
    }

    fun show(container: FrameLayout, timeoutMs: Int, wasCached: Boolean) {
        // The field is always set to 1 and is passed to onAdShow.
        this.showState = 1
        // Clears the container from an earlier show call before switching to the new one.
        containerRef?.get()?.removeAllViews()
        containerRef = WeakReference(container)
        // cancelled by showAd once an ad is on screen
        timeoutJob = scope.launch {
            delay(timeoutMs.toLong())
            notifyFailure()
        }
        // The loads run in order: the backup request starts only after the main one has resumed,
        // on load failure or on render success or failure.
        adJob = scope.launch {
            loadAd(mainAdName, "MAIN_SPLASH_CODE_ID", wasCached)
            loadAd(backupAdName, "BACKUP_SPLASH_CODE_ID", wasCached)
        }
    }

    private suspend fun showAdSuspend(activity: Activity, adName: String, codeId: String, wasCached: Boolean): Boolean =
        suspendCancellableCoroutine { continuation ->
            val adSlot = AdSlot.Builder().setCodeId(codeId).build()
            TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
                override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                }

                override fun onSplashLoadFail(error: CSJAdError?) {
                    // Each callback checks isActive, so only the first result resumes the
                    // coroutine and a cancelled coroutine is never resumed.
                    if (continuation.isActive) continuation.resume(false)
                }

                override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                    // The ad that renders first is shown at once, and the other name becomes its
                    // backup tag; for example, a main ad rendering first gets backupAdName.
                    if (loadingFlag.compareAndSet(false, true)) {
                        showAd(ad, adName, if (adName == mainAdName) backupAdName else mainAdName, wasCached)
                    } else {
                        // SplashShowTask takes backupAd for mainAdName and primaryAd for backupAdName
                        synchronized(this@DoubleSplashManager) {
                            if (adName == mainAdName) backupAd = ad else primaryAd = ad
                        }
                    }
                    // Render success resumes with true whether the ad was shown or stored.
                    if (continuation.isActive) continuation.resume(true)
                }

                override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                    if (continuation.isActive) continuation.resume(false)
                }
            }, 3500)
        }

    fun release() {
        // Destroys both stored ads and empties the container under the same lock that guards
        // storing them; cancelling the jobs and the scope afterwards stops the timeout from
        // calling notifyFailure.
        synchronized(this) {
            primaryAd?.getMediationManager()?.destroy()
            backupAd?.getMediationManager()?.destroy()
            containerRef?.get()?.removeAllViews()
        }

        adJob?.cancel()
        timeoutJob?.cancel()

        scope.cancel()
    }

    fun notifyFailure() {
        // Reports the end through onAdFinish, which also serves for timeouts and for having no
        // next ad; nothing is reported if the activity is gone or finishing.
        activityRef.get()?.run {
            if (!isFinishing) {
                callback.onAdFinish()
            }
        }
    }

    /**
     * Returns without showing anything if the activity or container is gone or the activity is
     * finishing.
     */
    fun showAd(ad: CSJSplashAd, mainTag: String, backupTag: String, wasCached: Boolean) {
        val activity = activityRef.get() ?: return
        val container = containerRef?.get() ?: return
        if (activity.isFinishing) return

        primaryTag = mainTag
        this.backupTag = backupTag

        timeoutJob?.cancel()

        // The listener carries the other ad's tag, so closing this ad makes SplashShowTask look
        // for the ad stored under that other tag.
        ad.setSplashAdListener(SplashListener(this, mainTag, wasCached, backupTag))
        // SplashShowRunnable does the display on the UI thread with this container and ad.
        activity.runOnUiThread(
            SplashShowRunnable(
                container,
                ad,
                this,
                wasCached
            )
        )
    }

}
