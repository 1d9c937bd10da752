/*
 * Checks that a ResultCallback lambda receives the very Result instance passed to onResult.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ResultCallbackTest {
    private Result received;

    @Test
    public void callerReceivesTheResult() {
        Result result = new Result() {
        };
        ResultCallback callback = error -> received = error;
        callback.onResult(result);
        assertSame(result, received);
    }
}
