// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package pool

interface ByteArrayPool {
    fun get(size: Int, type: Class<*>): Any

    fun put(array: ByteArray)
}
