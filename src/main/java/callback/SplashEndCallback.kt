package callback

/** Told when a splash screen has ended. */
interface SplashEndCallback {
    fun onSplashEnd()
}
