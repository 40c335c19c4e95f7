package cache

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.valsazo.http.base.tool.lib_hlyj_base.BaseApplication
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.resume

/**
 * Keeps a splash ad loaded ahead of the next splash. The splash code asks for a refill when it
 * found none cached, and for a preload once its first ad has shown.
 */
object CacheHelper {
    private const val CACHE_SIZE = 1
    private val cached = ConcurrentLinkedQueue<CSJSplashAd>()

    /** How many ads the cache held when last counted. */
    @Volatile
    var state = 0
        private set

    fun updateState(count: Int) {
        state = count
    }

    fun replenish(count: Int) = updateState(count)

    /** Loads splash ads until the cache is full, counting from the count held. */
    suspend fun fillCache(count: Int) {
        updateState(count)
        while (cached.size < CACHE_SIZE) {
            val ad = loadSplashAd() ?: break
            cached.add(ad)
            updateState(cached.size)
        }
    }

    suspend fun preload() = fillCache(cached.size)

    private suspend fun loadSplashAd(): CSJSplashAd? = suspendCancellableCoroutine { continuation ->
        val adSlot = AdSlot.Builder().setCodeId("CACHE_SPLASH_CODE_ID").build()
        TTAdSdk.getAdManager().createAdNative(BaseApplication.getInstance())
            .loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
                override fun onSplashLoadSuccess(ad: CSJSplashAd?) {}

                override fun onSplashLoadFail(error: CSJAdError?) {
                    if (continuation.isActive) continuation.resume(null)
                }

                override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                    if (continuation.isActive) continuation.resume(ad)
                }

                override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                    if (continuation.isActive) continuation.resume(null)
                }
            }, 3500)
    }
}
