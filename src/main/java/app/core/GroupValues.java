package app.core;

// The groupValues list of a kotlin.text.MatchResult (see GroupList).
public interface GroupValues extends GroupList {
}
