package app.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Draws an empty box whose size and look come only from modifiers.
 */
@Composable
fun renderSimple(definition: LinkedHashMap<String, Any?>, baseModifier: Modifier) {
    // Renders only the styled modifier, without content
    Box(
        modifier = ModifierHelpers.apply(baseModifier, definition)
    )
}
