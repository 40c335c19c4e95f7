/*
 * Coroutine body that turns a raw track list into the activity's list items and shows them. invoke
 * copies activity and tracks into a new instance via create and runs invokeSuspend directly.
 * invokeSuspend converts the tracks with IndexViewModel.toLocalMusicList, submits the result to
 * the activity's adapter, then stops and hides the Lottie animation view. The animation is hidden
 * whether or not the adapter exists, and invoke always returns Unit.
 */
package app.holder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import com.chad.library.adapter4.BaseQuickAdapter;
import android.view.View;
import com.belvoro.yydqbfq.ui.activity.MusicListActivity;
import com.belvoro.yydqbfq.viewmodel.IndexViewModel;

import java.util.ArrayList;
import java.util.List;

public final class MusicListLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MusicListActivity activity;
    public final List tracks;

    public MusicListLoadCoroutine(MusicListActivity activity, List tracks, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.tracks = tracks;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new MusicListLoadCoroutine(this.activity, this.tracks, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MusicListLoadCoroutine coroutine = (MusicListLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Conversion runs before the adapter is read, so it happens even when the result is later
        // dropped.
        ArrayList localMusicList = IndexViewModel.toLocalMusicList(this.tracks);
        BaseQuickAdapter adapter = activity.adapter;
        // When the adapter is still null the converted list is dropped. The Lottie view is still
        // stopped and set to INVISIBLE, which keeps its layout space.
        if (adapter != null) {
            adapter.submitList(localMusicList);
        }
        // Cancelling before hiding leaves the animation stopped rather than still running while
        // invisible.
        activity.getBinding().lottieView.cancelAnimation();
        activity.getBinding().lottieView.setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }
}
