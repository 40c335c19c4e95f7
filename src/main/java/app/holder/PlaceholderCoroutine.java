package app.holder;

public final class PlaceholderCoroutine extends x2.i implements E2.e {
    @Override
    public final v2.f create(Object obj, v2.f completion) {
        // Passes arity 2, matching the two arguments that invoke takes.
        return new PlaceholderCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlaceholderCoroutine coroutine = (PlaceholderCoroutine) create((Q2.F_2) obj, (v2.f) obj2);
        r2.x_2 unit = r2.x_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * Returns unit with no work of its own.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        w2.a_2 suspended = w2.a_2.COROUTINE_SUSPENDED;
        T3.j.m(obj);
        return r2.x_2.a;
    }

    public PlaceholderCoroutine(int arity, v2.f completion) {
        super(arity, completion);
    }
}
