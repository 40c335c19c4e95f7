/*
 * Handles taps on the rows of two popups, chosen by action. With action 22, owner must be a
 * SongListPopup. Any other action treats the adapter as the queue's SongDeailPopAdapter, whose
 * rows are SongInfo.
 */
package app.holder

import android.view.View
import app.popup.SongListPopup
import app.toast.ToastUtil
import com.belvoro.yydqbfq.adapter.SongDeailPopAdapter
import com.belvoro.yydqbfq.bean.SongListBean
import com.chad.library.adapter4.BaseQuickAdapter
import com.lzx.starrysky.SongInfo
import player.PlayerManager

/**
 * Rows of the player's popups: 22 adds the popup's song to the tapped song list, 23 plays the
 * tapped song of the queue.
 */
class ItemClickCallback<T : Any>(private val owner: Any, private val action: Int) :
    BaseQuickAdapter.OnItemClickListener<T> {
    override fun onClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        when (action) {
            22 -> {
                val popup = owner as SongListPopup
                val songList = adapter.items[position] as SongListBean
                // With no song on the popup, the tap does nothing and the popup stays open.
                val song = popup.song ?: return
                song.songlistbean_id = songList.id
                if (song.save()) ToastUtil.showToast(view.context, "已添加到歌单")
                // The popup is dismissed whether or not the save succeeded; only a successful save
                // shows the toast.
                popup.popupWindow.dismiss()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                PlayerManager.get().playAt(position, adapter.items as List<SongInfo>)
                (adapter as SongDeailPopAdapter).setPosition(position)
            }
        }
    }
}
