/*
 * Takes the one event that AdLoader.load delivers and either reports a failure or shows the ad.
 * owner always hears onTrigger first. A failed load then goes to owner's onLoadError before
 * listener's onAdLoadFailed. A loaded one gets onLoad, and the SDK's interaction listener then
 * relays show, click, skip and close as they happen. owner and listener may each be null, and
 * their calls are then skipped.
 */
package app.ad.request

import android.app.Activity
import android.util.Log
import app.ad.AdCallbacks
import app.ad.AdListenerEvent
import app.popup.AdLoadFailedListener
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * Shows a loaded ad over activity and tells owner each step: mode 0 an interstitial, 1 a reward
 * video. A failed load goes to owner's onLoadError and then to listener.
 */
class AdRequestHandler(
    private val mode: Int,
    private val owner: AdCallbacks?,
    private val activity: Activity,
    private val listener: AdLoadFailedListener?,
) {
    fun handle(event: AdListenerEvent) {
        owner?.onTrigger(event)
        // isLoaded only checks that ad is non-null, so error may also be null on this path.
        if (!event.isLoaded) {
            Log.e("adlog", "广告加载失败: ${event.error}")
            owner?.onLoadError(event)
            listener?.onAdLoadFailed(event)
            return
        }
        owner?.onLoad(event)
        // Any mode other than 0 takes the reward branch, so event.ad must then be a
        // TTRewardVideoAd.
        when (mode) {
            0 -> {
                val ad = event.ad as TTFullScreenVideoAd
                ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() {
                        owner?.onAdShow(event)
                        // For an interstitial, being shown already counts as success.
                        owner?.onSuccess(event)
                    }

                    override fun onAdVideoBarClick() {
                        owner?.onAdClick(event)
                    }

                    override fun onSkippedVideo() {
                        owner?.onSkipped()
                    }

                    override fun onAdClose() {
                        owner?.onAdClose(event)
                    }
                })
                // The interaction listener is set before showing so that onAdShow reaches owner.
                ad.showFullScreenVideoAd(activity)
            }
            else -> {
                val ad = event.ad as TTRewardVideoAd
                ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                        owner?.onAdShow(event)
                    }

                    override fun onAdVideoBarClick() {
                        owner?.onAdClick(event)
                    }

                    override fun onRewardArrived(isRewardValid: Boolean) {
                        // A reward video succeeds only when the SDK reports a valid reward;
                        // closing it early gives no onSuccess.
                        if (isRewardValid) owner?.onSuccess(event)
                    }

                    override fun onAdClose() {
                        owner?.onAdClose(event)
                    }
                })
                ad.showRewardVideoAd(activity)
            }
        }
    }
}
