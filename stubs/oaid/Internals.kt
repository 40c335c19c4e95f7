// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
// OAIDListener is declared in Java beside this file, so its implementations may take its arguments as nullable or not.
package oaid

class OAIDException : Exception {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}

class OaidHolder {
    var oaid: String? = null

    companion object {
        val instance = OaidHolder()
    }
}

interface OAIDSubscriber {
    fun isSupported(): Boolean

    fun fetchOaid(listener: OAIDListener)
}
