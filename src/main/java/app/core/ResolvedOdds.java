package app.core;

// A play's odds key and that key's default odds (OddsConfig.table values).
public final class ResolvedOdds implements OddsEntry {
    public final String code;
    public final Double defaultOdds;

    public ResolvedOdds(String code, Double defaultOdds) {
        this.code = code;
        this.defaultOdds = defaultOdds;
    }

    public String code() {
        return this.code;
    }
}
