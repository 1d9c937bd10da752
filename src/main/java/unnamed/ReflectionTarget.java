package unnamed;

/**
 * A reference to a member of an owner class, bound to a receiver, with a cache for its reflected
 * callable.
 */
public abstract class ReflectionTarget {
    public final Object receiver;
    public final Class<?> owner;
    public final String name;
    public final String signature;
    public final boolean isTopLevel;
    public KCallable reflected;

    public ReflectionTarget(Object receiver, Class<?> owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    public final Class<?> getOwner() {
        return this.owner;
    }
}
