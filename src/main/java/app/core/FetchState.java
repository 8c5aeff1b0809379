package app.core;

// The guard step of saving edited segments (ProjectionTask): ok or a message, whether the text changed, and
// the guard's JSON. Bits in defaults select the default of the matching parameter (Kotlin $default).
public final class FetchState {
    public final boolean ok;
    public final String message;
    public final boolean changed;
    public final JsonObject data;

    public FetchState(boolean ok, String message, boolean changed, JsonObject data, int defaults) {
        this.ok = ok;
        this.message = (defaults & 2) != 0 ? null : message;
        this.changed = (defaults & 4) == 0 && changed;
        this.data = data;
    }
}
