/*
 * Final subclass of d_2 that declares no members of its own.
 */
package app.ui;

import com.google.android.material.floatingactionbutton.d_2;

public final class ExtendedFab extends d_2 {
}
