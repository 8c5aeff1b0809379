package app.core;

import java.util.List;

// The attribute words a selection may name (单 双 大 小, 合单 …), part of SettlementCore's word patterns.
public final class NameLists {
    public static final List defaultNames = ZodiacNumerals.groupKeywords;

    private NameLists() {
    }
}
