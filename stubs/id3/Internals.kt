// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package id3

import com.google.android.exoplayer2.metadata.Metadata
import framefilter.FramePredicate

class Id3Parser(val framePredicate: FramePredicate?) {
    /** Frames are not decoded by this stand-in: no metadata. */
    fun decode(data: ByteArray, size: Int): Metadata? = null
}
