package unnamed;

/**
 * A failure captured with its message, to be thrown later.
 */
public final class CapturedThrowable extends Throwable {
    public CapturedThrowable(String message) {
        super(message);
    }
}
