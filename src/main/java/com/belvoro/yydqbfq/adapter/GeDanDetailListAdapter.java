package com.belvoro.yydqbfq.adapter;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.belvoro.yydqbfq.bean.Song;

@StabilityInferred(parameters = 1)
public final class GeDanDetailListAdapter extends BaseQuickAdapter<Song, QuickViewHolder> {

    public GeDanDetailListAdapter() {
        super();
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
        return new QuickViewHolder(2131427410, viewGroup);
    }

    @Override
    public final void onBindViewHolder(QuickViewHolder viewHolder, int i, Song obj) {
        QuickViewHolder quickViewHolder = (QuickViewHolder) viewHolder;
        Song song = (Song) obj;
        // A null song gives a null title.
        quickViewHolder.setText(2131232253, song != null ? song.getTitle() : null);
        String artist = song != null ? song.getArtist() : null;
        // A missing artist shows a fixed fallback text instead of an empty field.
        if (artist == null) {
            artist = "未知";
        }
        quickViewHolder.setText(2131232233, artist);
        // The same resource id is passed to both placeholder and error. A null song passes a null cover to load.
        Glide.with(getContext()).load(song != null ? song.getCover() : null).placeholder(2131623955).error(2131623955).apply(new RequestOptions().transform(new CenterCrop())).into((ImageView) quickViewHolder.getView(2131231129));
    }
}
