package app.holder

import android.view.View
import app.popup.SongDetailPopup
import com.belvoro.yydqbfq.ui.activity.PlayDetailActivity
import player.PlayerManager

/**
 * Buttons of the player screen: 0 back, 1 the queue popup, else the play-mode popup.
 */
class PlayerClickListener(private val activity: PlayDetailActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val manager = PlayerManager.get()
        when (action) {
            0 -> activity.finish()
            1 -> SongDetailPopup(activity, ArrayList(manager.songQueue.songs)).show(v, manager.songQueue.index)
            else -> activity.showPopupBelowButton(v)
        }
    }
}
