package com.belvoro.yydqbfq.adapter;

import O.x_2;

import X.e;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.b;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.belvoro.yydqbfq.bean.Song;

@StabilityInferred(parameters = 1)
public final class GeDanDetailListAdapter extends BaseQuickAdapter<Song, QuickViewHolder> {

    public GeDanDetailListAdapter() {
        super(0);
    }

    @Override
    public final RecyclerView.ViewHolder i(Context context, int i, ViewGroup viewGroup) {
        return new QuickViewHolder(2131427410, viewGroup);
    }

    @Override
    public final void g(RecyclerView.ViewHolder viewHolder, int i, Object obj) {
        QuickViewHolder quickViewHolder = (QuickViewHolder) viewHolder;
        Song song = (Song) obj;
        // A null song gives a null title.
        quickViewHolder.b(2131232253, song != null ? song.getTitle() : null);
        String artist = song != null ? song.getArtist() : null;
        // A missing artist shows a fixed fallback text instead of an empty field.
        if (artist == null) {
            artist = "未知";
        }
        quickViewHolder.b(2131232233, artist);
        // The same resource id is passed to both j and f. A null song passes a null cover to i.
        b.c(getContext()).i(song != null ? song.getCover() : null).j(2131623955).f(2131623955).a(new e().p(new x_2(), true)).y((ImageView) quickViewHolder.a(2131231129));
    }
}
