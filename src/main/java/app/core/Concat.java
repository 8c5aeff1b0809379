package app.core;

// Outlined string/hash helpers (AppUtils) under another name.
public class Concat extends AppUtils {}
