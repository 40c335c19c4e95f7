// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package ts

import android.util.SparseArray
import com.google.android.exoplayer2.C
import extract.ExtractorSink
import media.ByteBufferReader
import media.TimestampOffsetter

interface TrackIdProvider

interface SectionPayloadConsumer {
    fun init(adjuster: TimestampOffsetter, output: ExtractorSink, idProvider: TrackIdProvider)

    fun consume(data: ByteBufferReader)
}

interface TransportStreamExtractor {
    val payloadReaders: SparseArray<SectionAssembler>
    var remainingPmts: Int
    val mode: Int
}

class PmtPayloadReader(val extractor: TransportStreamExtractor, val pid: Int)

class SectionAssembler(val reader: PmtPayloadReader)

object ScrReader {
    /** The system clock reference of the pack header at the buffer's position, or TIME_UNSET. */
    fun readScrValueFromPack(buffer: ByteBufferReader): Long {
        if (buffer.bytesLeft() < 6) return C.TIME_UNSET
        val b = LongArray(6) { (buffer.data[buffer.position + it].toLong() and 0xFF) }
        return ((b[0] and 0x38) shr 3 shl 30) or ((b[0] and 0x03) shl 28) or (b[1] shl 20) or
            ((b[2] and 0xF8) shr 3 shl 15) or ((b[2] and 0x03) shl 13) or (b[3] shl 5) or (b[4] shr 3)
    }
}
