package app.core;

// kotlin.Unit (written once as UnitValue; Unit.INSTANCE is UnitValue.INSTANCE).
public class Unit extends UnitValue {
}
