/*
 * Routes a tap on a row's child view to one of two hosts, chosen by type. host is kept as Object
 * and cast on each click, so it must match the type. Type 1 reuses ItemClickListener's row-tap
 * path, so a child tap acts like a row tap. Other types play the row in place over the adapter's
 * whole list.
 */
package app.holder;

import android.view.View;

import com.belvoro.yydqbfq.ui.activity.MusicListActivity;
import com.belvoro.yydqbfq.ui.fragment.IndexFragment;
import com.belvoro.yydqbfq.viewmodel.IndexViewModel;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.lzx.starrysky.SongInfo;
import com.valsazo.http.base.tool.lib_hlyj_base.bean.music.MusicListBean;

import java.util.List;

import player.PlayerManager;

/**
 * Row-child click listener: type 1 opens the player from the category screen (host is the
 * MusicListActivity), type 2 plays the row on home (host is the IndexFragment).
 */
public final class ItemChildClickListener<T> implements BaseQuickAdapter.OnItemChildClickListener<T> {
    public final int type;
    public final Object host;

    public ItemChildClickListener(Object host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<T, ?> adapter, View view, int position) {
        if (type == 1) {
            // The raw cast lets this generic adapter pass where an adapter of MusicListBean is
            // expected.
            new ItemClickListener((MusicListActivity) host, 2).onClick((BaseQuickAdapter) adapter, view, position);
        } else {
            IndexViewModel viewModel = ((IndexFragment) host).getViewModel();
            List<SongInfo> playList = viewModel.toSongInfoList((List<MusicListBean>) adapter.getItems());
            PlayerManager.getInstance().playAt(position, playList);
        }
    }
}
