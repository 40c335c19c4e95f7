/*
 * Shows the stored song lists in a vertical list, below a feed ad loaded into the banner frame. On
 * every resume the lists are re-read from LitePal, local ones first and then newest first, and
 * pushed into the view model's songListLive. songListData is observed through an ObserverWrapper
 * with selector 4. Clicks go to SingerListClickListener instances told apart by an integer and to
 * SingerListItemListener, which also receives the result of createListLauncher.
 */
package com.belvoro.yydqbfq.ui.fragment

import app.ad.AdCallbacks
import app.ad.AdListenerEvent
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.holder.ObservedValueHandler
import app.holder.ObserverWrapper
import com.belvoro.yydqbfq.adapter.GeDanListAdapter
import com.belvoro.yydqbfq.base.BaseVMFragment
import com.belvoro.yydqbfq.bean.AudioItemBean
import com.belvoro.yydqbfq.bean.SongListBean
import com.belvoro.yydqbfq.databinding.FragmentSingerListBinding
import com.belvoro.yydqbfq.ui.activity.CreatSongListActivity
import com.belvoro.yydqbfq.viewmodel.SongListViewModel
import com.valsazo.http.ad.NewGroMoreFeedAdManager
import app.popup.PermissionDialog
import app.index.SingerListClickListener
import app.index.SingerListItemListener
import org.litepal.LitePal
import prefs.PermissionPrefs

class SingerListFragment : BaseVMFragment<SongListViewModel, FragmentSingerListBinding>(),
    AdCallbacks {
    /**
     * Assigned in initViews. initListeners and onResume both use it, so they must run after
     * initViews.
     */
    lateinit var madapter: GeDanListAdapter

    var dialog: PermissionDialog? = null
    override fun initViews() {
        NewGroMoreFeedAdManager(
            requireActivity(),
            "YOUR_FEED_AD_UNIT_ID",
            binding.frameLayoutBanner,
            22
        ).loadAd()
        madapter = GeDanListAdapter()
        binding.recyGedan.layoutManager = LinearLayoutManager(requireContext())
        binding.recyGedan.adapter = madapter
    }

    override fun initListeners() {
        // Selectors 0, 1 and 2 separate the add, manage and bottom-delete buttons inside the
        // shared listener.
        binding.rvAddList.setOnClickListener(SingerListClickListener(this, 0))
        binding.tvNamager.setOnClickListener(SingerListClickListener(this, 1))

        madapter.setOnItemClickListener(SingerListItemListener(this))

        binding.rvBottomDelete.setOnClickListener(SingerListClickListener(this, 2))
    }

    override fun observeData() {
        viewModel.songListData.observe(
            this,
            ObserverWrapper(ObservedValueHandler(this, 4), 4)
        )
    }

    var app_process: String? = "0"
    override fun initData() {
        // A null from the preferences replaces the "0" default.
        app_process = PermissionPrefs.getInstance().getString("app_process")
    }

    var isSelectionMode = false
    var type_proces: String? = null
    override fun onAdShow(event: AdListenerEvent) {
    }

    override fun onAdClick(event: AdListenerEvent) {
    }

    /**
     * Only the create-list label triggers an action. Any other or null label makes closing the ad
     * do nothing.
     */
    override fun onAdClose(event: AdListenerEvent) {
        when (type_proces) {
            "点击创建歌单" -> {
                createListLauncher.launch(
                    Intent(
                        requireActivity(),
                        CreatSongListActivity::class.java
                    )
                )
            }
        }
    }

    override fun onLoad(event: AdListenerEvent) {}

    override fun onLoadError(event: AdListenerEvent) {}

    override fun onResume() {
        super.onResume()
        // 本地歌单排在最前，其余按创建时间倒序
        val songLists = LitePal.order("isLocal desc, createTime desc").find(SongListBean::class.java)
        viewModel.songListLive.value = songLists

        // When the first row is the local list, its count is refreshed from the AudioItemBean row
        // count, and only row 0 is redrawn.
        if (madapter.items[0].isLocal) {
            var localAudios = LitePal.findAll(AudioItemBean::class.java)
            madapter.items[0].localCount = localAudios.size
            madapter.notifyItemChanged(0)
        }
    }

    override fun onSuccess(event: AdListenerEvent) {}

    override fun onSkipped() {

    }

    override fun onTrigger(event: AdListenerEvent) {}

    /**
     * Registering in a property initializer meets the Activity Result API rule that launchers be
     * registered before the fragment is started.
     */
    val createListLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SingerListItemListener(this)
    )
}
