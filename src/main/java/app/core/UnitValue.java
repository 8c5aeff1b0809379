/*
 * Shared single instance of a BaseParamMap subclass that adds no members.
 */
package app.core;

public class UnitValue extends BaseParamMap {
    public static final UnitValue INSTANCE = new UnitValue();
}
