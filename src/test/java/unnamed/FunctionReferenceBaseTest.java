/*
 * Checks equality, hashing, arity and printing of FunctionReferenceBase through an empty anonymous
 * subclass built with arity 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class FunctionReferenceBaseTest {
    private static FunctionReferenceBase reference(Object receiver, Class<?> owner, String name, String signature) {
        // The subclass adds nothing, so each test sees only the base class's behaviour.
        return new FunctionReferenceBase(1, receiver, owner, name, signature, 0) {
        };
    }

    @Test
    public void equalWhenNameSignatureReceiverAndOwnerAre() {
        FunctionReferenceBase reference = reference("text", String.class, "charAt", "charAt(I)C");
        FunctionReferenceBase same = reference("text", String.class, "charAt", "charAt(I)C");
        assertEquals(reference, same);
        assertEquals(reference.hashCode(), same.hashCode());
        // Changing any one of name, signature, receiver or owner breaks equality.
        assertNotEquals(reference, reference("text", String.class, "codePointAt", "charAt(I)C"));
        assertNotEquals(reference, reference("text", String.class, "charAt", "charAt(J)C"));
        assertNotEquals(reference, reference("other", String.class, "charAt", "charAt(I)C"));
        assertNotEquals(reference, reference("text", CharSequence.class, "charAt", "charAt(I)C"));
        assertEquals(1, reference.getArity());
    }

    @Test
    public void printsAsFunctionOrConstructor() {
        // With Kotlin reflection unavailable, toString names the function, or says constructor
        // when the name is "<init>".
        assertEquals("function charAt (Kotlin reflection is not available)",
                reference("text", String.class, "charAt", "charAt(I)C").toString());
        assertEquals("constructor (Kotlin reflection is not available)",
                reference("text", String.class, "<init>", "<init>()V").toString());
    }
}
