/*
 * Checks how DeferredFailure resolves by mode: 0 throws its captured trace, 1 logs under tag "af",
 * 2 does nothing, any other mode raises UnhandledStateError, and copyWith returns the same object.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DeferredFailureTest {
    @Test
    public void modeZeroThrowsTheCapturedTraceLessItsTwoInnermostFrames() {
        DeferredFailure failure = new DeferredFailure(42, "load", null, 0);
        // here[0] is this line; from frame 1 on it matches what is left of the trace captured
        // while constructing the failure once its two innermost frames are dropped.
        StackTraceElement[] here = new Throwable().getStackTrace();

        Throwable thrown = assertThrows(Throwable.class, failure::resolve);
        assertSame(failure.trace, thrown);
        // The message joins tag and value: "load" and 42 give "load value: 42".
        assertEquals("load value: 42", thrown.getMessage());
        assertArrayEquals(Arrays.copyOfRange(here, 1, here.length), thrown.getStackTrace());
    }

    @Test
    public void modeOneLogsUnderAf() {
        assertNull(new DeferredFailure(42, "load", null, 1).resolve());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("af");
        // One resolve writes exactly one log entry.
        assertEquals(1, logs.size());
        assertEquals("load value: 42", logs.get(0).msg);
    }

    @Test
    public void modeTwoIgnoresAndOtherModesAreUnhandled() {
        assertNull(new DeferredFailure(42, "load", null, 2).resolve());
        // Mode 3 has no case, because ModeMapper maps each mode to itself.
        assertThrows(UnhandledStateError.class, new DeferredFailure(42, "load", null, 3)::resolve);
    }

    @Test
    public void copyIsTheSameObject() {
        DeferredFailure failure = new DeferredFailure(42, "load", null, 2);
        assertSame(failure, failure.copyWith("other", null));
    }
}
