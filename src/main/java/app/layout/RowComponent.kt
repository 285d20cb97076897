/*
 * Renders a Compose Row from a prop map. The props children, horizontalArrangement and
 * verticalAlignment each go through the same steps: a default when the key is absent, an optional
 * "{...}" expression resolved against definition["variables"], then
 * RenderHelpers.substituteVariables. The two strings are then mapped to Compose Arrangement and
 * Alignment values. The modifier gets styling from ModifierHelpers.apply, and
 * ModifierHelpers.applyScroll then adds scrolling on top of that result.
 */
package app.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Renders a Row layout component
 * 
 * Supports the following props:
 * - children    : List of child components
 * - horizontalArrangement : Arrangement of items horizontally ("Start", "Center", "End", "SpaceBetween", "SpaceAround", "SpaceEvenly")
 * - verticalAlignment : Vertical alignment of items ("Top", "CenterVertically", "Bottom")
 */
@Composable
fun renderRow(definition: LinkedHashMap<String, Any?>, baseModifier: Modifier) {
    // A missing key falls back to the default, an explicit null stays null
    val children = runCatching {
        definition["children"]
    }.onFailure {
        println("Error: ${it.message} - children")
    }.getOrNull() ?: if (!definition.containsKey("children")) emptyList<Any>() else null
    // Inline substitution for children
    val rawChildren = children
    // Only a String wrapped in braces is treated as an expression. For example, "{items}" yields
    // the expression "items", while a plain list passes through unchanged.
    val childrenProcessed = if (rawChildren is String && rawChildren.startsWith("{") && rawChildren.endsWith("}")) {
        // Extract expression
        val expr = rawChildren.substring(1, rawChildren.length - 1)
        // An expression containing '#' is passed to RenderHelpers.resolvePath. Any other
        // expression goes to ExpressionEvaluator, which receives an empty map when "variables" is
        // absent or is not a map.
        val result = if (expr.contains("#")) {
            RenderHelpers.resolvePath(expr, definition["variables"] as Map<String, Any?>)
        } else {
            ExpressionEvaluator.evaluate(expr, definition["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        // A result that is not a List becomes an empty list, and so does any non-list raw value.
        result as? List<*> ?: emptyList<Any>()
    } else {
        rawChildren as? List<*> ?: emptyList<Any>()
    }
    // The third argument is false here, because "children" does not begin with "gradient".
    val substitutedChildren = RenderHelpers.substituteVariables(childrenProcessed, definition, "children".startsWith("gradient")) as List<*>
    
    val horizontalArrangementStr = runCatching {
        definition["horizontalArrangement"]
    }.onFailure {
        println("Error: ${it.message} - horizontalArrangement")
    }.getOrNull() ?: if (!definition.containsKey("horizontalArrangement")) "Start" else null
    // Inline substitution for horizontalArrangementStr
    val horizontalArrangementStrRaw = horizontalArrangementStr
    // Uses the same brace detection and resolution as children, with "Start" as the fallback.
    val horizontalArrangementStrProcessed = if (horizontalArrangementStrRaw is String && horizontalArrangementStrRaw.startsWith("{") && horizontalArrangementStrRaw.endsWith("}")) {
        // Extract expression
        val expr = horizontalArrangementStrRaw.substring(1, horizontalArrangementStrRaw.length - 1)
        val result = if (expr.contains("#")) {
            RenderHelpers.resolvePath(expr, definition["variables"] as Map<String, Any?>)
        } else {
            ExpressionEvaluator.evaluate(expr, definition["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        // A non-String result, such as a number, falls back to "Start" rather than failing the
        // String cast below.
        result as? String ?: "Start"
    } else {
        horizontalArrangementStrRaw as? String ?: "Start"
    }
    val substitutedHorizontalArrangementStr = RenderHelpers.substituteVariables(horizontalArrangementStrProcessed, definition, "horizontalArrangement".startsWith("gradient")) as String
    
    val verticalAlignmentStr = runCatching {
        definition["verticalAlignment"]
    }.onFailure {
        println("Error: ${it.message} - verticalAlignment")
    }.getOrNull() ?: if (!definition.containsKey("verticalAlignment")) "Top" else null
    // Inline substitution for verticalAlignmentStr
    val verticalAlignmentStrRaw = verticalAlignmentStr
    // Uses the same steps again, with "Top" as the fallback.
    val verticalAlignmentStrProcessed = if (verticalAlignmentStrRaw is String && verticalAlignmentStrRaw.startsWith("{") && verticalAlignmentStrRaw.endsWith("}")) {
        // Extract expression
        val expr = verticalAlignmentStrRaw.substring(1, verticalAlignmentStrRaw.length - 1)
        val result = if (expr.contains("#")) {
            RenderHelpers.resolvePath(expr, definition["variables"] as Map<String, Any?>)
        } else {
            ExpressionEvaluator.evaluate(expr, definition["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        result as? String ?: "Top"
    } else {
        verticalAlignmentStrRaw as? String ?: "Top"
    }
    val substitutedVerticalAlignmentStr = RenderHelpers.substituteVariables(verticalAlignmentStrProcessed, definition, "verticalAlignment".startsWith("gradient")) as String
    
    // Names that are not listed, such as "Left", map to Arrangement.Start, just like "Start" does.
    val horizontalArrangement = when (substitutedHorizontalArrangementStr) {
        "SpaceBetween" -> Arrangement.SpaceBetween
        "SpaceAround" -> Arrangement.SpaceAround
        "SpaceEvenly" -> Arrangement.SpaceEvenly
        "End" -> Arrangement.End
        "Start" -> Arrangement.Start
        "Center" -> Arrangement.Center
        else -> Arrangement.Start
    }
    
    // Only "CenterVertically" centres the items. Plain "Center" is not matched and gives
    // Alignment.Top.
    val verticalAlignment = when (substitutedVerticalAlignmentStr) {
        "CenterVertically" -> Alignment.CenterVertically
        "Bottom" -> Alignment.Bottom
        "Top" -> Alignment.Top
        else -> Alignment.Top
    }
    
    // Both scroll states are remembered on every composition, so they keep their place in
    // composition order. applyScroll receives them as lambdas.
    val horizontalScrollState = rememberScrollState()
    val verticalScrollState = rememberScrollState()
    // Styling is applied first and scrolling is chained after it. Compose modifier order affects
    // layout, so these two steps should not be swapped.
    val styledModifier = ModifierHelpers.apply(baseModifier, definition)
    val scrollModifier = ModifierHelpers.applyScroll(styledModifier, definition, { horizontalScrollState }, { verticalScrollState })
    
    Row(
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
        modifier = scrollModifier,
        content = {
            // Expose the row scope to the children
            CompositionLocalProvider(ModifierHelpers.LocalRowScope provides this) {
                // Children render inside the provider, so any descendant that reads LocalRowScope
                // gets this Row's scope.
                ItemListContent(items = substitutedChildren)
            }
        }
    )
}
