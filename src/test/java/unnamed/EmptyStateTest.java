/*
 * Checks that EmptyState reports the activity it was built with, has no waiter list either way,
 * and prints as "Empty{Active}" or "Empty{New}".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EmptyStateTest {
    @Test
    public void activeAndNewStatesHaveNoList() {
        StateValue active = new EmptyState(true);
        StateValue fresh = new EmptyState(false);
        assertTrue(active.isActive());
        assertFalse(fresh.isActive());
        assertNull(active.getList());
        assertNull(fresh.getList());
        assertEquals("Empty{Active}", active.toString());
        assertEquals("Empty{New}", fresh.toString());
    }
}
