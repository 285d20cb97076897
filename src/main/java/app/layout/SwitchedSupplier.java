package app.layout;

/** Supplies {@code null} or a new {@link fn.h_2}, selected by {@code kind}. */
public final class SwitchedSupplier implements so.a_2 {

    public final int kind;

    public SwitchedSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kind 0 always yields null. Every other kind yields a new fn.h_2 on each call.
        switch (kind) {
        case 0: {
            o0.o0_2 holder = ThemeLocals.localValue;
            return null;
        }
        default:
            return new fn.h_2();
        }
    }
}
