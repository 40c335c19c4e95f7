package songqueue

import com.lzx.starrysky.SongInfo

/**
 * One entry of the play queue.
 */
class SongInfoHolder(val songInfo: SongInfo)
