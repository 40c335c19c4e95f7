package app.index

import adloader.AdLoader
import adloader.AdType
import adshow.AdRequestHandler
import adshow.AdResultObserver
import android.util.Log
import android.view.View
import com.belvoro.yydqbfq.ui.fragment.IndexFragment
import app.oaid.OaidCallbackHandler

class IndexScrollListener(
    var lastAdTime: Long,
    val fragment: IndexFragment
) : View.OnScrollChangeListener {
    override fun onScrollChange(
        view: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Only scrolling that increases scrollY counts.
        if (scrollY - oldScrollY > 0) {
            val currentTime = System.currentTimeMillis()
            // At most one interstitial request every 30000 ms. lastAdTime moves when the request
            // is made, not when an ad appears, so a failed load still starts the 30 s wait.
            if (currentTime - lastAdTime > 30000) {
                val activity = fragment.requireActivity()
                val onReward = OaidCallbackHandler(3)
                Log.e("qin", "开始加载插屏广告")
                AdLoader.load(activity, 2, AdType.interstitial)
                    .observeForever(AdResultObserver(AdRequestHandler(0, fragment, activity, onReward), 0))
                lastAdTime = currentTime // 更新上次显示广告的时间
            }
        }
    }
}
