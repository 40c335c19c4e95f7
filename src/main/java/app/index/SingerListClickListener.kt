/*
 * One click listener serves three song-list buttons, chosen by type. Type 0 creates a playlist,
 * either at once or after a reward video when app_process is not "0". Type 1 toggles selection
 * mode, and any other value deletes the selected lists. Selection mode flips the adapter's
 * selectionVisible, the bottom delete bar, the manage label and fragment.isSelectionMode together.
 * Deletion reads the ids that selection mode gathered in viewModel.selectedIds.
 */
package app.index

import android.content.Intent
import android.util.Log
import android.view.View
import com.belvoro.yydqbfq.bean.Song
import com.belvoro.yydqbfq.bean.SongListBean
import com.belvoro.yydqbfq.ui.activity.CreatSongListActivity
import com.belvoro.yydqbfq.ui.fragment.SingerListFragment
import com.bravanix.ad.mds.utils.SplashAdReporter
import app.ad.AdLoader
import app.ad.AdType
import app.ad.request.AdRequestHandler
import app.ad.request.LiveDataObserver
import app.toast.ToastUtil
import org.litepal.LitePal

class SingerListClickListener(private val fragment: SingerListFragment,private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // With app_process "0" the create screen opens at once. Otherwise a reward video is
                // loaded first, and type_proces records why.
                if (fragment.app_process=="0"){
                    val intent = Intent(fragment.requireActivity(), CreatSongListActivity::class.java)
                    // Launching through createListLauncher sends the create screen's result to the
                    // callback registered for that launcher.
                    fragment.createListLauncher.launch(intent)
                }else{
                    fragment.type_proces="点击创建歌单"
                    val activity = fragment.requireActivity()
                    val adListener = SplashAdReporter(fragment,5)
                    Log.e("qin", "开始加载视频广告")
                    AdLoader.load(activity, 54, AdType.reward_video).observeForever(
                        LiveDataObserver(
                            AdRequestHandler(1,
                                fragment,activity, adListener),
                            0
                        )
                    )
                }
            }
            1 -> {
                val adapter = fragment.madapter
                val currentlyVisible = adapter.selectionVisible

                // 切换状态
                adapter.selectionVisible = !currentlyVisible

                // 刷新所有项目以更新选择框可见性
                adapter.notifyDataSetChanged()
                // currentlyVisible holds the state before the toggle, so false here means
                // selection mode has just been switched on.
                if(!currentlyVisible){
                    fragment.binding.rvBottomDelete.visibility=View.VISIBLE
                    fragment.binding.tvNamager.text = "完成"
                    // SingerListItemListener reads isSelectionMode to decide between selecting an
                    // item and opening it.
                    fragment.isSelectionMode=true
                }else{
                    fragment.binding.rvBottomDelete.visibility=View.INVISIBLE
                    fragment.binding.tvNamager.text = "歌单管理"
                    fragment.isSelectionMode=false
                }
            }
            else -> {
                if(fragment.viewModel.selectedIds.isNotEmpty()){
                    // For each selected id, the songs whose songlistbean_id matches are deleted
                    // first, then the list row itself, so no songs are left referring to a removed
                    // list.
                    fragment.viewModel.selectedIds.forEach { songListId ->
                        LitePal.deleteAll(Song::class.java, "songlistbean_id = ?", songListId.toString())
                        LitePal.delete(SongListBean::class.java, songListId)
                    }
                    // 清空选择
                    fragment.viewModel.selectedIds.clear()
                    // 重新查询更新后的列表
                    val updatedList = LitePal.order("isLocal desc, createTime desc").find(SongListBean::class.java)

                    // 更新ViewModel中的数据
                    fragment.viewModel.songListLive.value = updatedList
                }else{
                    ToastUtil.showToast(fragment,"请先选择要删除的歌单")
                }

            }
        }
    }
}
