/*
 * Binds SongInfo items into queue rows showing song name and artist, and marks one row as
 * selected. selectedPosition is the shared state: setPosition stores it and calls
 * notifyDataSetChanged so every visible row is rebound. onBindViewHolder then compares it with
 * each row's position to choose either the playing icon and highlight color or the normal icon and
 * color.
 */
package com.belvoro.yydqbfq.adapter;

import com.belvoro.yydqbfq.R;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.lzx.starrysky.SongInfo;

public final class SongDeailPopAdapter extends BaseQuickAdapter<SongInfo, QuickViewHolder> {
    /**
     * -1 matches no adapter position, so no row is highlighted until setPosition is called.
     */
    public int selectedPosition = -1;

    public SongDeailPopAdapter() {
        super();
    }

    public final void setPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        return new QuickViewHolder(R.layout.item_queue_song, viewGroup);
    }

    @Override
    public final void onBindViewHolder(QuickViewHolder quickViewHolder, int position, SongInfo songInfo) {
        quickViewHolder.setText(R.id.item_song_name, songInfo != null ? songInfo.getSongName() : null);
        quickViewHolder.setText(R.id.item_queue_artist, songInfo != null ? songInfo.getArtist() : null);
        // Highlights the selected row
        if (selectedPosition == position) {
            ((ImageView) quickViewHolder.getView(R.id.item_playing)).setImageResource(R.mipmap.ic_queue_playing);
            ((TextView) quickViewHolder.getView(R.id.item_song_name)).setTextColor(Color.parseColor("#16A0A9"));
            ((TextView) quickViewHolder.getView(R.id.item_queue_artist)).setTextColor(Color.parseColor("#16A0A9"));
            // Returning early skips the normal styling below; since both branches set all three
            // views, a recycled row never carries over the highlight.
            return;
        }
        ((ImageView) quickViewHolder.getView(R.id.item_playing)).setImageResource(R.mipmap.ic_queue_normal);
        ((TextView) quickViewHolder.getView(R.id.item_song_name)).setTextColor(Color.parseColor("#CBCECE"));
        ((TextView) quickViewHolder.getView(R.id.item_queue_artist)).setTextColor(Color.parseColor("#CBCECE"));
    }
}
