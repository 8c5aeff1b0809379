package app.core;

// A bet_lines row with the id of its entry: the pair (entry id, bet line) the bet-line loader yields.
public final class EntryBetLine extends Pair<Long, Object> {
    public EntryBetLine(Long entryId, Object betLine) {
        super(entryId, betLine);
    }
}
