package app.core;

// Outcome of entering the trial (MainResultHandler): refused, with the message to show.
public final class MessageResult {
    public final String message;

    public MessageResult(String message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof MessageResult && ((MessageResult) other).message.equals(this.message));
    }

    @Override
    public int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public String toString() {
        return "Message(message=" + this.message + ")";
    }
}
