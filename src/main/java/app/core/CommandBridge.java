package app.core;

// The bridge as MainActivity.getCommandBridge() hands it out: call is BridgeDispatcher.dispatch.
public final class CommandBridge {
    public static final CommandBridge INSTANCE = new CommandBridge();

    private CommandBridge() {
    }

    public static String call(String method, Object[] args) {
        return BridgeDispatcher.dispatch(method, args);
    }
}
