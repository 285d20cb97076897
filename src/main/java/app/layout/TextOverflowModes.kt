/*
 * Looks up Compose TextOverflow values by name. The Visible and StartEllipsis keys come from each
 * value's own toString() text rather than a literal, so lookups must use that text.
 */
package app.layout

import androidx.compose.ui.text.style.TextOverflow

/**
 * Provides a mapping between string identifiers and `TextOverflow` values.
 */
object TextOverflowModes {
    val overflowModes = mapOf<String, TextOverflow>(
        "Clip" to TextOverflow.Clip,
        "Ellipsis" to TextOverflow.Ellipsis,
        "MiddleEllipsis" to TextOverflow.MiddleEllipsis,
        TextOverflow.Visible.toString() to TextOverflow.Visible,
        TextOverflow.StartEllipsis.toString() to TextOverflow.StartEllipsis,
    )


}
