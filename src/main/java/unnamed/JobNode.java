package unnamed;

/**
 * A node attached to a job. Whoever attaches the node sets the job it belongs to.
 */
public abstract class JobNode {
    public JobSupport job;

    public final JobSupport getJob() {
        return this.job;
    }

    public abstract Object invoke(Object cause);

    public abstract void cancelInternal(Throwable cause);
}
