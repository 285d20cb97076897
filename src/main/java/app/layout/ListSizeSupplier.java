package app.layout;

import java.util.List;

/** Returns the size of the supplied list or {@code 0} when it is {@code null}. */
public final class ListSizeSupplier implements so.a_2 {

    public final List items;

    public ListSizeSupplier(List items) {
        this.items = items;
    }

    @Override
    public final Object invoke() {
        // A null list counts as 0, and a three-element list gives 3. The size is returned boxed.
        return items != null ? items.size() : 0;
    }
}
