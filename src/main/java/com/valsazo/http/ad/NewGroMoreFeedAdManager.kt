/*
 * Loads and shows one express feed ad from TTAdSdk in a container. loadAd sizes an AdSlot from
 * setFeedAdSize or defaults, reports the trigger to AdLoader.adEventListener and requests one ad.
 * feedAdListener stores the first ad and calls showAd, which renders it only if its mediation
 * manager says it is an express ad. expressRenderListener then puts the rendered view into
 * adContainer and forwards click, show and failure events with the unit id. setFeedAdSize must
 * come before loadAd to take effect, and destroy releases the stored ad.
 */
package com.valsazo.http.ad

import app.ad.AdLoader
import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

class NewGroMoreFeedAdManager(
    private val activity: Activity,
    private val adUnitId: String,
    private val adContainer: FrameLayout?,
    private val position: Int) {

    /**
     * Set only by a successful load and cleared by destroy; after destroy, the render callbacks no
     * longer report clicks or shows.
     */
    private var ttFeedAd: TTFeedAd? = null
    /**
     * A value of 0 means unset, and loadAd then falls back to a default for that side.
     */
    private var height = 0
    private var width = 0

    fun destroy() {
        ttFeedAd?.destroy()
        ttFeedAd = null
    }
    fun loadAd() {
        val adWidth = if (width == 0) {
            // screenWidthDp is in dp, so the default width is too, for example 360 on a 360dp-wide
            // screen.
            activity.resources.configuration.screenWidthDp.toFloat()
        } else {
            width.toFloat()
        }
        val adHeight = if (height == 0) {
            // Each side falls back on its own, so setFeedAdSize(300, 0) still gives a 300 by 340
            // slot.
            340f
        } else {
            height.toFloat()
        }

        val adSlot = AdSlot.Builder()
            .setCodeId(adUnitId)
            .setExpressViewAcceptedSize(adWidth, adHeight)
            .setAdCount(1)
            .build()

        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        // The trigger is reported before the request starts, so it fires even when loading later
        // fails.
        AdLoader.adEventListener?.onTrigger(adUnitId)

        mTTAdNative.loadFeedAd(adSlot, feedAdListener)
    }

    fun setFeedAdSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    /**
     * This is a property initialized during construction, so it already exists when loadAd passes
     * it to the SDK.
     */
    private val feedAdListener = object : TTAdNative.FeedAdListener {
        override fun onError(code: Int, message: String?) {
            Log.e(TAG, "广告加载失败: $code, $message")
            AdLoader.adEventListener?.onError(message ?: "广告加载失败", adUnitId)
        }

        override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
            if (!ads.isNullOrEmpty()) {
                // Only the first ad is kept; setAdCount(1) asks for a single ad anyway.
                ttFeedAd = ads[0]
                AdLoader.adEventListener?.onLoad(adUnitId)
                showAd()
            } else {
                // Unlike onError, an empty result sends nothing to adEventListener.
                Log.e(TAG, "广告加载成功但返回空列表")
            }
        }
    }

    fun showAd() {
        if (ttFeedAd == null) {
            Log.e(TAG, "请先加载广告或等待广告加载完毕")
            return
        }

        val mediationManager = ttFeedAd?.mediationManager
        if (mediationManager != null) {
            // Non-express ads are logged and never rendered, so nothing reaches the container for
            // them.
            if (mediationManager.isExpress()) {
                ttFeedAd?.setExpressRenderListener(expressRenderListener)
                ttFeedAd?.render()
            } else {
                Log.e(TAG, "广告未准备好或不是模板广告")
            }
        }else{
            Log.e(TAG, "mediationManager为空")
        }
    }

    private val expressRenderListener = object : MediationExpressRenderListener {

        override fun onAdClick() {
            ttFeedAd?.let {
                AdLoader.adEventListener?.onAdClick(it, adUnitId)
            }
        }

        override fun onAdShow() {
            if (ttFeedAd!=null){
                ttFeedAd?.let {
                    AdLoader.adEventListener?.onAdShow(it, adUnitId, position)
                }
            }else{
                Log.e(TAG, "ttFeedAd是空的" )
            }
        }

        // Render failures go to the same onError as load failures and differ only in the message.
        override fun onRenderFail(view: View?, msg: String?, code: Int) {
            Log.e(TAG, "广告渲染失败: $code, $msg")
            AdLoader.adEventListener?.onError(msg ?: "广告渲染失败", adUnitId)
        }

        override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
            val adView = ttFeedAd?.adView
            adView?.let {
                // Clearing the container first leaves one ad view in it even if rendering succeeds
                // again.
                adContainer?.removeAllViews()
                adContainer?.addView(it)
            }
        }
    }

    companion object {
        private const val TAG = "mira"
    }
}
