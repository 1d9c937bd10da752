package unnamed;

/**
 * The outcome of an operation.
 */
public interface Result {
}
