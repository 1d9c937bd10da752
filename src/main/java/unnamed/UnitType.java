package unnamed;

/**
 * The single value returned where a caller expects a value but there is nothing to give.
 */
public final class UnitType {
    public static final UnitType INSTANCE = new UnitType();

    private UnitType() {
    }
}
