/*
 * Pairs a group name with its list of items in final fields; the constructor keeps the given list
 * by reference, so later changes to it show through.
 */
package app.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Group {

    public final String name;

    public final List<Item> items;

    public Group(String name, List<Item> items) {
        this.name = name;
        this.items = items;
    }

    /**
     * Evaluates to 0, because the boxed zero is unboxed straight back.
     */
    @SuppressWarnings("UnnecessaryBoxing")
    public static final int EMPTY_COUNT = ((Integer) 0).intValue();

    private static final List<Item> EMPTY_ITEMS = Collections.unmodifiableList(
            new ArrayList<Item>()
    );

}
