/*
 * Builds the home screen: a three-column grid of six fixed genre tiles and a vertical list filled
 * from the view model's music list. Click and scroll handling is passed to listener objects that
 * receive this fragment and an integer selector. app_process defaults to "0" and is replaced from
 * PermissionPrefs in initData. initViews uses it to choose the start path: on "0" a function
 * dialog may appear at night, while "1" and "2" load an interstitial. type_proces records which
 * action requested an ad, and onAdShow and onAdClose branch on it to set flags or open the next
 * dialog or screen.
 */
package com.belvoro.yydqbfq.ui.fragment

import app.ad.request.AdRequestHandler
import app.ad.request.LiveDataObserver
import app.ad.AdCallbacks
import app.ad.AdListenerEvent
import app.ad.AdLoader
import app.ad.AdType
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.GuideListener
import app.holder.ObservedValueHandler
import app.holder.ObserverWrapper
import app.holder.ItemChildClickListener
import app.holder.ValueHolder
import com.belvoro.yydqbfq.R
import com.belvoro.yydqbfq.adapter.IndexListAdapter
import com.belvoro.yydqbfq.adapter.indexGridAdapter
import com.belvoro.yydqbfq.base.BaseVMFragment
import com.belvoro.yydqbfq.bean.AudioItemBean
import com.belvoro.yydqbfq.bean.IndexGridBean
import com.belvoro.yydqbfq.databinding.FragmentIndexBinding
import com.belvoro.yydqbfq.ui.activity.MusicListActivity
import com.belvoro.yydqbfq.viewmodel.IndexViewModel
import com.valsazo.http.base.tool.lib_hlyj_base.bean.music.MusicListBean
import com.valsazo.http.base.tool.lib_hlyj_base.utils.BaseModuleSpUtils
import dialogs.AgreementDialog
import dialogs.FcmDialog
import dialogs.FunctionDialog
import dialogs.GuideDialog
import app.popup.PermissionDialog
import ext.openActivity
import kotlin.jvm.internal.Ref
import java.util.Calendar
import app.index.IndexAdCallback
import app.index.IndexClickListener
import app.index.IndexItemClickListener
import app.index.IndexScrollListener
import org.litepal.LitePal
import prefs.PermissionPrefs
import localmusic.MusicLoader

class IndexFragment : BaseVMFragment<IndexViewModel, FragmentIndexBinding>(), AdCallbacks {
    private var listAdapter: IndexListAdapter? = null
    private var gridAdapter: indexGridAdapter? = null

    private var items: List<AudioItemBean>? = null
    var musicList: List<MusicListBean>? = null
    var dialog: PermissionDialog? = null

    private var fcmDialog: FcmDialog? = null
    private var functionDialog: FunctionDialog? = null
    /**
     * onAdShow and onAdClose compare this label against fixed strings, so any new label must match
     * them exactly.
     */
    var type_proces: String? = null

    override fun initViews() {

        // A null value, or any value other than these three, skips both the ad and the dialog, but
        // the lists below are still set up.
        when (app_process) {
            "0" -> {
                if (PermissionPrefs.getInstance().getBoolean("is_open_fcm")) {
                    val currentTime = Calendar.getInstance()
                    val hour = currentTime.get(Calendar.HOUR_OF_DAY)
                    // True for hours 22, 23 and 0 to 5. At 23, hour < 22 is false, so the negation
                    // is true and the dialog shows. At 6, both tests pass and the dialog is
                    // skipped.
                    if (!(hour < 22 && hour >= 6)) {
                        functionDialog = requireActivity().let { FunctionDialog(it) }
                        functionDialog?.setActivity(requireActivity())
                        // The payload bundles the dialog with this fragment so the dialog's
                        // handlers can reach both.
                        functionDialog?.payload = ValueHolder(functionDialog, this)
                        functionDialog?.setCancelable(false)
                        functionDialog?.show()
                    }
                }
            }

            "1" -> {
                type_proces = "第一次进首页插屏"
                val hostActivity = requireActivity()
                // Paths "1" and "2" share the same label and load call and differ only in this
                // callback selector (0 here, 1 below).
                val adCallbacks = IndexAdCallback(this, 0)
                Log.e("devlog", "开始加载插屏广告")
                // observeForever is not bound to a lifecycle owner, so this observer gets the load
                // result even while the fragment is not started.
                AdLoader.load(hostActivity, 2, AdType.interstitial).observeForever(
                    LiveDataObserver(
                        AdRequestHandler(
                            0,
                            this,
                            hostActivity,
                            adCallbacks
                        ),
                        0
                    )
                )
            }

            "2" -> {
                type_proces = "第一次进首页插屏"
                val hostActivity = requireActivity()
                val adCallbacks = IndexAdCallback(this, 1)
                Log.e("devlog", "开始加载插屏广告")
                AdLoader.load(hostActivity, 2, AdType.interstitial).observeForever(
                    LiveDataObserver(
                        AdRequestHandler(
                            0,
                            this,
                            hostActivity,
                            adCallbacks
                        ),
                        0
                    )
                )
            }
        }

        // The result arrives through musicListData, which observeData subscribes to.
        viewModel.loadMusicList()
        //推荐
        gridAdapter = indexGridAdapter()
        val gridLayoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyIndexGrid.layoutManager = gridLayoutManager
        binding.recyIndexGrid.adapter = gridAdapter
        // Six tiles in a three-column grid give two full rows.
        gridAdapter?.submitList(
            listOf(
                IndexGridBean("流行", R.drawable.ic_liuxing, ""),
                IndexGridBean("怀旧", R.drawable.ic_huaijiu, ""),
                IndexGridBean("摇滚", R.drawable.ic_yaogun, ""),
                IndexGridBean("民谣", R.drawable.ic_minyao, ""),
                IndexGridBean("说唱", R.drawable.ic_shuochang, ""),
                IndexGridBean("国风", R.drawable.ic_guofeng, ""),
            )
        )

        listAdapter = IndexListAdapter()
        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyIndexList.layoutManager = layoutManager
        binding.recyIndexList.adapter = listAdapter

        // On path "0" two section titles are replaced with different text.
        if (app_process == "0") {
            binding.tvJingdianCw.text = "雾霭回声"
            binding.tvPingfan.text = "盐粒风暴"
        }
    }

    override fun initListeners() {
        // A mutable long holder, starting at 0, shared across every scroll callback of the single
        // IndexScrollListener it is given to.
        val lastAdTime = Ref.LongRef()

        binding.nestScrll.setOnScrollChangeListener(
            IndexScrollListener(
                lastAdTime,
                this
            )
        )

        // The integer selectors tell the shared listener classes which list, item child or view
        // was clicked.
        listAdapter?.setOnItemClickListener(IndexItemClickListener(this, 0))
        listAdapter?.addOnItemChildClickListener(R.id.rv_play_pause, ItemChildClickListener(this, 2))

        binding.rvJingdianCw.setOnClickListener(IndexClickListener(this, 0))
        binding.rvBeiguo.setOnClickListener(IndexClickListener(this, 1))
        binding.ivJinqubang.setOnClickListener(IndexClickListener(this, 2))
        gridAdapter?.setOnItemClickListener(IndexItemClickListener(this, 1))
        binding.rvImportLocal.setOnClickListener(IndexClickListener(this, 3))
        binding.rvGoLocal.setOnClickListener(IndexClickListener(this, 4))

    }

    override fun observeData() {
        viewModel.musicListData.observe(
            this,
            ObserverWrapper(ObservedValueHandler(this, 3), 3)
        )
    }

    override fun initData() {
        // The application context keeps the loader from holding a reference to the activity.
        viewModel.musicLoader = MusicLoader(requireActivity().applicationContext, 0)
        app_process =
            PermissionPrefs.getInstance().getString("app_process")
    }

    fun showAgreementDialog() {
        // Returns early once the user has agreed, so repeated calls show at most one dialog per
        // agreement state.
        if (PermissionPrefs.getInstance().getBoolean("is_agreement")) return
        val agreementDialog = AgreementDialog(requireActivity())
        agreementDialog.show()
        agreementDialog.setPrivateId("您好(" + BaseModuleSpUtils.getInstance().getString("privacyId") + ")")
        agreementDialog.setCancelable(false)
        // Selector 3 routes the agreement result through IndexAdCallback.
        agreementDialog.setOnAgreementListener(
            IndexAdCallback(
                this,
                3
            )
        )
    }

    /**
     * These flags are read later in onAdClose and elsewhere to decide which follow-up dialog to
     * show.
     */
    override fun onAdShow(event: AdListenerEvent) {
        if (type_proces == "功能返回插屏") PermissionPrefs.getInstance()
            .putBoolean("is_show_yinsi_chapin", true)
        else if (type_proces == "功能弹窗") PermissionPrefs.getInstance()
            .putBoolean("is_show_function_dialoh", true)
    }

    override fun onAdClose(event: AdListenerEvent) {
        // An ad can close after the fragment has left its activity, and requireActivity and
        // openActivity would then fail, so all follow-ups are skipped.
        if (isAdded && !isDetached && activity != null) {
            when (type_proces) {
                "第一次进首页插屏" -> {
                    // The guide dialog comes first while is_show_function_dialoh is unset. The
                    // agreement dialog is only offered once that flag is true and no agreement is
                    // stored.
                    if (!PermissionPrefs.getInstance()
                            .getBoolean("is_show_function_dialoh")
                    ) showGuideDialog(requireActivity())
                    else if (!PermissionPrefs.getInstance().getBoolean("is_agreement"))  //是否隐私政策
                        showAgreementDialog()
                }

                "点击本地音乐" -> {
                    val bundle = Bundle()
                    bundle.putString("category", "本地音乐")
                    openActivity(bundle, MusicListActivity::class.java)
                }

                "功能弹窗" -> if (app_process == "1") showAgreementDialog()

                "功能弹窗关闭广告" -> if (app_process == "1") showAgreementDialog()
            }
        }
    }

    override fun onLoad(event: AdListenerEvent) {}

    override fun onLoadError(event: AdListenerEvent) {}

    override fun onResume() {
        super.onResume()
        // is_show_fcm is set before the dialog is shown, so the FCM dialog appears on the first
        // qualifying resume only. Later resumes dismiss whichever of the two dialogs this instance
        // holds.
        if (app_process == "0") {
            if (!PermissionPrefs.getInstance()
                    .getBoolean("is_show_fcm")
            ) {
                PermissionPrefs.getInstance()
                    .putBoolean("is_show_fcm", true)
                fcmDialog = requireActivity().let { FcmDialog(it) }
                fcmDialog?.setActivity(requireActivity())
                fcmDialog?.setCancelable(false)
                fcmDialog?.show()
            } else {
                fcmDialog?.dismiss()
                functionDialog?.dismiss()
            }
        }

        // Re-read on every resume. With 5 stored rows the import entry is hidden, the go-local
        // entry is shown and the label reads "5首". With no rows the views are left as they were.
        var localAudios = LitePal.findAll(AudioItemBean::class.java)
        if (localAudios.isNotEmpty()) {
            binding.rvImportLocal.visibility = (View.GONE)
            binding.rvGoLocal.visibility = (View.VISIBLE)
            binding.tvLocalAudioNum.text = "${localAudios.size}首"
        }
    }

    override fun onAdClick(event: AdListenerEvent) {}
    override fun onSuccess(event: AdListenerEvent) {}
    override fun onSkipped() {
    }

    override fun onTrigger(event: AdListenerEvent) {}


    /**
     * Read by initViews, initData, onAdClose and onResume even though it is declared here.
     */
    var app_process: String? = "0"
    fun showGuideDialog(activity: FragmentActivity) {
        val guideDialog = GuideDialog(activity)
        guideDialog.setActivity(activity)
        guideDialog.setCancelable(false)
        // Selector 2 picks this fragment's handling inside GuideListener.
        guideDialog.setOnGuideDialogListener(GuideListener(2, guideDialog, this))
        guideDialog.show()

    }

}
