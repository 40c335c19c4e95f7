package app.ad

/** The kinds of full-screen ad AdLoader loads; NONE asks for none. */
enum class AdType {
    interstitial,
    reward_video,
    NONE,
}
