package config

import callback.MultiTypeCallback

/**
 * Settings of the player. Without an image loader, song covers are not fetched.
 */
object PlayerConfig {
    @JvmField
    var imageLoader: ImageLoader? = null

    fun interface ImageLoader {
        fun load(url: String, callback: MultiTypeCallback)
    }
}
