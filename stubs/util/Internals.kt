// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package util

import android.util.Log

object Logger {
    fun error(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}

/** Big-endian reads over a byte array. */
class ParsableBytes(size: Int) {
    val data = ByteArray(size)
    private var position = 0

    fun setPosition(position: Int) {
        this.position = position
    }

    fun skipBytes(count: Int) {
        position += count
    }

    fun readUnsignedInt24(): Int {
        val value = (data[position].toInt() and 0xFF shl 16) or (data[position + 1].toInt() and 0xFF shl 8) or
            (data[position + 2].toInt() and 0xFF)
        position += 3
        return value
    }

    /** Four bytes of seven bits each, high byte first. */
    fun readSynchSafeInt(): Int {
        var value = 0
        repeat(4) { value = (value shl 7) or (data[position++].toInt() and 0x7F) }
        return value
    }
}

object Checks {
    fun <T> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)
}

interface ExceptionCapturingStream {
    val exception: java.io.IOException?
}
