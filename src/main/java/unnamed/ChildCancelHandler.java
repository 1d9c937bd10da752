/*
 * A job node that links a child to the parent job it holds. When this node is invoked with a
 * cause, it reports its own job to the parent's childCancelled. A cancellation coming back from
 * the child is always accepted if it is a CancellationException. Any other cause is accepted only
 * if the node's job takes it and also cancels its parent.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ChildCancelHandler extends JobNode implements ChildHandle {

    public final JobSupport parent;

    public ChildCancelHandler(JobSupport parent) {
        this.parent = parent;
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        // A plain cancellation is always accepted; any other cause is handed to this node's job
        if (cause instanceof CancellationException) {
            return true;
        }

        JobSupport job = getJob();
        return job.childCancelled(cause) && job.cancelsParent();
    }

    @Override
    public final Object invoke(Object cause) {
        this.cancelInternal((Throwable) cause);
        // Returns the unit singleton, since the caller expects a value.
        return UnitType.INSTANCE;
    }

    @Override
    public final void cancelInternal(Throwable cause) {
        // The held job is cancelled with this node's job as the cause
        parent.childCancelled(getJob());
    }
}
