/*
 * A single MediaPlayer is made on the first play, kept for later songs, and reset before each new
 * one. It prepares asynchronously, and onPrepared starts it. The prepared flag is cleared on play,
 * error and stop. While it is false, pause, resume and seek do nothing, and position and duration
 * give 0. Completion goes to PlayerManager.onCompletion, which picks what plays next. Each state
 * is reported to the manager as a string.
 */
package playback

import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import com.lzx.starrysky.SongInfo
import com.valsazo.http.base.tool.lib_hlyj_base.BaseApplication
import player.PlayerManager
import java.io.IOException

/**
 * Plays one song at a time with android.media.MediaPlayer and reports each state to the manager.
 */
class DefaultPlayback(private val manager: PlayerManager) : MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * This object registers itself as the player's prepared, completion and error listener, so
     * those callbacks arrive here.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var prepared = false

    fun play(info: SongInfo) {
        val player = mediaPlayer ?: MediaPlayer().also {
            it.setOnPreparedListener(this)
            it.setOnCompletionListener(this)
            it.setOnErrorListener(this)
            mediaPlayer = it
        }
        // Cleared before reset so the getters give 0, and pause, resume and seek do nothing, until
        // onPrepared fires for the new source.
        prepared = false
        // reset returns a reused player to the idle state that setDataSource needs; a new player
        // is already idle.
        player.reset()
        try {
            // The Uri form plays android.resource:// and content:// songs as well as plain file paths.
            player.setDataSource(BaseApplication.getInstance(), Uri.parse(info.songUrl))
            // prepareAsync returns at once, so BUFFERING is reported here and PLAYING only later
            // from onPrepared.
            player.prepareAsync()
            manager.updateState("BUFFERING")
        } catch (e: IOException) {
            // Each of the three setup exceptions is logged and turned into an ERROR state instead
            // of being thrown; prepared stays false.
            fail(e)
        } catch (e: IllegalArgumentException) {
            fail(e)
        } catch (e: IllegalStateException) {
            fail(e)
        }
    }

    override fun onPrepared(mp: MediaPlayer) {
        prepared = true
        mp.start()
        manager.updateState("PLAYING")
    }

    override fun onCompletion(mp: MediaPlayer) {
        manager.onCompletion()
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        prepared = false
        manager.updateState("ERROR")
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and skip to the next song.
        return true
    }

    /**
     * False while a song is still buffering, so pause then does nothing.
     */
    fun isPlaying(): Boolean = prepared && mediaPlayer?.isPlaying == true

    fun pause() {
        if (isPlaying()) {
            mediaPlayer?.pause()
            manager.updateState("PAUSE")
        }
    }

    fun resume() {
        // After stop or an error, prepared is false and resume does nothing; only a prepared song
        // restarts.
        if (prepared) {
            mediaPlayer?.start()
            manager.updateState("PLAYING")
        }
    }

    fun stop() {
        prepared = false
        // The reset player keeps its listeners, and the next play sets a new source on it.
        mediaPlayer?.reset()
        manager.updateState("STOP")
    }

    fun seekTo(positionMs: Int) {
        if (prepared) mediaPlayer?.seekTo(positionMs)
    }

    fun position(): Long = if (prepared) mediaPlayer?.currentPosition?.toLong() ?: 0L else 0L

    fun duration(): Long = if (prepared) mediaPlayer?.duration?.toLong() ?: 0L else 0L

    private fun fail(e: Exception) {
        Log.e("DefaultPlayback", "无法播放", e)
        manager.updateState("ERROR")
    }
}
