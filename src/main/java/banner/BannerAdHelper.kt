package banner

import android.app.Activity
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/** Holds what the banner of an activity needs: the loader, the loaded ad and its container. */
class BannerAdHelper(activity: Activity, val container: FrameLayout) {
    val adNative: Lazy<TTAdNative> = lazy { TTAdSdk.getAdManager().createAdNative(activity) }
    var expressAd: TTNativeExpressAd? = null
}
