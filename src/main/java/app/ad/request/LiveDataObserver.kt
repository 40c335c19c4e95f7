package app.ad.request

import androidx.lifecycle.Observer
import app.ad.AdListenerEvent

/**
 * Hands what AdLoader.load delivers to the request handler.
 */
class LiveDataObserver(private val handler: AdRequestHandler, val kind: Int) : Observer<AdListenerEvent> {
    override fun onChanged(value: AdListenerEvent) {
        handler.handle(value)
    }
}
