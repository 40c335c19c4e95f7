/*
 * Lazily builds a single cache for the music service. It uses a `t_2` evictor sized by
 * `maxCacheSizeBytes` and a database helper on "exoplayer_internal.db". The cache directory comes
 * from the configured path or, failing that, from the app's external or internal files directory.
 */
package app.player

import L0.c
import com.lzx.starrysky.service.MusicService
import java.io.File
import y1.t_2
import y1.u_2

class ExoCacheManager(
    @JvmField val musicService: MusicService,
    @JvmField val cachePath: String?,
    @JvmField val maxCacheSizeBytes: Long
) : Y1.b {
    @JvmField
    var cacheInstance: u_2? = null

    @JvmField
    var cacheDirectory: File? = null

    val cache: y1.b?
        @Synchronized get() {
            if (cacheInstance == null) {
                // The failure is not remembered, so a later call tries again.
                val dir = resolveCacheDir(musicService, cachePath) ?: return null
                val evictor = t_2(maxCacheSizeBytes)
                cacheInstance = u_2(
                    dir, evictor,
                    c(
                        musicService.applicationContext, "exoplayer_internal.db", null, 1
                    )
                )
            }
            return cacheInstance
        }

    fun resolveCacheDir(context: MusicService, cachePath: String?): File? {
        // A non-empty configured path wins once and is kept, with missing directories created
        // first.
        if (cacheDirectory == null && !cachePath.isNullOrEmpty()) {
            val file = File(cachePath)
            if (!file.exists()) {
                file.mkdirs()
            }
            cacheDirectory = file
        }
        if (cacheDirectory == null) {
            // getExternalFilesDir returns null when shared storage is unavailable, so internal
            // filesDir is the fallback.
            var dir: File? = context.getExternalFilesDir(null)
            if (dir == null) {
                dir = context.filesDir
            }
            cacheDirectory = dir
        }
        return cacheDirectory
    }
}
