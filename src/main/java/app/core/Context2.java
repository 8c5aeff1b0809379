package app.core;

import com.example.myapplication.MainActivity;

// Merged function references to MainActivity; kind 3 is runAutoEntryRow(date, name, text, commit): checks a
// bet text (commit false) or enters it for the customer on the date through the bridge (commit true).
public final class Context2 extends BaseCall {
    public final int kind;

    public Context2(MainActivity activity, int kind) {
        super(4, activity, MainActivity.class, "runAutoEntryRow",
                "runAutoEntryRow(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)Lapp/core/RunRowOutcome;");
        this.kind = kind;
    }

    public RunRowOutcome run(String date, String name, String text, boolean commit) {
        switch (this.kind) {
            case 3:
                return ((MainActivity) this.target).runAutoEntryRow(date, name, text, commit);
            default:
                throw new IllegalStateException("Context2 kind " + this.kind);
        }
    }
}
