/*
 * Checks ChildCancelHandler, built around a parent JobSupport, with node setting the attached job
 * directly as an attacher would.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CancellationException;

import org.junit.Test;

public class ChildCancelHandlerTest {
    private static ChildCancelHandler node(JobSupport parent, JobSupport job) {
        ChildCancelHandler node = new ChildCancelHandler(parent);
        node.job = job;
        return node;
    }

    @Test
    public void invokeCancelsTheHeldJobWithTheNodesJob() {
        JobSupport parent = new JobSupport(true);
        JobSupport child = new JobSupport(true);
        // invoke returns the unit value and cancels the parent with the node's own job as the
        // cause.
        assertSame(UnitType.INSTANCE, node(parent, child).invoke(new IllegalStateException()));
        assertSame(child, parent.cancelCause);
    }

    @Test
    public void childCancelledAcceptsCancellationOrACauseTheJobTakesAndPassesOn() {
        JobSupport parent = new JobSupport(true);
        // A CancellationException is accepted even by a job that does not cancel its parent.
        assertTrue(node(parent, new JobSupport(false)).childCancelled(new CancellationException()));

        JobSupport passesOn = new JobSupport(true);
        Exception first = new IllegalStateException();
        assertTrue(node(parent, passesOn).childCancelled(first));
        // The second cause is refused because passesOn already holds the first.
        assertFalse(node(parent, passesOn).childCancelled(new IllegalArgumentException()));
        assertSame(first, passesOn.cancelCause);

        JobSupport keeps = new JobSupport(false);
        // A job that does not cancel its parent still takes the cause, yet the handler reports
        // false and the parent stays active.
        assertFalse(node(parent, keeps).childCancelled(first));
        assertSame(first, keeps.cancelCause);
        assertNull(parent.cancelCause);
    }
}
