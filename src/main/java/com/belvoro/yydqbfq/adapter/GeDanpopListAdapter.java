/*
 * Binds SongListBean items into rows of the item_gedan_pop layout, showing each list's name, its
 * song count and its cover loaded through Glide with center cropping. Every position is bound the
 * same way, with no special first row and no selection column. The adapter keeps no fields, so
 * each row depends only on its own bean.
 */
package com.belvoro.yydqbfq.adapter;

import com.belvoro.yydqbfq.R;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.belvoro.yydqbfq.bean.Song;
import com.belvoro.yydqbfq.bean.SongListBean;

import java.util.List;

public final class GeDanpopListAdapter extends BaseQuickAdapter<SongListBean, QuickViewHolder> {
    public GeDanpopListAdapter() {
        super();
    }

    public final void setSelectionVisible(boolean visible) {
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        return new QuickViewHolder(R.layout.item_gedan_pop, viewGroup);
    }

    @Override
    public final void onBindViewHolder(QuickViewHolder quickViewHolder, int position, SongListBean songListBean) {
        // A null bean still makes the call, with null text, so the name view is written on every
        // bind.
        quickViewHolder.setText(R.id.item_list_name, songListBean != null ? songListBean.getName() : null);
        // A null bean or a null song list counts as 0.
        List<Song> songs = songListBean != null ? songListBean.getSongs() : null;
        quickViewHolder.setText(R.id.item_count, String.valueOf(songs != null ? songs.size() : 0));
        // Every row passes the same resource id to placeholder and error.
        Glide.with(getContext()).load(songListBean != null ? songListBean.getCover() : null).placeholder(R.mipmap.ic_songlist_cover).error(R.mipmap.ic_songlist_cover).apply(new RequestOptions().transform(new CenterCrop())).into((ImageView) quickViewHolder.getView(R.id.item_cover));
    }
}
