// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package collection

import tuple.KeyValuePair

object MapFactory {
    /** The pairs as a map in their order; a later pair replaces an earlier one of the same key. */
    fun mapOf(vararg pairs: KeyValuePair): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>(pairs.size)
        for (pair in pairs) {
            map[pair.key] = pair.value
        }
        return map
    }
}
