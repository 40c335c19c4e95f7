/*
 * Handles taps on the fixed entries of the index screen, with the action chosen by type. Types 0
 * and 1 replace the playlist with the songs of one fixed name and play from the first. When
 * app_process is not "0", they also request an interstitial through AdLoader. Type 2 opens
 * MusicListActivity for a fixed category. Type 3 loads local songs if audio permission is granted
 * and asks for it if not. Any other type opens the local music list, behind a reward video when
 * app_process is not "0".
 */
package app.index

import app.ad.AdLoader
import app.ad.AdType
import app.ad.request.AdRequestHandler
import app.ad.request.LiveDataObserver
import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.belvoro.yydqbfq.ui.activity.MusicListActivity
import com.belvoro.yydqbfq.ui.fragment.IndexFragment
import com.hjq.permissions.XXPermissions
import com.kongzue.dialogx.dialogs.WaitDialog
import app.holder.MultiTypeHolder
import app.popup.PermissionDialog
import ext.openActivity
import ext.showToast
import app.oaid.OaidCallbackHandler
import kotlinx.coroutines.launch
import player.PlayerManager
import prefs.PermissionPrefs

class IndexClickListener(
    val fragment: IndexFragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // When app_process is "0", playback starts with no ad. Any other value starts the
                // same playback and then requests an interstitial.
                if (fragment.app_process == "0") {
                    // list is null when musicList is null and empty when no song has the name;
                    // either way the not-found toast shows.
                    val list = fragment.musicList?.filter { item -> item.name == "大海航行靠舵手" }
                    if (!list.isNullOrEmpty()) {
                        val playList = fragment.viewModel.toSongInfoList(list)

                        // Marks the stop as user-initiated, stops current playback and clears the
                        // current song before the new list is set and played from index 0.
                        PlayerManager.getInstance().controller.userStopped = true
                        PlayerManager.getInstance().controller.currentPlayback()?.stop()
                        PlayerManager.getInstance().controller.currentSong = null
                        PlayerManager.getInstance().setPlayList(playList)
                        PlayerManager.getInstance().playAt(0, playList)
                    } else {
                        fragment.showToast("找不到播放资源")
                    }
                } else {
                    // Same lookup and playback as the branch above; the interstitial request below
                    // runs even when the song is not found.
                    val list = fragment.musicList?.filter { item -> item.name == "大海航行靠舵手" }
                    if (!list.isNullOrEmpty()) {
                        val playList = fragment.viewModel.toSongInfoList(list)
                        PlayerManager.getInstance().controller.userStopped = true
                        PlayerManager.getInstance().controller.currentPlayback()?.stop()
                        PlayerManager.getInstance().controller.currentSong = null
                        PlayerManager.getInstance().setPlayList(playList)
                        PlayerManager.getInstance().playAt(0, playList)
                    } else {
                        fragment.showToast("找不到播放资源")
                    }
                    val activity = fragment.requireActivity()
                    // Each entry passes its own number to OaidCallbackHandler as the fail
                    // listener.
                    val failListener = OaidCallbackHandler(4)
                    Log.e("qin", "开始加载插屏广告")
                    // observeForever is not tied to a lifecycle, so the observer stays registered
                    // until removeObserver is called for it.
                    AdLoader.load(activity, 2, AdType.interstitial)
                        .observeForever(LiveDataObserver(AdRequestHandler(0, fragment, activity, failListener), 0))
                }
            }
            1 -> {
                if (fragment.app_process == "0") {
                    // Same flow as type 0 with a different song name.
                    val list = fragment.musicList?.filter { item -> item.name == "北国之春" }
                    if (!list.isNullOrEmpty()) {
                        PlayerManager.getInstance().controller.userStopped = true
                        PlayerManager.getInstance().controller.currentPlayback()?.stop()
                        PlayerManager.getInstance().controller.currentSong = null
                        val playList = fragment.viewModel.toSongInfoList(list)
                        PlayerManager.getInstance().setPlayList(playList)
                        PlayerManager.getInstance().playAt(0, playList)
                    } else {
                        fragment.showToast("找不到播放资源")
                    }
                } else {
                    val list = fragment.musicList?.filter { item -> item.name == "北国之春" }
                    if (!list.isNullOrEmpty()) {
                        PlayerManager.getInstance().controller.userStopped = true
                        PlayerManager.getInstance().controller.currentPlayback()?.stop()
                        PlayerManager.getInstance().controller.currentSong = null
                        val playList = fragment.viewModel.toSongInfoList(list)
                        PlayerManager.getInstance().setPlayList(playList)
                        PlayerManager.getInstance().playAt(0, playList)
                    } else {
                        fragment.showToast("找不到播放资源")
                    }

                    val activity = fragment.requireActivity()
                    val failListener = OaidCallbackHandler(5)
                    Log.e("qin", "开始加载插屏广告")
                    AdLoader.load(activity, 2, AdType.interstitial)
                        .observeForever(LiveDataObserver(AdRequestHandler(0, fragment, activity, failListener), 0))

                }
            }
            2 -> {
                fragment.run {
                    // The category string is the only extra MusicListActivity receives.
                    openActivity(Bundle().apply {
                        putString("category", "金曲榜")
                    }, MusicListActivity::class.java)
                }
            }
            3 -> {
                fragment.run {
                    // With READ_MEDIA_AUDIO granted, the wait dialog shows while loadLocalSongs
                    // runs in the fragment's lifecycleScope, which cancels the load if the
                    // fragment is destroyed.
                    if (XXPermissions.isGranted(
                            requireContext(),
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    ) {

                        // The wait dialog is shown only while the fragment is attached to an
                        // activity.
                        activity?.let {
                            WaitDialog.show("正在获取本地音乐")
                        }

                        lifecycleScope.launch { loadLocalSongs(fragment) }

                    } else {
                        val activity = requireActivity()
                        // The explanation dialog shows only while that preference is false;
                        // setCancelable(false) stops back and outside taps from dismissing it.
                        if (!PermissionPrefs.getInstance().getBoolean("音频权限")) {
                            dialog = PermissionDialog(activity).apply {
                                setPermissionMessage("应用需要访问取您的存储权限，获取整个设备的音频文件资源用于播放器播放设备音乐")
                            }
                            dialog!!.show()
                            dialog!!.setCancelable(false)
                        }
                        // The request runs whether or not the dialog was shown, and
                        // MultiTypeHolder receives the result.
                        XXPermissions.with(activity)
                            .permission(Manifest.permission.READ_MEDIA_AUDIO)
                            .request(MultiTypeHolder(1, this, activity))
                    }
                }
            }
            else -> {
                // When app_process is "0", the local music list opens directly. Otherwise a reward
                // video plays first and IndexAdCallback handles what follows.
                if (fragment.app_process == "0") {
                    fragment.openActivity(Bundle().apply {
                        putString("category", "本地音乐")
                    }, MusicListActivity::class.java)
                } else {
                    //激励视频
                    fragment.type_proces = "点击本地音乐"
                    // type_proces is set before the request, so the fragment holds which entry
                    // started the reward video.
                    val activity = fragment.requireActivity()
                    // The reward video uses IndexAdCallback as its fail listener, where the
                    // interstitials use OaidCallbackHandler.
                    val failListener = IndexAdCallback(fragment, 2)
                    Log.e("qin", "开始加载视频广告")
                    AdLoader.load(activity, 19, AdType.reward_video)
                        .observeForever(LiveDataObserver(AdRequestHandler(1, fragment, activity, failListener), 0))
                }

            }
        }
    }
}
