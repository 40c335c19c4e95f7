/*
 * Binds SongListBean items into rows with a name, a count, a cover and a check mark, and treats
 * position 0 as a distinct first entry. At position 0 the count comes from getLocalCount and the
 * cover falls back to its own image, while other rows count their song list. The selectionVisible
 * flag is shared by every row and decides whether the check mark shows. setSelectionVisible only
 * stores the flag, so rows already on screen keep their old visibility until the caller makes the
 * adapter rebind them.
 */
package com.belvoro.yydqbfq.adapter;

import com.belvoro.yydqbfq.R;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.belvoro.yydqbfq.bean.Song;
import com.belvoro.yydqbfq.bean.SongListBean;

import java.util.List;

public final class GeDanListAdapter extends BaseQuickAdapter<SongListBean, QuickViewHolder> {
    /**
     * Read on every bind; it starts false, which hides the check mark on all rows.
     */
    public boolean selectionVisible;

    public GeDanListAdapter() {
        super();
    }

    public final void setSelectionVisible(boolean visible) {
        this.selectionVisible = visible;
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        return new QuickViewHolder(R.layout.item_gedan, viewGroup);
    }

    @Override
    public final void onBindViewHolder(QuickViewHolder quickViewHolder, int position, SongListBean songListBean) {
        quickViewHolder.setText(R.id.item_list_name, songListBean != null ? songListBean.getName() : null);

        // The first entry shows the local song count
        if (position == 0){
            quickViewHolder.setText(R.id.item_count, songListBean != null ? String.valueOf(songListBean.getLocalCount()) : null);

        }else{
            // Other rows show the size of the bean's song list, so a list of 3 songs shows "3"; a
            // null bean or null list shows "0".
            List<Song> songs = songListBean != null ? songListBean.getSongs() : null;
            quickViewHolder.setText(R.id.item_count, String.valueOf(songs != null ? songs.size() : 0));
        }
        // Position 0 passes a different image resource to placeholder and error than the other rows.
        if (position == 0){
            Glide.with(getContext()).load(songListBean != null ? songListBean.getCover() : null).placeholder(R.mipmap.ic_local_cover).error(R.mipmap.ic_local_cover).apply(new RequestOptions().transform(new CenterCrop())).into((ImageView) quickViewHolder.getView(R.id.item_cover));

        }else{
            Glide.with(getContext()).load(songListBean != null ? songListBean.getCover() : null).placeholder(R.mipmap.ic_songlist_cover).error(R.mipmap.ic_songlist_cover).apply(new RequestOptions().transform(new CenterCrop())).into((ImageView) quickViewHolder.getView(R.id.item_cover));
        }
        // Both branches set the check image, so a recycled view never keeps the checked state of
        // an item bound to it earlier.
        if (songListBean != null && songListBean.isSelected()) {
            ((ImageView) quickViewHolder.getView(R.id.item_select)).setImageResource(R.mipmap.ic_checked);
        } else {
            ((ImageView) quickViewHolder.getView(R.id.item_select)).setImageResource(R.mipmap.ic_unchecked);
        }
        ((ImageView) quickViewHolder.getView(R.id.item_select)).setVisibility(selectionVisible ? View.VISIBLE : View.GONE);
    }
}
