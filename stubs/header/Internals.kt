// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package header

import java.io.IOException

interface ByteReader {
    fun skip(j: Long): Long

    fun readUInt8(): Short

    fun readUInt16(): Int
}

class EndOfStreamException : IOException()
