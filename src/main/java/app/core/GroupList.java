package app.core;

import java.util.List;

// The groupValues list of a kotlin.text.MatchResult (MatchGroupList); GroupValues, MatchGroups and
// GroupValueList are the same list type under other names.
public interface GroupList extends List {
}
