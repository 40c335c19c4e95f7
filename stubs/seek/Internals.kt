// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package seek

import com.google.android.exoplayer2.C

interface PeekInput {
    val position: Long
    val length: Long

    fun peekFully(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean
}

class SearchResult(val type: Int, val timestamp: Long, val position: Long) {
    companion object {
        val NO_TIMESTAMP = SearchResult(-3, C.TIME_UNSET, -1)
    }
}

interface TimestampSearcher {
    fun searchForTimestamp(input: PeekInput, targetTimestamp: Long): SearchResult

    fun onSeekFinished()
}
