package unnamed;

/**
 * Raised when a value has no case that handles it.
 */
public final class UnhandledStateError extends RuntimeException {
    public UnhandledStateError() {
    }
}
