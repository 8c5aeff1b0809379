package app.core;

// kotlin.jvm.internal.Ref.ObjectRef (see Holder).
public class ObjectRef extends MobileSqliteThreads {
}
