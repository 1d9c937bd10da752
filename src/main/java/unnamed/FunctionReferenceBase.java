package unnamed;

/**
 * A reference to a function, identified by its owner, name and signature plus the arity of the
 * function. Two references are equal when they share name, signature, receiver and owner. The hash
 * uses only owner, name and signature, so equal references always hash alike. When no reflected
 * callable has been cached, toString fills the cache with this object and prints a fallback text
 * naming the function or constructor.
 */
public abstract class FunctionReferenceBase extends ReflectionTarget implements Callable, KCallable, FunctionBase {

    public final int arity;

    public FunctionReferenceBase(int arity, Object receiver, Class<?> owner, String name, String signature, int flags) {
        // Only the lowest bit of flags is passed on, as a boolean.
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.arity = arity;
    }

    public final KCallable reflect() {
        return this;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            if (other instanceof FunctionReferenceBase) {
                ReflectionTarget that = (FunctionReferenceBase) other;
                return this.name.equals(that.name) && this.signature.equals(that.signature) && this.receiver.equals(that.receiver) && this.getOwner().equals(that.getOwner());
            } else if (other instanceof FunctionReferenceBase) {
                KCallable target = this;
                KCallable cached = this.reflected;
                if (cached == null) {
                    this.reflect();
                    this.reflected = this;
                } else {
                    target = cached;
                }
                return other.equals(target);
            }
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return (this.getOwner().hashCode() * 31 + this.name.hashCode()) * 31 + this.signature.hashCode();
    }

    @Override
    public final String toString() {
        KCallable cached = this.reflected;
        // reflect returns this object, so an empty cache is filled with this object and the
        // fallback text below is produced.
        if (cached == null) {
            this.reflect();
            this.reflected = this;
            cached = this;
        }
        if (cached != this) {
            return cached.toString();
        } else {
            String name = this.name;
            // "<init>" is the JVM name of a constructor, so those references print as a
            // constructor, not as a function.
            return "<init>".equals(name) ? "constructor (Kotlin reflection is not available)" : "function " + name + " (Kotlin reflection is not available)";
        }
    }
}
