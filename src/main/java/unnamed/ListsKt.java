package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Builds lists.
 */
public final class ListsKt {
    private ListsKt() {
    }

    // The elements in their given order
    public static <T> List<T> listOf(T[] elements) {
        return Arrays.asList(elements);
    }
}
