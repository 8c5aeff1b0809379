package app.core;

// The default parameters that DefaultParamMap copies.
public final class ParamDefaults {
    public static final BaseParamMap base = new BaseParamMap();
}
