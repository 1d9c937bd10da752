package unnamed;

/**
 * A logger handed to deferred work.
 */
public interface Logger {
}
