// Stand-in for UMP's error (see UserMessagingPlatform): the stand-in itself reports none, and the app only tells
// a null error from another.
package com.google.android.ump;

/**
 * The real FormError has getErrorCode() and getMessage(); this one has neither.
 */
public final class FormError {
}
