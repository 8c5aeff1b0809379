package app.core;

// An OddsConfig table entry seen by its odds key (ResolvedOdds is one).
public interface OddsEntry {
    String code();
}
