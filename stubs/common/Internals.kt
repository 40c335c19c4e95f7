// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package common

import android.content.Context

class ContextHolder(val context: Context, val kind: Int)

object SeqCounter {
    private val counters = HashMap<String, Int>()

    /** Moves the counter named key on by step and returns its new value. */
    @Synchronized
    fun next(step: Int, key: String): Int {
        val value = (counters[key] ?: 0) + step
        counters[key] = value
        return value
    }
}
