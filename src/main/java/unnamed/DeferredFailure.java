/*
 * Captures a stack trace when it is constructed and decides later, in resolve, what to do with it.
 * Depending on what the mode maps to, resolve rethrows the trace, logs the tag and value, or does
 * nothing. copyWith returns the same instance, so the stored failure never changes.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds a failure that is thrown, logged or ignored depending on its mode.
 */
public final class DeferredFailure extends ExecutableBase {

    public final CapturedThrowable trace;
    public final String tag;
    public final int mode;
    public final Object value;

    public DeferredFailure(Object value, String tag, Logger logger, int mode) {
        this.value = value;
        this.tag = tag;
        this.mode = mode;
        // The message combines the tag and the value so that the thrown or logged text names both.
        CapturedThrowable captured = new CapturedThrowable(tag + " value: " + value);

        // Keep all but the two innermost frames of the captured stack trace
        StackTraceElement[] stackTrace = captured.getStackTrace();
        // The count is clamped at zero, so traces of two frames or fewer end up empty.
        int keepCount = stackTrace.length - 2;
        if (keepCount < 0) {
            keepCount = 0;
        }
        List<StackTraceElement> kept;
        if (keepCount != 0) {
            int length = stackTrace.length;
            // For a trace of 5 frames, keepCount is 3 and fromIndex is 2. Frames 2 to 4 are kept
            // and frames 0 and 1, the constructor's own innermost frames, are dropped. With 3
            // frames, keepCount is 1 and only the last frame is kept.
            if (keepCount < length) {
                if (keepCount == 1) {
                    kept = Collections.singletonList(stackTrace[length - 1]);
                } else {
                    int fromIndex = length - keepCount;
                    kept = Arrays.asList(Arrays.copyOfRange(stackTrace, fromIndex, length));
                }
            } else {
                int size = stackTrace.length;
                if (size != 0) {
                    if (size != 1) {
                        kept = Arrays.asList(Arrays.copyOf(stackTrace, stackTrace.length));
                    } else {
                        kept = Collections.singletonList(stackTrace[0]);
                    }
                } else {
                    kept = Collections.emptyList();
                }
            }
        } else {
            kept = Collections.emptyList();
        }
        // The trimmed list replaces the trace before it is stored, so a later throw shows only the
        // kept frames.
        captured.setStackTrace(kept.toArray(new StackTraceElement[0]));
        this.trace = captured;
    }

    @Override
    public final Object resolve() {
        try {
            // Mode 0 throws the stored trace. Mode 1 logs under tag "af" and returns null. Mode 2
            // returns null silently. Any other mapped value raises UnhandledStateError.
            switch (ModeMapper.map(this.mode)) {
                case 0:
                    throw this.trace;
                case 1:
                    Log.d("af", tag + " value: " + value);
                    return null;
                case 2:
                    return null;
                default:
                    throw new UnhandledStateError();
            }
        } catch (Throwable thrown) {
            // The catch also receives the trace thrown by case 0 and rethrows it unchanged,
            // without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final ExecutableBase copyWith(String tag, ModeContext result) {
        // The tag and context are ignored, so a copy is always this same object.
        return this;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any throwable passes through unchecked. The
        // RuntimeException return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
