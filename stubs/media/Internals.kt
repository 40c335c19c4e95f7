// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package media

import android.content.Context
import android.os.Handler
import java.io.File

class AudioEventDispatcher(val handler: Handler?)

class DispatchRunnable(val kind: Int, val dispatcher: AudioEventDispatcher, val payload: Any?) : Runnable {
    override fun run() {}
}

object GuidFiles {
    /** The file that keeps the device GUID, in the app's files folder. */
    fun getGuidFile(context: Context): File? = File(context.filesDir, "GUID")
}

interface TimestampOffsetter {
    fun adjustTimestamp(timeUs: Long): Long
}

object MediaUtils {
    val EMPTY_BYTES = ByteArray(0)
}

/** Big-endian reads over [data] up to [limit]. */
class ByteBufferReader() {
    var data = ByteArray(0)
        private set
    var limit = 0
        private set
    val position: Int get() = offset
    private var offset = 0

    fun setData(data: ByteArray, limit: Int) {
        this.data = data
        this.limit = limit
        offset = 0
    }

    /** Empties the reader, with room for [size] bytes. */
    fun resize(size: Int) = setData(if (data.size < size) ByteArray(size) else data, size)

    fun setPosition(position: Int) {
        offset = position
    }

    fun bytesLeft(): Int = limit - offset

    fun skipBytes(count: Int) {
        offset += count
    }

    fun readBytes(target: ByteArray, targetOffset: Int, length: Int) {
        System.arraycopy(data, offset, target, targetOffset, length)
        offset += length
    }

    fun readUnsignedByte(): Int = data[offset++].toInt() and 0xFF

    fun readUnsignedShort(): Int = (readUnsignedByte() shl 8) or readUnsignedByte()
}

/** Reads [data] bit by bit, high bit first. */
class BitBufferReader(val data: ByteArray, val limit: Int) {
    private var bitOffset = 0

    fun setPosition(position: Int) {
        bitOffset = position * 8
    }

    fun skipBits(count: Int) {
        bitOffset += count
    }

    fun readBits(count: Int): Int {
        var value = 0
        repeat(count) {
            value = (value shl 1) or ((data[bitOffset / 8].toInt() shr (7 - bitOffset % 8)) and 1)
            bitOffset++
        }
        return value
    }
}
