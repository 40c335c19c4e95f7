package player

/**
 * Told each time the play state changes ("PLAYING", "PAUSE", "BUFFERING", "STOP", "ERROR").
 */
interface PlayerStateListener {
    fun onPlayStateChanged(state: String)
}
