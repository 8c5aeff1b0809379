package app.core;

// kotlin.Unit (written once as UnitValue; NoValue.INSTANCE is UnitValue.INSTANCE).
public class NoValue extends UnitValue {
}
