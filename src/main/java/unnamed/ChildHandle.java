package unnamed;

/**
 * The link through which a child reports its cancellation to its parent.
 */
public interface ChildHandle {
    boolean childCancelled(Throwable cause);
}
