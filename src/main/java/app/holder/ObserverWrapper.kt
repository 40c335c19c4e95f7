package app.holder

import androidx.lifecycle.Observer

/**
 * Observer that hands each value to [callback]; [kind] is the callback's kind.
 */
class ObserverWrapper(private val callback: (Any?) -> Unit, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
