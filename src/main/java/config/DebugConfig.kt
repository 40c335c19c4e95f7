package config

/** Whether debug logging is on; off in release. */
object DebugConfig {
    @JvmField
    var isDebug = false
}
