package callbacks

import android.content.DialogInterface
import android.util.Log
import com.belvoro.yydqbfq.ui.activity.SplashActivity
import com.bravanix.ad.mds.utils.SplashAdReporter
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.valsazo.http.base.tool.lib_hlyj_base.bean.BaseResult
import com.valsazo.http.base.tool.lib_hlyj_base.net.ApiCallback

/**
 * Carries the launch on: after the risk config answers and after the network dialog closes it
 * checks the network again; it reports the splash ads' steps, and when they end opens the main
 * screen.
 */
class SplashCallback(private val activity: SplashActivity) : ApiCallback<BaseResult<Any>>,
    DialogInterface.OnDismissListener {
    private val reporter = SplashAdReporter(0, false)

    override fun onSuccess(result: BaseResult<Any>) = SplashActivity.checkNetworkAndLoadAd(activity)

    override fun onFailure(errorMessage: String) {
        Log.e("devlog", "风控配置获取失败: $errorMessage")
        SplashActivity.checkNetworkAndLoadAd(activity)
    }

    override fun onFinish() {}

    override fun onDismiss(dialog: DialogInterface?) = SplashActivity.checkNetworkAndLoadAd(activity)

    fun onTrigger(adUnitId: String) = reporter.onTrigger(adUnitId)

    fun onSplashReady(ad: CSJSplashAd, adUnitId: String) = reporter.reportSplashRequest(ad, adUnitId)

    fun onAdShow(ad: CSJSplashAd, placementId: String, showState: Int) = reporter.reportSplashShown(ad, placementId)

    fun onAdClick(ad: CSJSplashAd, placementId: String) = reporter.reportSplashClicked(ad, placementId)

    fun onAdClose(ad: CSJSplashAd, placementId: String) {
        Log.i("devlog", "开屏广告关闭: $placementId")
    }

    fun onError(msg: String) = reporter.onError(msg)

    fun onAdFinish() = SplashActivity.openMainActivity(activity)
}
