package player

import app.holder.MultiTypeHolder
import com.lzx.starrysky.SongInfo
import playback.DefaultPlayback

/**
 * Starts songs on the playback and remembers which one is current.
 */
class PlayerController(private val manager: PlayerManager) {
    /** Set when the user stops playback; a finished song then starts no other. */
    @JvmField
    var userStopped = false
    var currentSong: SongInfo? = null
    private val playback = DefaultPlayback(manager)

    /** Told when a song's cover has been fetched; refreshes the screens if it is the current song. */
    val coverUpdater = object : PlayerListener {
        override fun onSongChanged(songInfo: SongInfo?) {
            if (songInfo === currentSong) manager.notifySongChanged(songInfo)
        }
    }

    fun currentPlayback(): DefaultPlayback? = if (currentSong != null) playback else null

    fun getPlayback(): DefaultPlayback? = playback

    fun play(songInfo: SongInfo) {
        userStopped = false
        currentSong = songInfo
        manager.notifySongChanged(songInfo)
        // The holder's play step fetches the cover and hands the song to getPlayback().
        MultiTypeHolder(0, this, null).playSong(songInfo)
    }
}
