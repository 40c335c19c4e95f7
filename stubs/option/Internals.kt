// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package option

import java.io.File

class OptionSet

interface ResourceSaver {
    fun encode(data: Any?, file: File, options: OptionSet): Boolean

    fun getEncodeStrategy(options: OptionSet): Int
}
