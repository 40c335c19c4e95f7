// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package bits

object BitUtils {
    /** The big-endian int at [position]. */
    fun peekInt(data: ByteArray, position: Int): Int =
        (0 until 4).fold(0) { value, i -> (value shl 8) or (data[position + i].toInt() and 0xFF) }
}
