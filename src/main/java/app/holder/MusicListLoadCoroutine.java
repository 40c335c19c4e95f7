package app.holder;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.belvoro.yydqbfq.databinding.ActivityMusicListBinding;
import com.belvoro.yydqbfq.ui.activity.MusicListActivity;
import com.belvoro.yydqbfq.viewmodel.IndexViewModel;

import java.util.ArrayList;
import java.util.List;

public final class MusicListLoadCoroutine extends x2.i implements E2.e {
    public final MusicListActivity activity;
    public final List tracks;

    /**
     * Arity 2 goes to the superclass; create hands the same activity and track list to each new
     * instance.
     */
    public MusicListLoadCoroutine(MusicListActivity activity, List tracks, v2.f completion) {
        super(2, completion);
        this.activity = activity;
        this.tracks = tracks;
    }

    @Override
    public final v2.f create(Object obj, v2.f completion) {
        return new MusicListLoadCoroutine(this.activity, this.tracks, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MusicListLoadCoroutine coroutine = (MusicListLoadCoroutine) create((Q2.F_2) obj, (v2.f) obj2);
        r2.x_2 unit = r2.x_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w2.a_2 suspended = w2.a_2.COROUTINE_SUSPENDED;
        T3.j.m(obj);
        MusicListActivity musicListActivity = this.activity;
        IndexViewModel viewModel = (IndexViewModel) musicListActivity.getViewModel();
        ArrayList localMusicList = IndexViewModel.toLocalMusicList(this.tracks);
        BaseQuickAdapter adapter = musicListActivity.adapter;
        // When the adapter is still null the converted list is dropped. The Lottie view is still
        // stopped and set to INVISIBLE (4), which keeps its layout space.
        if (adapter != null) {
            adapter.submitList(localMusicList);
        }
        ((ActivityMusicListBinding) musicListActivity.getBinding()).lottieView.a();
        ((ActivityMusicListBinding) musicListActivity.getBinding()).lottieView.setVisibility(4);
        return r2.x_2.a;
    }
}
