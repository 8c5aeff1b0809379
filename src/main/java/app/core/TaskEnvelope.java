package app.core;

// The merged lambda class KindedTransform under another name (kind 4 writes a name's query detail).
public final class TaskEnvelope extends KindedTransform {
    public TaskEnvelope(int kind, Object payload) {
        super(kind, payload);
    }
}
