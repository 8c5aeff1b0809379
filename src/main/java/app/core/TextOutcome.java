package app.core;

import kotlin.jvm.internal.Intrinsics;

// A finished JSON envelope (an error or a question for the user).
public final class TextOutcome extends RenderOutcome {
    public final String text;

    public TextOutcome(String text) {
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hash use the text alone, so two outcomes with the same envelope are equal.
        return this == other || other instanceof TextOutcome && Intrinsics.areEqual(this.text, ((TextOutcome) other).text);
    }

    @Override
    public int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public String toString() {
        return "TextOutcome(text=" + this.text + ")";
    }
}
