package unnamed;

/**
 * An immutable state with no waiter list. The active flag fixes whether it reports active or new,
 * which also shows in its toString text.
 */
public final class EmptyState implements StateValue {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public final WaiterNode getList() {
        // An empty state never carries a list, so this is always null.
        return null;
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final String toString() {
        return "Empty{" + (this.isActive() ? "Active" : "New") + '}';
    }
}
