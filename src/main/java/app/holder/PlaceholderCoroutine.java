/*
 * Coroutine body with no work: invokeSuspend only rethrows a failed resume value and returns Unit.
 * invoke builds a fresh instance through create and runs it directly.
 */
package app.holder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PlaceholderCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Arity 2 matches the scope and continuation pair that invoke receives.
        return new PlaceholderCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlaceholderCoroutine coroutine = (PlaceholderCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }

    /**
     * Callers choose the arity, while create always passes 2.
     */
    public PlaceholderCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }
}
