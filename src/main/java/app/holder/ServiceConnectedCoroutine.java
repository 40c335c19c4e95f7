/*
 * A suspend block written by hand as a SuspendLambda. When run in a coroutine scope, it reads the
 * player's state once and starts the main screen's rotation only if that state is "PLAYING".
 * create makes a fresh instance bound to the same activity for each run, and invoke builds one and
 * runs invokeSuspend at once. The block returns Unit directly and never suspends.
 */
package app.holder;

import com.belvoro.yydqbfq.ui.activity.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import player.PlayerManager;

/**
 * Runs once the music service is bound: the floating disc of the main screen turns while a song
 * plays.
 */
public final class ServiceConnectedCoroutine extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MainActivity activity;

    @SuppressWarnings("unchecked")
    public ServiceConnectedCoroutine(MainActivity activity, Continuation<?> completion) {
        // Arity 2 matches Function2's two parameters, the scope and the continuation.
        super(2, (Continuation<Object>) completion);
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final Continuation create(Object obj, Continuation<?> completion) {
        return new ServiceConnectedCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((ServiceConnectedCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the failure if the block was resumed with one, before any work is done.
        ResultKt.throwOnFailure(obj);
        PlayerManager.PlayState state = PlayerManager.getInstance().getPlayState().getValue();
        if (state != null && "PLAYING".equals(state.getState())) {
            this.activity.startRotationAnimation();
        }
        return Unit.INSTANCE;
    }
}
