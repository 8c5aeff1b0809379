package app.core;

// TotalMismatch under the names DiagnosticRenderer uses: manual (manualTotal), expected (calculatedTotal),
// position (fragmentIndex), totalValue (wholeManualTotal), difference (wholeDiff) and getDelta().
public class Mismatch extends TotalMismatch {
    public final int manual;
    public final int expected;
    public final Integer position;
    public final Integer totalValue;
    public final Integer difference;

    public Mismatch(int manual, int expected, Integer position, Integer totalValue, Integer difference) {
        super(manual, expected, position, totalValue, difference);
        this.manual = manual;
        this.expected = expected;
        this.position = position;
        this.totalValue = totalValue;
        this.difference = difference;
    }

    public final int getDelta() {
        return getDifference();
    }
}
