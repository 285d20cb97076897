package app.layout;

import co.f0_2;

/** Invokes the captured action with the captured text when the text is non-null. */
public final class OptionalTextAction implements so.a_2 {

    public final String text;
    public final so.l_2 action;

    public OptionalTextAction(String text, so.l_2 action) {
        this.text = text;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // A null text skips the action, but an empty string is non-null and is still passed on.
        if (text != null) {
            action.invoke(text);
        }
        return f0_2.a;
    }
}
