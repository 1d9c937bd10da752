package unnamed;

/**
 * A callable as reflection sees it.
 */
public interface KCallable {
}
