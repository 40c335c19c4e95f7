/*
 * Shows a popup anchored to the bottom that lists the given songs with one position marked, plus a
 * close button and a feed ad. The content view and PopupWindow are built once per instance. Each
 * show call binds a new adapter to the same RecyclerView, wires click callbacks that receive this
 * popup, starts the ad load and then displays the window. The context must be an Activity, because
 * show casts it for the ad manager.
 */
package app.popup

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvoro.yydqbfq.R
import com.belvoro.yydqbfq.adapter.SongDeailPopAdapter
import com.valsazo.http.ad.NewGroMoreFeedAdManager
import app.holder.ItemClickCallback
import app.holder.ViewClickCallback
import com.lzx.starrysky.SongInfo
import java.util.ArrayList

/**
 * 歌曲详情弹窗类
 *
 * 功能： 展示歌曲详情的弹窗
 * 使用的工具： PopupWindow, RecyclerView
 *
 * @property context 上下文对象
 * @property dataList 数据列表
 */
class SongDetailPopup(
    context: Context,
    private val dataList: ArrayList<SongInfo>
) {
    /**
     * Inflated without a parent, so the window's own width and height settings decide its size.
     */
    private val contentView: View =
        LayoutInflater.from(context).inflate(R.layout.view_song_popup, null)
    val popupWindow: PopupWindow =
        PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // Touches outside the window dismiss it.
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            animationStyle = R.style.popupwindow_anim_style
        }
    private val context: Context = context

    /**
     * 显示弹窗方法
     *
     * @param view 弹窗所依附的视图
     * @param position 当前选择的位置
     */
    fun show(view: View, position: Int) {
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recycler_view_songs)

        // 创建适配器并设置到RecyclerView
        val adapter = SongDeailPopAdapter()
        // toList hands the adapter a snapshot, so later edits to dataList appear only after show
        // runs again.
        adapter.submitList(dataList.toList())
        adapter.setPosition(position)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(ItemClickCallback(this, 23))

        // 设置关闭按钮的点击事件
        contentView.findViewById<View>(R.id.image_close)
            .setOnClickListener(ViewClickCallback(this, 4))

        // 加载广告
        val ad = NewGroMoreFeedAdManager(context as Activity, "YOUR_AD_UNIT_ID", contentView.findViewById<FrameLayout>(R.id.adfl), 46)
        ad.loadAd()

        // 显示弹窗到指定位置
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }
}
