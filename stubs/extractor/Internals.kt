// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package extractor

interface PeekableInput {
    var peekPosition: Int

    fun peekFully(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean)

    fun advancePeekPosition(length: Int, allowEndOfInput: Boolean)
}
