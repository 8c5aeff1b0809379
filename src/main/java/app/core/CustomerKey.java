package app.core;

// Settlement event: a customer's entries or rebate changed, every date of that customer is re-projected.
public class CustomerKey implements Event {
    public final String customerName;

    public CustomerKey(String customerName) {
        this.customerName = customerName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CustomerKey && ((CustomerKey) other).customerName.equals(this.customerName);
    }

    @Override
    public int hashCode() {
        return this.customerName.hashCode();
    }

    @Override
    public String toString() {
        return "NameChanged(name=" + this.customerName + ")";
    }
}
