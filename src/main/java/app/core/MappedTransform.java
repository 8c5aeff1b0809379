package app.core;

// `{ transform(it) }` lambdas over parsed numbers (kinds 0-2): each number is rendered by the captured transform.
public final class MappedTransform implements Transform {
    public final Transform transform;
    public final int kind;

    public MappedTransform(Transform transform, int kind) {
        this.transform = transform;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        return transform.apply(Integer.valueOf(((Number) value).intValue()));
    }
}
