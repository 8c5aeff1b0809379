package app.core;

public interface Invocable {
    Object transform(Object group, Object categories, Object taxHost);
}
