package app.core;

// The parsed licence input (a Kotlin sealed class; the decompiled subclasses named ScoreUtils as their base):
// JsonPayload (a JSON object to verify) or InvalidResult (a reason to show).
public abstract class LicenseInput {
}
