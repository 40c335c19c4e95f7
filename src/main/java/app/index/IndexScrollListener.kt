/*
 * Requests an interstitial ad when the view scrolls down, at most once per 30 seconds. The time of
 * the last request lives in a shared Ref.LongRef, so listeners given the same ref share one
 * throttle.
 */
package app.index

import app.ad.AdLoader
import app.ad.AdType
import app.ad.request.AdRequestHandler
import app.ad.request.LiveDataObserver
import android.util.Log
import android.view.View
import com.belvoro.yydqbfq.ui.fragment.IndexFragment
import app.oaid.OaidCallbackHandler
import kotlin.jvm.internal.Ref

class IndexScrollListener(
    val lastAdTime: Ref.LongRef,
    val fragment: IndexFragment
) : View.OnScrollChangeListener {
    override fun onScrollChange(
        view: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Only downward scrolls count, where scrollY grows, for example from 120 to 180.
        if (scrollY - oldScrollY > 0) {
            val currentTime = System.currentTimeMillis()
            // After a request at time t, the next one can come only once the current time passes t
            // + 30000 ms.
            if (currentTime - lastAdTime.element > 30000) {
                val activity = fragment.requireActivity()
                val failListener = OaidCallbackHandler(3)
                Log.e("qin", "开始加载插屏广告")
                AdLoader.load(activity, 2, AdType.interstitial)
                    .observeForever(LiveDataObserver(AdRequestHandler(0, fragment, activity, failListener), 0))
                // The time is stored when the request is made, not when an ad shows, so a failed
                // load still starts the 30 s wait.
                lastAdTime.element = currentTime // 更新上次显示广告的时间
            }
        }
    }
}
