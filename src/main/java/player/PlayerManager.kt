package player

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.lzx.starrysky.SongInfo
import songqueue.SongQueue
import kotlin.random.Random

/**
 * The one player of the app: the queue, the play mode, the play state and the screens that follow
 * it. Call from the main thread.
 */
class PlayerManager private constructor() {

    class PlayState(val state: String, val songInfo: SongInfo?)

    val songQueue = SongQueue()
    val playState = MutableLiveData<PlayState>()
    /** Screens that follow the player, by name; those that are PlayerListener/PlayerStateListener are told. */
    val activityRegistry = HashMap<String, Activity>()
    val controller = PlayerController(this)

    /** 100 list loop, 200 single loop, 300 shuffle. */
    var playMode = 100
        private set

    fun setPlayMode(mode: Int) {
        playMode = mode
    }

    fun setPlayList(list: List<SongInfo>) {
        songQueue.setSongs(list)
    }

    fun playAt(index: Int, list: List<SongInfo>) {
        songQueue.setSongs(list)
        songQueue.moveTo(index)?.let { controller.play(it.songInfo) }
    }

    /** Plays the list from [position]; the song already playing or paused there goes on. */
    fun play(position: Int, list: List<SongInfo>) {
        val state = playState.value?.state
        val song = list.getOrNull(position)
        val current = controller.currentSong
        // Song ids are list positions, so the name and address must match too.
        if (song != null && current != null && song.songId == current.songId && song.songName == current.songName &&
            song.songUrl == current.songUrl && (state == "PLAYING" || state == "PAUSE")) {
            songQueue.setSongs(list)
            songQueue.moveTo(position)
            return
        }
        playAt(position, list)
    }

    /** Moves [step] songs on (1 next, -1 previous) as the play mode says and plays that song. */
    fun skip(step: Int) {
        val size = songQueue.size
        if (size == 0) return
        val index = songQueue.index
        val target = when (playMode) {
            200 -> index
            // A random song other than the current one.
            300 -> if (size > 1) (index + 1 + Random.nextInt(size - 1)) % size else index
            else -> ((index + step) % size + size) % size
        }
        songQueue.moveTo(target.coerceAtLeast(0))?.let { controller.play(it.songInfo) }
    }

    fun getCurrentPosition(): Long = controller.getPlayback()?.position() ?: 0L

    fun getDuration(): Long = controller.getPlayback()?.duration() ?: 0L

    fun onCompletion() {
        if (controller.userStopped) updateState("STOP") else skip(1)
    }

    fun updateState(state: String) {
        playState.value = PlayState(state, controller.currentSong)
        for (activity in activityRegistry.values.toList()) {
            (activity as? PlayerStateListener)?.onPlayStateChanged(state)
        }
    }

    fun notifySongChanged(songInfo: SongInfo?) {
        for (activity in activityRegistry.values.toList()) {
            (activity as? PlayerListener)?.onSongChanged(songInfo)
        }
    }

    companion object {
        private val shared by lazy { PlayerManager() }

        @JvmStatic
        fun get(): PlayerManager = shared

        @JvmStatic
        fun getInstance(): PlayerManager = shared
    }
}
