package app.layout;

/** Creates and returns a new {@link Object} instance each time it is invoked. */
public final class NewObjectSupplier implements so.a_2 {

    @Override
    public final Object invoke() {
        // Every call yields a distinct object, so no two results are the same reference.
        return new Object();
    }
}
