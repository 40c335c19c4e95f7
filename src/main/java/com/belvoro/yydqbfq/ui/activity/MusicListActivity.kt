/*
 * Lists songs for the "category" intent extra and shows interstitial 21 when the screen starts. A
 * feed ad goes into frameLayoutBanner after that first interstitial closes. initData takes "金曲榜"
 * from the view model and "本地音乐" from a local scan in a coroutine. Any other value is split into
 * keywords and matched in the LitePal MusicListBean table; if nothing matches, GlobalApi is
 * called. A second when sets the title image and text. The adapter is created at the end of
 * initData, and initListener wires item clicks only if the adapter already exists.
 */
package com.belvoro.yydqbfq.ui.activity

import musicdata.JoinSeparator
import musicdata.MusicListCallback
import app.ad.AdCallbacks
import app.ad.AdListenerEvent
import app.ad.AdLoader
import app.ad.AdType
import app.ad.request.AdRequestHandler
import app.ad.request.LiveDataObserver
import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.holder.ClickListener
import app.holder.ObservedValueHandler
import app.holder.ItemClickListener
import app.holder.ObserverWrapper
import app.holder.ItemChildClickListener
import com.belvoro.yydqbfq.R
import com.belvoro.yydqbfq.adapter.IndexListAdapter
import com.belvoro.yydqbfq.base.BaseVMActivity
import com.belvoro.yydqbfq.databinding.ActivityMusicListBinding
import com.belvoro.yydqbfq.viewmodel.IndexViewModel
import com.valsazo.http.ad.NewGroMoreFeedAdManager
import com.valsazo.http.base.tool.lib_hlyj_base.bean.music.MusicListBean
import com.bravanix.ad.mds.utils.SplashAdReporter
import com.ok.common.api.GlobalApi
import kotlinx.coroutines.launch
import org.litepal.LitePal
import localmusic.MusicLoader

class MusicListActivity : BaseVMActivity<IndexViewModel, ActivityMusicListBinding>(),
    AdCallbacks {

    /**
     * Public and nullable; it stays null until initData creates it, and initListener's safe call
     * skips the click wiring before that.
     */
    @JvmField var adapter: IndexListAdapter? = null
    private var category: String? = null
    /**
     * initData sets it to "第一次插屏", and onAdClose loads the feed ad only while it holds that value;
     * setType_proces replaces it.
     */
    private var adType: String? = null

    //返回按钮的跳转事件
    override fun onBackPressed() {
        super.onBackPressed()
        // Applied after super.onBackPressed starts finishing, so the exit uses a fade instead of
        // the default transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }



    override fun initData() {
        adType = "第一次插屏"


        //分类页面广告
        val loadFailedListener = SplashAdReporter(this, 3)
        Log.e("AdLog", "开始加载插屏广告")

        val adLiveData = AdLoader.load(this, 21, AdType.interstitial)
        val adRequestHandler =
            AdRequestHandler(0, this, this, loadFailedListener)
        // The handler receives this activity both as context and as AdCallbacks. observeForever is
        // not tied to the lifecycle, so the observer outlives the screen unless it is removed.
        adLiveData.observeForever(LiveDataObserver(adRequestHandler, 0))

        // 从intent中获取category数据
        category = intent?.extras?.getString("category")
        //根据category进行判断
        when (category) {
            "金曲榜" -> {
                //获取数据列表
                viewModel.loadMusicList()

            }

            "本地音乐" -> {

                // The update panel and a looping Lottie animation show while local songs load;
                // only this branch makes them visible.
                binding.llUpdatelocal.visibility = View.VISIBLE
                binding.lottieView.visibility = View.VISIBLE
                binding.lottieView.repeatCount = ValueAnimator.INFINITE // 设置循环播放
                binding.lottieView.playAnimation()

                // Launched in lifecycleScope, so the scan is cancelled if the activity is
                // destroyed first.
                lifecycleScope.launch {
                    // 加载本地音乐列表
                    MusicLoader(this@MusicListActivity, 0).loadAllMusic()
                }

            }



            else -> {

                //获取数据列表：先查本地数据库，没有再请求接口
                // A missing category becomes the text "null" here, and that text is searched.
                val categoryText = category.toString()
                // Comma-separated keywords are trimmed, so "a, b" becomes ["a", "b"].
                val keywords = categoryText.split(",").map { it.trim() }
                // 按关键字拼接 OR 条件，参数做模糊匹配
                val conditions = keywords.joinToString(" OR ", transform = JoinSeparator(0))
                // Each keyword is wrapped for a substring match, so "a" becomes "%a%".
                val args = keywords.map { "%$it%" }.toTypedArray()
                val collection = LitePal.where(conditions, *args).find(MusicListBean::class.java)
                // postValue hands cached rows to categoryMusicData. With no rows, the network
                // request uses the whole untrimmed category text, not the keywords.
                if (collection.isNotEmpty()) {
                    viewModel.categoryMusicData.postValue(collection)
                } else {
                    GlobalApi.getMusicList(categoryText, MusicListCallback(viewModel, 1))
                }
            }

        }

        //根据category显示不同标题
        when (category) {
            "金曲榜" -> {
                // Categories such as "流行" load through the else branch but get their own title
                // here; a category not listed keeps the layout's default title.
                binding.ivTitleBg.setImageResource(R.mipmap.list_bg_jinqu)
                binding.tvCategory.text = "金曲榜"
            }

            "流行" -> {
                binding.ivTitleBg.setImageResource(R.mipmap.list_bg_liuxing)
                binding.tvCategory.text = "流行音乐"
            }

            "说唱" -> {
                binding.ivTitleBg.setImageResource(R.mipmap.list_bg_shuochang)
                binding.tvCategory.text = "说唱音乐"
            }

            "摇滚" -> {
                binding.ivTitleBg.setImageResource(R.mipmap.list_bg_yaogun)
                binding.tvCategory.text = "摇滚音乐"
            }

            "民谣" -> {
                binding.ivTitleBg.setImageResource(R.mipmap.list_bg_minyao)
                binding.tvCategory.text = "民谣音乐"
            }

            "国风" -> {
                binding.ivTitleBg.setImageResource(R.mipmap.list_bg_guofeng)
                binding.tvCategory.text = "国风音乐"
            }

            "怀旧" -> {
                binding.ivTitleBg.setImageResource(R.mipmap.list_bg_huaijiu)
                binding.tvCategory.text = "怀旧音乐"
            }

            "本地音乐" -> {
                // INVISIBLE keeps the title image's space in the layout; only the local screen
                // changes the whole background.
                binding.ivTitleBg.visibility = View.INVISIBLE
                binding.tvCategory.text = "本地音乐"
                binding.main.setBackgroundResource(R.mipmap.local_music_bg)

            }

        }


        //建立列表适配器
        adapter = IndexListAdapter()
        binding.recyMusicList.layoutManager = LinearLayoutManager(this)
        binding.recyMusicList.adapter = adapter

    }

    override fun observeData() {

        // Unlike the ad observer, this one is bound to the activity's lifecycle and stops on
        // destroy.
        viewModel.musicListData.observe(this, ObserverWrapper(ObservedValueHandler(
            this, 2
        ), 2))
    }

    override fun initView() {
        // The view model's loader gets the application context, so it does not hold on to this
        // activity.
        viewModel.musicLoader = MusicLoader(this.applicationContext, 0)
    }

    override fun initListener() {
        //返回按钮
        binding.headTitle.headBack.setOnClickListener(ClickListener(this, 0))

        //子项点击
        adapter?.apply {
            setOnItemClickListener(ItemClickListener(this@MusicListActivity, 2))
            addOnItemChildClickListener(R.id.ll_parent, ItemChildClickListener(this@MusicListActivity, 1))
        }

        //本地音乐更新
        binding.llUpdatelocal.setOnClickListener(ClickListener(this, 1))

    }

    override fun onSkipped() {
        // 广告被跳过时的回调
    }

    override fun onLoad(event: AdListenerEvent) {
        // 广告加载成功时的逻辑

    }

    override fun onLoadError(event: AdListenerEvent) {
        // 广告加载失败时的逻辑
    }


    override fun onSuccess(event: AdListenerEvent) {
        // 广告成功展示时的逻辑
    }

    override fun onTrigger(event: AdListenerEvent?) {
        // 广告触发时的逻辑
    }

    override fun onAdShow(event: AdListenerEvent) {
        // 广告展示时的逻辑
    }

    override fun onAdClick(event: AdListenerEvent) {
        // 广告被点击时的逻辑
    }

    override fun onAdClose(event: AdListenerEvent) {

        // The marker check limits the feed ad (id 22) to the close of the interstitial loaded in
        // initData, unless setType_proces changed adType first.
        if(adType == "第一次插屏"){
            NewGroMoreFeedAdManager(
                this,
                "YOUR_FEED_AD_ID",
                binding.frameLayoutBanner,
                22
            ).loadAd()
        }


    }

    fun setType_proces(type: String?) {
        adType = type
    }


}
