/*
 * Holds one product's header, its list of groups, a Wrapper and a label in final fields, each kept
 * by reference from the constructor arguments.
 */
package app.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProductInfo {

    public final ProductHeader header;

    public final List<Group> entries;

    public final Wrapper meta;

    public final String label;

    public ProductInfo(ProductHeader header, List<Group> entries, Wrapper meta, String label) {
        this.header = header;
        this.entries = entries;
        this.meta = meta;
        this.label = label;
    }

    /**
     * Mutable counterpart with public non-final fields; entries is a raw ArrayList, so its
     * elements are not type-checked as Group.
     */
    public static final class Builder {

        public ProductHeader header;

        public ArrayList entries;

        public Wrapper meta;

        public String label;

    }

    public static final int NO_VERSION = 0;

    private static final List<Group> EMPTY_ENTRIES = Collections.unmodifiableList(
            new ArrayList<Group>()
    );

}
