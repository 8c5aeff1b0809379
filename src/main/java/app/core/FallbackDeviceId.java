package app.core;

// LotteryRecords under another name. Its KIND_SEVEN (kotlin.Unit, toString "kotlin.Unit") is typed by this name
// because callers hold it in a FallbackDeviceId variable.
public class FallbackDeviceId extends LotteryRecords {
    public static final FallbackDeviceId KIND_SEVEN = new FallbackDeviceId(7);

    public FallbackDeviceId(int kind) {
        super(kind);
    }
}
