/*
 * Handles taps on song-list items and the result of an activity launched from the song-list
 * screen. In selection mode, a tap toggles the item's id in viewModel.selectedIds and its
 * isSelected flag. Otherwise a local list opens the music list when audio permission is held, or
 * requests it. Any other list opens GeDanListActivity with its cover, name and id. When a launched
 * activity returns RESULT_OK, an interstitial load starts and is observed the same way as the
 * other ad loads.
 */
package app.index

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.chad.library.adapter4.BaseQuickAdapter
import com.belvoro.yydqbfq.bean.SongListBean
import com.belvoro.yydqbfq.ui.activity.GeDanListActivity
import com.belvoro.yydqbfq.ui.activity.MusicListActivity
import com.belvoro.yydqbfq.ui.fragment.SingerListFragment
import app.ad.AdLoader
import app.ad.AdType
import app.ad.request.AdRequestHandler
import app.ad.request.LiveDataObserver
import app.holder.MultiTypeHolder
import app.oaid.OaidCallbackHandler
import app.permission.PermissionChecker
import app.permission.PermissionRequest
import app.permission.PermissionUtils
import app.popup.PermissionDialog
import prefs.PermissionPrefs
import app.toast.ToastUtil

class SingerListItemListener(private val fragment: SingerListFragment) : BaseQuickAdapter.OnItemClickListener<SongListBean>,
    ActivityResultCallback<ActivityResult> {
    override fun onClick(adapter: BaseQuickAdapter<SongListBean, *>, view: View, position: Int) {

        val item = adapter.items[position]
        if (fragment.isSelectionMode){
           val id = item.id
            val set = fragment.viewModel.selectedIds
            // 切换选中状态
            if (set.contains(id)) {
                set.remove(id)
            } else {
                set.add(id)
            }

            // 更新数据项的选中状态
            adapter.items[position].isSelected = !adapter.items[position].isSelected

            // 通知适配器刷新指定项
            fragment.madapter.notifyItemChanged(position)
        }else {
            if (item.isLocal){
                if (PermissionChecker.hasPermissions(fragment.requireContext(),
                        PermissionUtils.asList("android.permission.READ_MEDIA_AUDIO"))) {
                    val bundle = Bundle().apply {
                        putString("category", "本地音乐")
                    }
                    ToastUtil.startActivityWithExtras(fragment,bundle, MusicListActivity::class.java)
                }else{
                    val activity = fragment.requireActivity()
                    // The explanation dialog appears only while the "音频权限" pref is false. It is
                    // kept on fragment.dialog and made non-cancelable, so the back key cannot
                    // close it.
                    if (!PermissionPrefs.getInstance().getBoolean("音频权限")) {
                        val dialog = PermissionDialog(activity)
                        fragment.dialog = dialog
                        dialog.setPermissionMessage("应用需要访问取您的存储权限，获取整个设备的音频文件资源用于播放器播放设备音乐")
                        fragment.dialog!!.show()
                        fragment.dialog!!.setCancelable(false)
                    }
                    val request = PermissionRequest(activity)
                    val permissions = request.permissions
                    // The permission list is changed in place, and this check keeps
                    // READ_MEDIA_AUDIO from being added twice.
                    if (!PermissionUtils.containsPermission(permissions, "android.permission.READ_MEDIA_AUDIO")) {
                        permissions.add("android.permission.READ_MEDIA_AUDIO")
                    }
                    request.request(MultiTypeHolder(3,fragment, activity))
                }
            }else{
                val bundle = Bundle().apply {
                    putString("cover", adapter.getItem(position)?.cover.toString())
                    putString("name", adapter.getItem(position)?.name.toString())
                    putLong("id", adapter.getItem(position)?.id!!)
                }
                ToastUtil.startActivityWithExtras(fragment,bundle, GeDanListActivity::class.java)
            }
        }


    }
    override fun onActivityResult(result: ActivityResult) {
        // Any other result code, including a cancelled screen, shows no ad.
        if (result.resultCode == Activity.RESULT_OK) {
            val activity = fragment.requireActivity()
            val adListener = OaidCallbackHandler(8)
            Log.e("qin", "开始加载插屏广告")
            AdLoader.load(activity, 55, AdType.interstitial)
                .observeForever(
                    LiveDataObserver(
                        AdRequestHandler( 0,
                            fragment, activity,
                            adListener
                        ), 0
                    )
                )

        }
    }
}
