package app.core;

public final class UnitValue extends BaseParamMap {
    public static final UnitValue INSTANCE = new UnitValue();
}
