package app.popup

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ad.AdLoader
import app.ad.AdType
import app.ad.request.AdRequestHandler
import app.ad.request.LiveDataObserver
import app.holder.ValueHolder
import app.index.IndexAdCallback
import app.oaid.OaidCallbackHandler
import com.belvoro.yydqbfq.ui.fragment.IndexFragment
import dialogs.FunctionDialog

/**
 * 弹窗的点击处理类
 *
 * 功能： 处理弹窗组件的点击事件
 * 使用的工具： FunctionDialog, LiveDataObserver, AdRequestHandler, AdLoader, OaidCallbackHandler
 *
 * @property dialog FunctionDialog对象，用于获取上下文信息
 * @property action 点击处理的类型
 */
class PopupClickHandler(private val dialog: FunctionDialog, private val action: Int) : View.OnClickListener {

    /**
     * Action 0 loads a rewarded video; every other value takes the interstitial branch.
     */
    override fun onClick(v: View) =
        when (action) {
            0 -> { // 功能弹窗按钮点击处理：加载激励视频广告
                // The payload must be a ValueHolder holding a FunctionDialog first and an
                // IndexFragment second, or these casts throw ClassCastException.
                val pair = dialog.payload as ValueHolder
                (pair.first as FunctionDialog).dismiss()
                // The dialog is dismissed before the ad request starts.
                val indexFragment = pair.second as IndexFragment
                indexFragment.type_proces = "功能弹窗"
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached.
                val activity: FragmentActivity = indexFragment.requireActivity()
                val oaidHandler = OaidCallbackHandler(7)
                Log.e("vela", "开始加载视频广告")
                // observeForever is not tied to a lifecycle, so the observer stays registered
                // until it is removed.
                AdLoader.load(activity, 4, AdType.reward_video).observeForever(
                    LiveDataObserver(AdRequestHandler(1, indexFragment, activity, oaidHandler), 0)
                )
            }
            else -> { // 弹窗关闭按钮点击处理：加载插屏广告
                val pair = dialog.payload as ValueHolder
                (pair.first as FunctionDialog).dismiss()
                val indexFragment = pair.second as IndexFragment
                indexFragment.type_proces = "功能弹窗关闭广告"
                val activity: FragmentActivity = indexFragment.requireActivity()
                val adCallback = IndexAdCallback(indexFragment, 4)
                Log.e("vela", "开始加载插屏广告")
                AdLoader.load(activity, 5, AdType.interstitial).observeForever(
                    LiveDataObserver(AdRequestHandler(0, indexFragment, activity, adCallback), 0)
                )
            }
        }
}
