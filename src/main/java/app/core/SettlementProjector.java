package app.core;

// NameProjectionService under the name its other callers use (the settlement projector object).
public class SettlementProjector extends NameProjectionService {}
