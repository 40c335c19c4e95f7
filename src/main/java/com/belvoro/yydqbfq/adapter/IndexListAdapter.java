package com.belvoro.yydqbfq.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.belvoro.yydqbfq.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.valsazo.http.base.tool.lib_hlyj_base.bean.music.MusicListBean;

/**
 * Song rows of the home list and the category screen: name and singer, with a play button
 * (rv_play_pause) beside them.
 */
public final class IndexListAdapter extends BaseQuickAdapter<MusicListBean, QuickViewHolder> {

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        return new QuickViewHolder(R.layout.item_index_list, viewGroup);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, MusicListBean item) {
        holder.setText(R.id.tv_song_name, item != null ? item.getName() : null);
        holder.setText(R.id.tv_singer, item != null ? item.getAuthor() : null);
    }
}
