package app.holder

import android.content.Intent
import android.view.View
import com.belvoro.yydqbfq.ui.activity.MainActivity
import com.belvoro.yydqbfq.ui.activity.PlayDetailActivity
import player.PlayerManager

/**
 * Clicks on the main screen's floating player (kind 0) and its detail button (kind 1): both open
 * the player screen on the current queue at the current song.
 */
class ViewClickListener(private val activity: MainActivity, kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val queue = PlayerManager.get().songQueue
        val intent = Intent(activity, PlayDetailActivity::class.java)
            .putParcelableArrayListExtra("MUSIC_LIST", ArrayList(queue.songs))
            .putExtra("CURRENT_POSITION", queue.index.coerceAtLeast(0))
        activity.startActivity(intent)
    }
}
