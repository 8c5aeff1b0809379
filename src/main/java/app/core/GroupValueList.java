package app.core;

// The groupValues list of a kotlin.text.MatchResult (see GroupList).
public interface GroupValueList extends GroupList {
}
