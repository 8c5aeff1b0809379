package app.core;

// A draft answered with a ready JSON text (the pipeline's message) instead of an entry draft.
public class DraftText extends DraftResult {
    public final String json;

    public DraftText(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return "DraftText(json=" + this.json + ")";
    }
}
