package app.core;

// ConfigValidator under another name (the reserved panel's check).
public class SettingsValidator extends ConfigValidator {
}
