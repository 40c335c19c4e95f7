/*
 * Acts as both the load listener and the render listener of one banner. A load stores the first ad
 * in helper and renders it, and a render success places its view in helper's container. Failures
 * at either step are only logged, which leaves the container as it was.
 */
package banner

import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/** Keeps the loaded banner in the helper, renders it and puts it into the helper's container. */
class BannerAdListener(private val helper: BannerAdHelper) : TTAdNative.NativeExpressAdListener,
    TTNativeExpressAd.ExpressAdInteractionListener {

    override fun onError(code: Int, message: String?) {
        Log.e(TAG, "Banner加载失败: $code, $message")
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        // A null or empty list ends the load silently.
        val ad = ads?.firstOrNull() ?: return
        helper.expressAd = ad
        ad.setExpressInteractionListener(this)
        ad.render()
    }

    override fun onRenderSuccess(view: View, width: Float, height: Float) {
        // Clearing first keeps at most this one banner view in the container.
        helper.container.removeAllViews()
        helper.container.addView(view)
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        Log.e(TAG, "Banner渲染失败: $code, $msg")
    }

    override fun onAdShow(view: View?, type: Int) {}

    override fun onAdClicked(view: View?, type: Int) {}

    companion object {
        private const val TAG = "banner"
    }
}
