package app;

// StringFog holder under the name package app uses.
public class FogStrings extends app.core.StringFog {}
