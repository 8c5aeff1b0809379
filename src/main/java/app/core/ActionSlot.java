package app.core;

// kotlin.jvm.internal.Ref.ObjectRef (see Holder).
public class ActionSlot extends ObjectRef {
}
