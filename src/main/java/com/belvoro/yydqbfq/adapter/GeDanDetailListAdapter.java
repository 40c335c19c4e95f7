/*
 * Binds Song items into rows of the item_gedan_song layout, setting title and artist text and
 * loading each cover through Glide with center cropping. The base adapter calls onCreateViewHolder
 * for new rows and onBindViewHolder with the item at each position. The adapter keeps no fields,
 * so each row depends only on its own song.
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

public final class GeDanDetailListAdapter extends BaseQuickAdapter<Song, QuickViewHolder> {

    public GeDanDetailListAdapter() {
        super();
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        return new QuickViewHolder(R.layout.item_gedan_song, viewGroup);
    }

    @Override
    public final void onBindViewHolder(QuickViewHolder quickViewHolder, int position, Song song) {
        quickViewHolder.setText(R.id.item_song_name, song != null ? song.getTitle() : null);
        // A null song or a null artist both fall back to the label 未知, so the artist view never
        // gets null text, unlike the title above.
        String artist = song != null ? song.getArtist() : null;
        if (artist == null) {
            artist = "未知";
        }
        quickViewHolder.setText(R.id.item_song_artist, artist);
        // The same resource id is passed to both placeholder and error. A null song passes a null cover to load.
        Glide.with(getContext()).load(song != null ? song.getCover() : null).placeholder(R.mipmap.ic_song_cover).error(R.mipmap.ic_song_cover).apply(new RequestOptions().transform(new CenterCrop())).into((ImageView) quickViewHolder.getView(R.id.item_cover));
    }
}
