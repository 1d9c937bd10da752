package unnamed;

/**
 * Work that is resolved later, and can be copied for another tag and context.
 */
public abstract class ExecutableBase {
    public abstract Object resolve();

    public abstract ExecutableBase copyWith(String tag, ModeContext context);
}
