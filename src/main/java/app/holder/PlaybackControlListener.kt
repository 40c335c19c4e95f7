package app.holder

import android.view.View
import player.PlayerManager

/**
 * Buttons of the player screen: 0 play/pause, 1 previous, 2 next (both as the play mode says).
 */
class PlaybackControlListener(private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val manager = PlayerManager.get()
        when (action) {
            0 -> {
                val playback = manager.controller.getPlayback()
                when (manager.playState.value?.state) {
                    "PLAYING" -> playback?.pause()
                    "PAUSE" -> playback?.resume()
                    // Stopped, failed or never started: the current song starts again.
                    else -> manager.songQueue.current()?.let { manager.controller.play(it.songInfo) }
                }
            }
            1 -> manager.skip(-1)
            else -> manager.skip(1)
        }
    }
}
