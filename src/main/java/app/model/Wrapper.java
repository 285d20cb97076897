/*
 * Holds one ProductValue in a final field set by the constructor.
 */
package app.model;

public final class Wrapper {

    public final ProductValue value;

    public Wrapper(ProductValue value) {
        this.value = value;
    }

}
