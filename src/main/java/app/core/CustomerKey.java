package app.core;

// Settlement event: a customer's entries or rebate changed, every date of that customer is re-projected
// (NameAcrossDates under the name the settlement reads; NameEvent and ChangeEvent are this event too).
public class CustomerKey extends NameAcrossDates {
    public final String customerName;

    public CustomerKey(String customerName) {
        super(customerName);
        this.customerName = customerName;
    }
}
