/*
 * Starts one splash load and suspends until SplashAdListener completes the deferred with the load
 * result.
 */
package ads.splash

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import kotlinx.coroutines.CompletableDeferred

suspend fun DoubleSplashManager.loadAd(slotId: String, placementKey: String,wasCached:Boolean): Boolean {
  val deferred = CompletableDeferred<Boolean>()
  callback.onTrigger(slotId)
  val metrics = DisplayMetrics()
  // The activity reference must still be alive here. A cleared reference throws, which
  // loadAllSplash catches and turns into notifyFailure.
  val activity = activityRef.get()!!
  val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
  windowManager.defaultDisplay.getMetrics(metrics)
  val width = metrics.widthPixels
  val height = metrics.heightPixels

  // The requested image size is the full display size in pixels, for example 1080 by 2400 on such
  // a screen.
  val slot = AdSlot.Builder()
    .setCodeId(slotId)
    .setImageAcceptedSize(width, height)
    .setMediationAdSlot(MediationAdSlot.Builder().build())
    .build()
  val adNative = TTAdSdk.getAdManager().createAdNative(activity)
  // The slot id doubles as the ad scene passed to onSplashReady, and the last argument is the
  // SDK's load timeout.
  adNative.loadSplashAd(slot, SplashAdListener(this, deferred, placementKey,wasCached,slotId), 3750)
  return deferred.await()
}
