package unnamed;

/**
 * A job that a cause cancels once. Whether its failure also cancels its parent is fixed when it is
 * built.
 */
public class JobSupport {
    public final boolean cancelsParent;
    // The first cause taken; null while the job is active
    public Object cancelCause;

    public JobSupport(boolean cancelsParent) {
        this.cancelsParent = cancelsParent;
    }

    // Cancels an active job with the cause; a job already cancelled keeps its first cause
    public final boolean childCancelled(Object cause) {
        if (this.cancelCause != null) {
            return false;
        }
        this.cancelCause = cause;
        return true;
    }

    public final boolean cancelsParent() {
        return this.cancelsParent;
    }
}
