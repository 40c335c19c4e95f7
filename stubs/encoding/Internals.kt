// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package encoding

import java.io.File

class EncodingMode

class EncodingOptions

interface FileEncoder {
    fun encode(data: Any, file: File, options: EncodingOptions): Boolean
}
