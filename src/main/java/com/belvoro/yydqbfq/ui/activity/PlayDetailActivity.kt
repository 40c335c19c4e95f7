/*
 * Plays the list from the "MUSIC_LIST" extra through PlayerManager, starting at
 * "CURRENT_POSITION". The screen mirrors the player: song name, artist, play/pause icon and a seek
 * bar refreshed every second. onStart registers this activity under "PlayDetailActivity" in
 * PlayerManager's activityRegistry and starts the progress coroutine; onStop cancels the coroutine
 * and removes the entry, so the activity is registered only while started. onResume re-reads the
 * player state, and onSongChanged and onPlayStateChanged apply later changes. As on the list
 * screen, interstitial 21 loads at start and a feed ad fills frameLayoutBannerDetail after the
 * first interstitial closes.
 */
package com.belvoro.yydqbfq.ui.activity

import app.ad.AdCallbacks
import app.ad.AdListenerEvent
import app.ad.AdLoader
import app.ad.AdType
import app.ad.request.AdRequestHandler
import app.ad.request.LiveDataObserver
import player.PlayerListener
import player.PlayerManager
import player.PlayerStateListener
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import app.holder.PlaybackControlListener
import app.holder.PlaybackModeClickListener
import app.holder.PlayerClickListener
import app.holder.ProgressSeekListener
import com.belvoro.yydqbfq.R
import com.belvoro.yydqbfq.base.BaseVMActivity
import com.belvoro.yydqbfq.databinding.ActivityPlayDetailBinding
import com.belvoro.yydqbfq.viewmodel.MainViewModel
import com.valsazo.http.ad.NewGroMoreFeedAdManager
import com.bravanix.ad.mds.utils.SplashAdReporter
import com.lzx.starrysky.SongInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PlayDetailActivity : BaseVMActivity<MainViewModel, ActivityPlayDetailBinding>() ,PlayerListener,
    PlayerStateListener,
    AdCallbacks{

    /**
     * Filled from the intent in initData; it is null when the "MUSIC_LIST" extra is absent.
     */
    private var songList: ArrayList<SongInfo>? = null
    private var currentPosition: Int = 0
    private var adType: String? = null
    /**
     * Kept so onStart can cancel a previous loop before starting a new one, and so onStop can end
     * it.
     */
    private var progressJob: Job? = null

    companion object {
        // The position the player starts at when none is given, as CURRENT_POSITION's default.
        const val DEFAULT_INDEX = 0

        /**
         * Integer division truncates, and minutes are not capped: 125400 ms gives 125 s, which is
         * "02:05", while 3725000 ms gives "62:05". The format uses the default locale.
         */
        fun formatTime(ms: Long): String {
            val seconds = ms / 1000
            val minutes = seconds / 60
            val remainingSeconds = seconds % 60
            return String.format("%02d:%02d", minutes, remainingSeconds)
        }
    }

    override fun initData() {

        //实例化广告
        adType = "第一次插屏"
        //分类页面广告
        val loadFailedListener = SplashAdReporter(this, 4)
        Log.e("AdLog", "开始加载插屏广告")
        val adLiveData = AdLoader.load(this, 21, AdType.interstitial)
        val adRequestHandler =
            AdRequestHandler(0, this, this, loadFailedListener)
        adLiveData.observeForever(LiveDataObserver(adRequestHandler, 0))

        songList = intent.getParcelableArrayListExtra<SongInfo>("MUSIC_LIST")
        // Without the extra, playback starts at DEFAULT_INDEX, the first song; the list and index
        // then go straight to PlayerManager.play.
        currentPosition = intent.getIntExtra("CURRENT_POSITION", DEFAULT_INDEX)
        Log.e("PlayDetailActivity", "songInfo:${songList}")

        // 获取音频实例管理类播放音乐
        PlayerManager.get().play(currentPosition, songList as MutableList<SongInfo>)
    }

    override fun initView() {}

    override fun initListener() {
        //返回按钮、详情、播放模式
        binding.headTitle.headBack.setOnClickListener(PlayerClickListener(this, 0))
        binding.ivPlayDetail.setOnClickListener(PlayerClickListener(this, 1))
        binding.ivPlayMoshi.setOnClickListener(PlayerClickListener(this, 2))

        //播放控制
        binding.ivBofangDetail.setOnClickListener(PlaybackControlListener(0))
        binding.ivPlayShang.setOnClickListener(PlaybackControlListener(1))
        binding.ivPlayXia.setOnClickListener(PlaybackControlListener(2))
        // 添加进度条拖动监听
        binding.progressSeekbar.setOnSeekBarChangeListener(ProgressSeekListener(this))

    }

    override fun onResume() {
        super.onResume()
        //设置图片
        if (PlayerManager.get().playState.value?.state == "PLAYING") {
            binding.ivBofangDetail.setImageResource(R.mipmap.stop_music)
        } else {
            binding.ivBofangDetail.setImageResource(R.mipmap.play_music)
        }


        // Title and artist come from the queue's current song, not from the intent list, so they
        // follow any track change made while the screen was hidden.
        val currentSong = PlayerManager.get().songQueue.current()
        val songInfo = currentSong?.songInfo

        binding.headTitle.headCenterTitle.text = songInfo?.songName
        binding.tvAuthorName.text = songInfo?.artist
        // The Long duration is cut to Int. Max is set here and again on each play-state change, so
        // a new song's duration reaches the seek bar when its state changes.
        binding.progressSeekbar.max = PlayerManager.get().getDuration().toInt()

    }

    override fun onSongChanged(songInfo: SongInfo?) {
        binding.headTitle.headCenterTitle.text = songInfo?.songName
        binding.tvAuthorName.text = songInfo?.artist
    }

    override fun onPlayStateChanged(state: String) {
        binding.ivBofangDetail.setImageResource(if (state == "PLAYING") R.mipmap.stop_music else R.mipmap.play_music)
        binding.progressSeekbar.max = PlayerManager.get().getDuration().toInt()
    }

    override fun onStart() {
        super.onStart()

        // 注册当前 Activity
        val activityRegistry = PlayerManager.get().activityRegistry
        // The guard inserts only when the key is absent, so an existing entry under
        // "PlayDetailActivity" is not replaced.
        if (!activityRegistry.containsKey("PlayDetailActivity")) {
            activityRegistry["PlayDetailActivity"] = this // 注册当前 Activity
        }

        // 启动进度更新协程
        progressJob?.cancel()
        progressJob = lifecycleScope.launch {
            // The loop ends when onStop cancels the job or the scope closes; delay also returns
            // early on cancellation.
            while (isActive) {
                val progress = PlayerManager.get().getCurrentPosition()
                // lifecycleScope runs on the main thread, so runOnUiThread runs this block at
                // once.
                runOnUiThread {
                    binding.progressSeekbar.progress = progress.toInt()
                    // Progress is shown as ms through formatTime; a position of 65000 reads
                    // "01:05".
                    binding.currentTime.text = formatTime(progress)

                }
                delay(1000)
            }
        }

    }

    override fun onStop() {
        super.onStop()


        // The job is cancelled before the registry entry is removed, so no update runs after the
        // activity leaves the registry.
        progressJob?.cancel()
        // 从 activityRegistry 中移除当前 Activity
        PlayerManager.get().activityRegistry.remove("PlayDetailActivity")

    }


    fun setType_proces(type: String?) {
        adType = type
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

        // Same rule as the list screen: feed ad 22 loads only while adType still holds the
        // first-interstitial marker.
        if (adType == "第一次插屏") {
            NewGroMoreFeedAdManager(
                this,
                "YOUR_FEED_AD_ID",
                binding.frameLayoutBannerDetail,
                22
            ).loadAd()
        }
    }

    // 弹窗展示
    fun showPopupBelowButton(anchorView: View) {
        val popupView = LayoutInflater.from(this).inflate(R.layout.item_player_moshi, null)
        val popupWindow = PopupWindow(this)
        popupWindow.contentView = popupView
        popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        // A focusable popup takes key focus, so the back key goes to the popup and not to the
        // activity.
        popupWindow.isFocusable = true

        // 初始化点击事件
        popupView.findViewById<ImageView>(R.id.move_shunxu).setOnClickListener(
            PlaybackModeClickListener(popupWindow, this, 0)
        )

        popupView.findViewById<ImageView>(R.id.move_danqu).setOnClickListener(
            PlaybackModeClickListener(popupWindow, this, 1)
        )

        popupView.findViewById<ImageView>(R.id.move_suiji).setOnClickListener(
            PlaybackModeClickListener(popupWindow, this, 2)
        )




        // 计算显示位置
        val location = IntArray(2)
        // Screen coordinates match showAtLocation with NO_GRAVITY, which places the popup from the
        // screen's top-left corner. An anchor at (40, 900) with height 60 puts the popup at (40,
        // 960).
        anchorView.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]

        // 在anchorView下方显示弹窗
        popupWindow.showAtLocation(
            anchorView,
            Gravity.NO_GRAVITY,
            x,
            y + anchorView.height
        )
    }


}
