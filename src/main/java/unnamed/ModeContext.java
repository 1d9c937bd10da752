package unnamed;

/**
 * The context that deferred work is copied with.
 */
public interface ModeContext {
}
