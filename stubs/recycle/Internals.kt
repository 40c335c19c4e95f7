// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package recycle


interface PoolKey {
    fun release()
}

/** One group of a linked map; a new entry links to itself. The head entry has no key. */
class GroupEntry(key: PoolKey?) {
    lateinit var key: PoolKey
    var values: MutableList<Any?>? = null
    var prev: GroupEntry = this
    var next: GroupEntry = this

    init {
        if (key != null) this.key = key
    }
}
