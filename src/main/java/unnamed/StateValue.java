package unnamed;

/**
 * A state that is active or new and may carry a list of waiters.
 */
public interface StateValue {
    WaiterNode getList();

    boolean isActive();
}
