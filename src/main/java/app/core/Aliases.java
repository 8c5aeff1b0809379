package app.core;

import java.util.Map;

// Other names of a target (alias -> the name it stands for); see Symbols.ALIASES.
public final class Aliases {
    public static final Map BY_NAME = Symbols.ALIASES;

    private Aliases() {
    }
}
