package callbacks

import android.util.Log
import com.belvoro.yydqbfq.ui.activity.SplashActivity
import com.valsazo.http.base.tool.lib_hlyj_base.bean.BaseResult
import com.valsazo.http.base.tool.lib_hlyj_base.net.ApiCallback
import prefs.PermissionPrefs

/**
 * Keeps the ad switch as "app_process" ("0" means no ads) and goes on: the splash ads where the
 * switch allows them, which open the main screen when they end, else the main screen at once.
 */
class AdSwitchCallback(private val activity: SplashActivity) : ApiCallback<BaseResult<String>> {
    override fun onSuccess(result: BaseResult<String>) {
        val adSwitch = result.data
        PermissionPrefs.getInstance().putString("app_process", adSwitch)
        SplashActivity.updateUserInfo(activity)
        if (adSwitch == "0") {
            SplashActivity.openMainActivity(activity)
        } else {
            activity.loadSplashAd()
        }
    }

    override fun onFailure(errorMessage: String) {
        // Without the switch the app goes on as with ads off.
        Log.e("devlog", "广告开关获取失败: $errorMessage")
        SplashActivity.updateUserInfo(activity)
        SplashActivity.openMainActivity(activity)
    }

    override fun onFinish() {}
}
