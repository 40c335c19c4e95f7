// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package multimap

class EntryMap {
    private val entries = LinkedHashMap<Any?, Any?>()

    fun toMap(): Map<Any?, Any?> = LinkedHashMap(entries)

    companion object {
        /** Keys and values must not be null. */
        fun checkEntry(key: Any?, value: Any?) {
            if (key == null || value == null) throw NullPointerException("null key or value: $key=$value")
        }
    }
}

class EntryTable

class ListMap {
    private val lists = HashMap<Any?, Any?>()

    fun get(key: Any?): Any? = lists[key]

    fun put(key: Any?, value: Any?) {
        lists[key] = value
    }
}

class MapView {
    var map: Map<*, *>? = null
    var table: EntryTable? = null
}
