package unnamed;

/**
 * A function with a fixed number of parameters.
 */
public interface FunctionBase {
    int getArity();
}
