/*
 * Starts a looping Lottie animation, resets the stored agreement and tab-usage flags, and requests
 * the risk config through GlobalApi with a SplashCallback bound to this activity. The companion
 * functions take the activity as an argument, so code holding the activity can run the later
 * steps: check the network and query the ad switch, update user info, or open MainActivity. The
 * splash ad manager is only created in initSplashAd. loadSplashAd does nothing until that has run,
 * and onDestroy releases the manager and stops the animation.
 */
package com.belvoro.yydqbfq.ui.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.util.Log
import callbacks.AdSwitchCallback
import callbacks.SplashCallback
import com.belvoro.yydqbfq.base.BaseVMActivity
import com.belvoro.yydqbfq.databinding.ActivitySplashBinding
import com.belvoro.yydqbfq.viewmodel.MainViewModel
import com.valsazo.http.base.tool.lib_hlyj_base.utils.Tool
import com.ok.common.api.GlobalApi
import dialogs.AgreementDialog
import dialogs.NetworkDialog
import app.oaid.OaidCallbackHandler
import prefs.PermissionPrefs
import ads.splash.DoubleSplashManager

class SplashActivity : BaseVMActivity<MainViewModel, ActivitySplashBinding>() {
    /**
     * Stays null until initSplashAd runs, and every use goes through a safe call.
     */
    var splashAd: DoubleSplashManager? = null
    private var networkDialog: NetworkDialog? = null
    private var agreementDialog: AgreementDialog? = null

    override fun initData() {
        binding.lottieView.repeatCount = ValueAnimator.INFINITE
        binding.lottieView.playAnimation()

        // Removing is_agreement on every launch lets IndexFragment.showAgreementDialog, which
        // returns early while that flag is true, offer the agreement again.
        PermissionPrefs.getInstance().remove("is_agreement")
        PermissionPrefs.getInstance().putBoolean("is_used_tab1", false)
        PermissionPrefs.getInstance().putBoolean("is_used_tab2", false)
        PermissionPrefs.getInstance().putBoolean("is_used_tab3", false)

        GlobalApi.getAppRiskConfig(SplashCallback(this)) //获取风控配置
    }

    override fun initSplashAd() {
        splashAd = DoubleSplashManager(this, SplashCallback(this))
    }

    fun loadSplashAd() {
        Log.d("devlog", "loadSplash")
        // The second argument evaluates to 12000.
        splashAd?.show(binding.contentLayout, 1000 * 12, false)
    }

    override fun onDestroy() {
        // Released before super.onDestroy so the manager lets go of the layout while the activity
        // is still intact.
        splashAd?.release()
        binding.lottieView.cancelAnimation()
        super.onDestroy()
    }

    companion object {
        fun openMainActivity(activity: SplashActivity) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
            // Finishing removes the splash from the back stack, so pressing Back in MainActivity
            // does not return here.
            activity.finish()
        }

        fun checkNetworkAndLoadAd(activity: SplashActivity) {
            // When offline, a dialog is shown that cannot be cancelled, and its dismissal is
            // handed to a new SplashCallback instead of the ad switch query.
            if (Tool.isNetworkAvailable(activity)) {
                GlobalApi.getadswitch(AdSwitchCallback(activity)) //查询开关
            } else {
                activity.networkDialog =
                    NetworkDialog(activity)
                // The non-null assertions hold because the field was assigned on the line just
                // before.
                activity.networkDialog!!.show()
                activity.networkDialog!!.setCancelable(false)
                activity.networkDialog!!.setOnDissmissListener(SplashCallback(activity))
            }
        }

        fun updateUserInfo(activity: SplashActivity) {
            Log.i("devlog", "更新用户信息")
            GlobalApi.updateUserInfo(activity, OaidCallbackHandler(2))
        }
    }

    fun setAgreeMent(agreed: Boolean) {
    }
}
