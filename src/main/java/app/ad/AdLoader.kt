package app.ad

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.ok.common.api.GlobalApi

/**
 * Loads the app's full-screen ads, and holds the listeners that report the banner's and the feed
 * ads' events.
 */
object AdLoader {
    /** Told before the banner is requested. */
    var triggerListener: AdEventListener? = AdEventReporter("banner")

    /** Told of each step of a feed ad. */
    var adEventListener: AdEventListener? = AdEventReporter("feed")

    /**
     * Requests the ad at position id; the LiveData delivers one AdListenerEvent holding the ad or
     * the error.
     */
    fun load(activity: Activity, id: Int, type: AdType): LiveData<AdListenerEvent> {
        val result = MutableLiveData<AdListenerEvent>()
        val adSlot = AdSlot.Builder().setCodeId(id.toString()).build()
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        when (type) {
            AdType.interstitial -> adNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    result.value = AdListenerEvent(id, type, null, "$message (code=$code)")
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                    result.value = AdListenerEvent(id, type, ad, null)
                }
            })
            AdType.reward_video -> adNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    result.value = AdListenerEvent(id, type, null, "$message (code=$code)")
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                    result.value = AdListenerEvent(id, type, ad, null)
                }
            })
            AdType.NONE -> result.value = AdListenerEvent(id, type, null, "no ad asked for")
        }
        return result
    }

    interface AdEventListener {
        fun onTrigger(adUnitId: String)
        fun onLoad(adUnitId: String)
        fun onAdShow(ad: TTFeedAd, adUnitId: String, position: Int)
        fun onAdClick(ad: TTFeedAd, adUnitId: String)
        fun onError(msg: String, adUnitId: String)
    }

    /** Sends each event of one ad format to the server log, typed as the splash reports are. */
    class AdEventReporter(private val adFormat: String) : AdEventListener {
        override fun onTrigger(adUnitId: String) = send("B0101", adUnitId)

        override fun onLoad(adUnitId: String) = send("B0104", adUnitId)

        override fun onAdShow(ad: TTFeedAd, adUnitId: String, position: Int) =
            send("B0106", adUnitId, "position" to position)

        override fun onAdClick(ad: TTFeedAd, adUnitId: String) = send("B0103", adUnitId)

        override fun onError(msg: String, adUnitId: String) = send("B0105", adUnitId, "msg" to msg)

        private fun send(type: String, adUnitId: String, vararg extra: Pair<String, Any?>) {
            val entry = mapOf(
                "type" to type,
                "adformat" to adFormat,
                "placementid" to adUnitId,
                "time" to System.currentTimeMillis().toString(),
            ) + extra
            GlobalApi.sendLog(listOf(entry))
        }
    }
}
