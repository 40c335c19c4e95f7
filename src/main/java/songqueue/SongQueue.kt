package songqueue

import com.lzx.starrysky.SongInfo

/**
 * The songs being played and the index of the current one (-1 when nothing is current).
 */
class SongQueue {
    private val holders = ArrayList<SongInfoHolder>()
    var index = -1
        private set

    val songs: List<SongInfo> get() = holders.map { it.songInfo }
    val size: Int get() = holders.size

    fun setSongs(list: List<SongInfo>) {
        holders.clear()
        list.mapTo(holders) { SongInfoHolder(it) }
        if (index >= holders.size) index = -1
    }

    fun current(): SongInfoHolder? = holders.getOrNull(index)

    /** Makes [position] current; a position outside the queue changes nothing and gives null. */
    fun moveTo(position: Int): SongInfoHolder? {
        if (position !in holders.indices) return null
        index = position
        return holders[position]
    }
}
