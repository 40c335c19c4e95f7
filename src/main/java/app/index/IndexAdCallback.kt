/*
 * Reacts to two outcomes on the index screen: the answer to the privacy agreement, and an ad that
 * failed to load. Agreeing stores "is_agreement". Unless "is_show_yinsi_chapin" is already true,
 * it also starts an interstitial load, whose result goes through LiveDataObserver to
 * AdRequestHandler. Declining finishes the host activity. The type given at construction picks the
 * fallback for a failed load: the guide dialog, the local music list, or the agreement dialog.
 */
package app.index

import android.os.Bundle
import android.util.Log
import app.ad.AdListenerEvent
import app.ad.AdLoader
import app.ad.AdType
import app.ad.request.AdRequestHandler
import app.ad.request.SplashEventListener
import app.ad.request.LiveDataObserver
import app.oaid.OaidCallbackHandler
import app.popup.AdLoadFailedListener
import prefs.PermissionPrefs
import app.toast.ToastUtil
import com.belvoro.yydqbfq.ui.activity.MusicListActivity
import com.belvoro.yydqbfq.ui.fragment.IndexFragment

class IndexAdCallback(private val fragment: IndexFragment,private val type: Int) : SplashEventListener, AdLoadFailedListener {
    override fun onAgreementResult(isAgreed: Boolean) {
        if (isAgreed) {

            // The flag is written before the interstitial check, so it is stored even when no ad
            // is loaded.
            PermissionPrefs.getInstance().putBoolean("is_agreement", true)
            if (!PermissionPrefs.getInstance().getBoolean("is_show_yinsi_chapin")) {
                // type_proces is set before the load starts, so any code that reads it while the
                // ad runs sees this flow as the cause.
                fragment.type_proces = "特殊情况点击同意隐私的插屏"
                val activity = fragment.requireActivity()
                val adListener = OaidCallbackHandler(6)
                Log.e("qin", "开始加载插屏广告")
                AdLoader.load(
                    activity,
                    10,
                    AdType.interstitial
                )
                    .observeForever(
                        LiveDataObserver(
                            AdRequestHandler( 0,
                                fragment, activity,
                                adListener
                            ), 0
                        )
                    )
            }
        } else {
            // The safe call makes this a no-op when the fragment is no longer attached to an
            // activity.
            fragment.activity?.finish()
        }
    }

    override fun onAdLoadFailed(event: AdListenerEvent) {
         // Types 0 and 1 behave the same and differ only in the log line.
         when (type) {
            0 -> {
                Log.e("qin", "首页流程1插屏加载失败")
                // contains is checked rather than the value, so once "is_show_function_dialoh" has
                // been stored at all the guide stays hidden. isAdded guards requireActivity from
                // throwing on a detached fragment.
                if (!PermissionPrefs.getInstance()
                        .contains("is_show_function_dialoh") && fragment.isAdded
                    ) {
                   fragment.showGuideDialog(fragment.requireActivity())
                }
            }
            1 -> {
                Log.i("qin", "首页流程2插屏加载失败")
                if (!PermissionPrefs.getInstance().contains("is_show_function_dialoh") && fragment.isAdded) {
                    fragment.showGuideDialog(fragment.requireActivity())
                }
            }
            2 -> {
                // Type 2 skips any dialog and goes straight to MusicListActivity with the
                // "category" extra set.
                val bundle = Bundle().apply {
                    putString("category", "本地音乐")
                }
                ToastUtil.startActivityWithExtras(fragment,bundle, MusicListActivity::class.java)
            }
            else -> {
              // Any type other than 0, 1 or 2 shows the agreement dialog, and only when app_process
              // is "1".
              if(  fragment.app_process=="1"){
                  fragment.showAgreementDialog()
              }

            }
        }
    }
}
