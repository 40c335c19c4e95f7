/*
 * Sets up one song list's screen. initData asks AdLoader for interstitial 21, fills in the name
 * and cover from the extras, and fills the adapter with the Song rows stored under the list id.
 * initView binds that adapter to the recycler view. Of the AdCallbacks, only onAdClose acts: it
 * loads feed ad 22 into the banner frame.
 */
package com.belvoro.yydqbfq.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import app.ad.AdCallbacks
import app.ad.AdListenerEvent
import app.ad.AdLoader
import app.ad.AdType
import app.ad.request.AdRequestHandler
import app.ad.request.LiveDataObserver
import com.belvoro.yydqbfq.R
import com.belvoro.yydqbfq.adapter.GeDanDetailListAdapter
import com.belvoro.yydqbfq.base.BaseVMActivity
import com.belvoro.yydqbfq.bean.Song
import com.belvoro.yydqbfq.databinding.ActivityGeDanListBinding
import com.belvoro.yydqbfq.viewmodel.MainViewModel
import com.bravanix.ad.mds.utils.SplashAdReporter
import com.bumptech.glide.Glide
import com.valsazo.http.ad.NewGroMoreFeedAdManager
import org.litepal.LitePal

/**
 * The songs of one song list (extras "cover", "name", "id"). An interstitial opens the screen; the
 * feed ad follows when it closes, or at once when it fails to load (SplashAdReporter variant 1).
 */
class GeDanListActivity : BaseVMActivity<MainViewModel, ActivityGeDanListBinding>(), AdCallbacks {
    private val adapter = GeDanDetailListAdapter()

    override fun initData() {
        // The observer is registered with observeForever, so it is not tied to this screen's
        // lifecycle.
        AdLoader.load(this, 21, AdType.interstitial)
            .observeForever(LiveDataObserver(AdRequestHandler(0, this, this, SplashAdReporter(this, 1)), 0))

        binding.tvName.text = intent.getStringExtra("name")
        Glide.with(this).load(intent.getStringExtra("cover")).placeholder(R.mipmap.ic_songlist_cover)
            .error(R.mipmap.ic_songlist_cover).into(binding.ivCover)
        // A missing id extra gives 0, so the query then looks for songlistbean_id "0".
        val id = intent.getLongExtra("id", 0)
        // The id goes in as text for the ? placeholder, and the query runs on the calling thread.
        adapter.submitList(LitePal.where("songlistbean_id = ?", id.toString()).find(Song::class.java))
    }

    override fun initView() {
        binding.recySongs.layoutManager = LinearLayoutManager(this)
        binding.recySongs.adapter = adapter
    }

    override fun initListener() {}

    override fun onAdClose(event: AdListenerEvent) {
        NewGroMoreFeedAdManager(this, "YOUR_FEED_AD_ID", binding.frameLayoutBanner, 22).loadAd()
    }

    override fun onAdShow(event: AdListenerEvent) {}

    override fun onAdClick(event: AdListenerEvent) {}

    override fun onLoad(event: AdListenerEvent) {}

    override fun onLoadError(event: AdListenerEvent) {}

    override fun onSuccess(event: AdListenerEvent) {}

    override fun onSkipped() {}

    override fun onTrigger(event: AdListenerEvent?) {}
}
