package app.core;

import java.util.LinkedHashMap;

// A parameter map (DefaultParamMap, UnitValue).
public class BaseParamMap {
    public final LinkedHashMap map = new LinkedHashMap();
}
