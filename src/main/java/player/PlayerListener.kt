package player

import com.lzx.starrysky.SongInfo

/**
 * Told when another song of the queue starts; screens register in PlayerManager.activityRegistry.
 */
interface PlayerListener {
    fun onSongChanged(songInfo: SongInfo?)
}
