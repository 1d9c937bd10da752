package unnamed;

/**
 * Throws the failures of bad counts and ranges, with the parts joined as the message.
 */
public final class Failures {
    private Failures() {
    }

    public static void failCount(String before, int count, String after) {
        throw new IllegalArgumentException(before + count + after);
    }

    public static void failRange(String before, int index, String middle, int size, String after) {
        throw new IndexOutOfBoundsException(before + index + middle + size + after);
    }
}
