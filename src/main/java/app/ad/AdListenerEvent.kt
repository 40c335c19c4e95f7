package app.ad

/**
 * One request's outcome as AdLoader.load delivers it: the loaded ad, or the error that ended the
 * load. id is the ad position the caller asked for.
 */
class AdListenerEvent(val id: Int, val adType: AdType, val ad: Any?, val error: String?) {
    val isLoaded: Boolean
        get() = ad != null
}
