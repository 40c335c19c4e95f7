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
import com.belvoro.yydqbfq.bean.SongListBean;

import java.util.List;

/**
 * Unlike GeDanListAdapter, position 0 gets no special treatment. Every row shows its song-list
 * size and uses the same image resources.
 */
@StabilityInferred(parameters = 0)
public final class GeDanpopListAdapter extends BaseQuickAdapter<SongListBean, QuickViewHolder> {
    public GeDanpopListAdapter() {
        super(0);
    }

    public final void setSelectionVisible(boolean z) {
    }

    @Override
    public final RecyclerView.ViewHolder i(Context context, int i, ViewGroup viewGroup) {
        return new QuickViewHolder(2131427411, viewGroup);
    }

    @Override
    public final void g(RecyclerView.ViewHolder viewHolder, int i, Object obj) {
        QuickViewHolder quickViewHolder = (QuickViewHolder) viewHolder;
        SongListBean songListBean = (SongListBean) obj;
        quickViewHolder.b(2131232255, songListBean != null ? songListBean.getName() : null);
        // A null bean or a null song list gives no list to count.
        List<Song> songs = songListBean != null ? songListBean.getSongs() : null;
        quickViewHolder.b(2131232060, String.valueOf(songs != null ? songs.size() : null));
        // Every row passes the same resource id to j and f.
        b.c(getContext()).i(songListBean != null ? songListBean.getCover() : null).j(2131623956).f(2131623956).a(new e().p(new x_2(), true)).y((ImageView) quickViewHolder.a(2131231129));
    }
}
