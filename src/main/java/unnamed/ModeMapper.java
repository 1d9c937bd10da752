package unnamed;

/**
 * Maps a mode to the case that handles it: 0 throws, 1 logs, 2 ignores. Each mode maps to itself,
 * so any other mode has no case.
 */
public final class ModeMapper {
    private ModeMapper() {
    }

    public static int map(int mode) {
        return mode;
    }
}
