/*
 * Shows a popup anchored to the bottom that lists song lists, reusing the song popup layout with a
 * different adapter and no marked position. The view and PopupWindow are built once. Each show
 * call binds a new adapter, wires click callbacks that receive this popup, starts a feed ad load
 * and then displays the window. The context must be an Activity, and songs must be non-null by the
 * time show runs.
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
import com.belvoro.yydqbfq.adapter.GeDanpopListAdapter
import com.belvoro.yydqbfq.bean.Song
import com.belvoro.yydqbfq.bean.SongListBean
import com.valsazo.http.ad.NewGroMoreFeedAdManager
import app.holder.ItemClickCallback
import app.holder.ViewClickCallback
import java.util.ArrayList

/**
 * 歌单列表弹窗类
 *
 * 功能： 展示歌单列表的弹窗
 * 使用的工具： PopupWindow, RecyclerView
 *
 * @property context 上下文对象
 * @property songs 歌单列表数据
 * @property song 歌曲
 */
class SongListPopup(
    context: Context,
    private val songs: ArrayList<SongListBean>?,
    val song: Song?
) {
    /**
     * Built at construction, so repeated show calls reuse one view and one window.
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
     */
    fun show(view: View) {
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recycler_view_songs)

        // 创建适配器并设置到RecyclerView
        val adapter = GeDanpopListAdapter()
        // The !! throws NullPointerException when songs is null. The copy made by toList means
        // later list edits need another show call.
        adapter.submitList(songs!!.toList())
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(ItemClickCallback(this, 22))

        // 设置关闭按钮的点击事件
        contentView.findViewById<View>(R.id.image_close)
            .setOnClickListener(ViewClickCallback(this, 3))

        // 加载广告
        val ad = NewGroMoreFeedAdManager(context as Activity, "YOUR_AD_UNIT_ID", contentView.findViewById<FrameLayout>(R.id.adfl), 46)
        ad.loadAd()

        // 显示弹窗到指定位置
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }
}
