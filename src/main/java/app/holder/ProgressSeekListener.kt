package app.holder

import android.widget.SeekBar
import com.belvoro.yydqbfq.ui.activity.PlayDetailActivity
import player.PlayerManager

/**
 * Seek bar of the player screen (milliseconds): letting go of the thumb seeks there.
 */
class ProgressSeekListener(private val activity: PlayDetailActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) activity.binding.currentTime.text = PlayDetailActivity.formatTime(progress.toLong())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        PlayerManager.get().controller.currentPlayback()?.seekTo(seekBar.progress)
    }
}
