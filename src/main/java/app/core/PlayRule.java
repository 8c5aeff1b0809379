package app.core;

import java.util.LinkedHashMap;

// A bet line as RuleMatcher reads it: its play (typeName), the region whose draw settles it (groupName) and
// its field map. The stored bet line Rank is one (the loaders build Rank; RuleMatcher casts to PlayRule).
public abstract class PlayRule {
    public final String typeName;
    public final String groupName;

    protected PlayRule(String typeName, String groupName) {
        this.typeName = typeName;
        this.groupName = groupName;
    }

    public abstract LinkedHashMap toMap();
}
