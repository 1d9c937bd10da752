package unnamed;

/**
 * A state's list of waiters.
 */
public class WaiterNode {
}
