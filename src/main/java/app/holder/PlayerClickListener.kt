package app.holder

import android.view.View
import app.popup.SongDetailPopup
import app.popup.SongListPopup
import com.belvoro.yydqbfq.bean.Song
import com.belvoro.yydqbfq.bean.SongListBean
import com.belvoro.yydqbfq.ui.activity.PlayDetailActivity
import org.litepal.LitePal
import player.PlayerManager

/**
 * Buttons of the player screen: 0 back, 1 the queue popup, 2 the play-mode popup, 3 adding the
 * current song to one of the user's song lists.
 */
class PlayerClickListener(private val activity: PlayDetailActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val manager = PlayerManager.get()
        when (action) {
            0 -> activity.finish()
            1 -> SongDetailPopup(activity, ArrayList(manager.songQueue.songs)).show(v, manager.songQueue.index)
            2 -> activity.showPopupBelowButton(v)
            else -> {
                val info = manager.controller.currentSong ?: return
                // The local-music list holds the device's files, so songs are added to the others only.
                val lists = LitePal.where("isLocal = ?", "0").find(SongListBean::class.java)
                val song = Song(title = info.songName, artist = info.artist, cover = info.songCover, songUrl = info.songUrl)
                SongListPopup(activity, ArrayList(lists), song).show(v)
            }
        }
    }
}
