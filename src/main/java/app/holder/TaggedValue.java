package app.holder;

/**
 * Pairs a value with an int tag; both are fixed at construction.
 */
public final class TaggedValue {
    public final int tag;
    public final Object value;

    public TaggedValue(Object value, int tag) {
        this.tag = tag;
        this.value = value;
    }
}
