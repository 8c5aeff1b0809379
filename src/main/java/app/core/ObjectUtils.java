package app.core;

// NullChecks' helpers under another name.
public class ObjectUtils extends NullChecks {}
