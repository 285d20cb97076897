package app.ads;

/** Marks a screen that takes part in the ad flow; it asks for no methods. */
public interface AdCallback {
}
