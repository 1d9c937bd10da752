package unnamed;

/**
 * Receives a single Result when an operation finishes.
 */
public interface ResultCallback {
    void onResult(Result error);
}
