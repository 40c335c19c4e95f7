// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package G0

import oaid.OAIDListener

interface c {
    fun g(listener: OAIDListener)
}

class d(message: String) : Exception(message)

object a_2 {
    @JvmField
    var c: String? = null
}
