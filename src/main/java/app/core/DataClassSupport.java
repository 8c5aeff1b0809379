package app.core;

// Outlined string/hash helpers (AppUtils) under another name.
public class DataClassSupport extends AppUtils {}
