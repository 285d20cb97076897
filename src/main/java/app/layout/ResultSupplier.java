package app.layout;

import a0.c2_2;

/** Returns the captured {@link c2_2} on every call. */
public final class ResultSupplier implements so.a_2 {

    public final c2_2 result;

    public ResultSupplier(c2_2 result) {
        this.result = result;
    }

    @Override
    public final Object invoke() {
        // Returns the same captured reference on every call, never a copy, so callers share one
        // instance.
        return result;
    }
}
