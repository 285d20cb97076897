package app.layout;

/** Creates and returns a new {@link IndexState} instance each time it is invoked. */
public final class NewInstanceSupplier implements so.a_2 {

    @Override
    public final Object invoke() {
        // Each call builds a fresh IndexState at 0, so callers never share one.
        return new IndexState(0);
    }
}
