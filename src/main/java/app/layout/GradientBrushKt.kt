/*
 * Renders an empty Box filled with a Compose gradient brush whose settings come from a loosely
 * typed component map. Each of the nine properties (colors, type, start and end coordinates,
 * center and radius) goes through the same steps. It is read from the map, a brace-wrapped
 * expression is resolved, the result is coerced to the needed type with a fallback, and it is then
 * passed through substituteVariables. The resolved type string picks one of the Brush factory
 * functions. The brush is then painted as a background on the modifier that buildModifier returns
 * for the same component.
 */
package app.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import expressions.evaluateExpression

/**
 * Reads every property again on each composition, because nothing is wrapped in remember. Parsing
 * and expression evaluation therefore repeat whenever GradientBox recomposes.
 */
@Composable
fun GradientBox(
    component: LinkedHashMap<String, Any?>,
    modifier: Modifier
) {
    // A value written as "{...}" is an expression resolved against the component's "variables".
    val colorsResult = runCatching { component["colors"] }
    // If the lookup throws, the exception is printed with the property name and the value is
    // treated as null, so composition is not aborted.
    colorsResult.exceptionOrNull()?.let { println("Error: ${it.message} - colors") }
    var rawColors = colorsResult.getOrNull()
    if (rawColors == null && !component.containsKey("colors")) {
        rawColors = null
    }
    // Only a String that both starts with '{' and ends with '}' counts as an expression, and the
    // braces are stripped, so "{palette}" becomes palette. An expression containing '#' goes to
    // resolveVariable and needs "variables" to be a Map because of the hard cast. Any other
    // expression goes to evaluateExpression, which gets an empty map when "variables" is absent or
    // not a map.
    val rawColorsList = if (rawColors is String && rawColors.startsWith("{") && rawColors.endsWith("}")) {
        val expression = rawColors.substring(1, rawColors.length - 1)
        val resolved = if (expression.contains("#")) {
            resolveVariable(expression, component["variables"] as Map<String, Any?>)
        } else {
            evaluateExpression(expression, component["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        // A result that is not a List<String> becomes null, which later selects the fallback
        // colors.
        resolved as? List<String>
    } else {
        // A plain value that is not an expression must already be a list. A single string is not
        // wrapped into one, so it also ends up as null.
        rawColors as? List<String>
    }
    // The third argument is false for every property in this function, since none of the key names
    // begin with "gradient".
    val colors = rawColorsList?.let { list ->
        substituteVariables(list, component, "colors".startsWith("gradient")) as List<String>
    }

    val typeResult = runCatching { component["type"] }
    typeResult.exceptionOrNull()?.let { println("Error: ${it.message} - type") }
    var rawType = typeResult.getOrNull()
    // A missing key defaults to "Vertical". A key that is present with a null value stays null
    // here, but the elvis fallback below gives the same "Vertical".
    if (rawType == null && !component.containsKey("type")) {
        rawType = "Vertical"
    }
    val rawTypeStr = (if (rawType is String && rawType.startsWith("{") && rawType.endsWith("}")) {
        val expression = rawType.substring(1, rawType.length - 1)
        val resolved = if (expression.contains("#")) {
            resolveVariable(expression, component["variables"] as Map<String, Any?>)
        } else {
            evaluateExpression(expression, component["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        // A result that is not a String, such as a number, is turned into null and so falls back
        // to "Vertical".
        resolved as? String
    } else {
        rawType as? String
    }) ?: "Vertical"
    val type = substituteVariables(rawTypeStr, component, "type".startsWith("gradient")) as String

    val startXResult = runCatching { component["startX"] }
    startXResult.exceptionOrNull()?.let { println("Error: ${it.message} - startX") }
    var rawStartX = startXResult.getOrNull()
    if (rawStartX == null && !component.containsKey("startX")) {
        rawStartX = 0f
    }
    val rawStartXFloat = (if (rawStartX is String && rawStartX.startsWith("{") && rawStartX.endsWith("}")) {
        val expression = rawStartX.substring(1, rawStartX.length - 1)
        val resolved = if (expression.contains("#")) {
            resolveVariable(expression, component["variables"] as Map<String, Any?>)
        } else {
            evaluateExpression(expression, component["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        // Any Number is converted with toFloat, so an Int 3 becomes 3f and a Double 0.25 becomes
        // 0.25f. A String such as "12" is neither a Number nor a Float, so the elvis below
        // substitutes 0f.
        if (resolved is Number) resolved.toFloat() else resolved as? Float
    } else {
        if (rawStartX is Number) rawStartX.toFloat() else rawStartX as? Float
    }) ?: 0f
    val startX = substituteVariables(rawStartXFloat, component, "startX".startsWith("gradient")) as Float

    val startYResult = runCatching { component["startY"] }
    startYResult.exceptionOrNull()?.let { println("Error: ${it.message} - startY") }
    var rawStartY = startYResult.getOrNull()
    if (rawStartY == null && !component.containsKey("startY")) {
        rawStartY = 0f
    }
    val rawStartYFloat = (if (rawStartY is String && rawStartY.startsWith("{") && rawStartY.endsWith("}")) {
        val expression = rawStartY.substring(1, rawStartY.length - 1)
        val resolved = if (expression.contains("#")) {
            resolveVariable(expression, component["variables"] as Map<String, Any?>)
        } else {
            evaluateExpression(expression, component["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        if (resolved is Number) resolved.toFloat() else resolved as? Float
    } else {
        if (rawStartY is Number) rawStartY.toFloat() else rawStartY as? Float
    }) ?: 0f
    val startY = substituteVariables(rawStartYFloat, component, "startY".startsWith("gradient")) as Float

    val endXResult = runCatching { component["endX"] }
    endXResult.exceptionOrNull()?.let { println("Error: ${it.message} - endX") }
    var rawEndX = endXResult.getOrNull()
    if (rawEndX == null && !component.containsKey("endX")) {
        rawEndX = 0f
    }
    val rawEndXFloat = (if (rawEndX is String && rawEndX.startsWith("{") && rawEndX.endsWith("}")) {
        val expression = rawEndX.substring(1, rawEndX.length - 1)
        val resolved = if (expression.contains("#")) {
            resolveVariable(expression, component["variables"] as Map<String, Any?>)
        } else {
            evaluateExpression(expression, component["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        if (resolved is Number) resolved.toFloat() else resolved as? Float
    } else {
        if (rawEndX is Number) rawEndX.toFloat() else rawEndX as? Float
    }) ?: 0f
    val endX = substituteVariables(rawEndXFloat, component, "endX".startsWith("gradient")) as Float

    val endYResult = runCatching { component["endY"] }
    endYResult.exceptionOrNull()?.let { println("Error: ${it.message} - endY") }
    var rawEndY = endYResult.getOrNull()
    if (rawEndY == null && !component.containsKey("endY")) {
        // Compose's verticalGradient treats Float.POSITIVE_INFINITY as the bottom of the drawing
        // area, so by default a vertical gradient spans the full height from startY.
        rawEndY = Float.POSITIVE_INFINITY
    }
    val rawEndYFloat = (if (rawEndY is String && rawEndY.startsWith("{") && rawEndY.endsWith("}")) {
        val expression = rawEndY.substring(1, rawEndY.length - 1)
        val resolved = if (expression.contains("#")) {
            resolveVariable(expression, component["variables"] as Map<String, Any?>)
        } else {
            evaluateExpression(expression, component["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        if (resolved is Number) resolved.toFloat() else resolved as? Float
    } else {
        if (rawEndY is Number) rawEndY.toFloat() else rawEndY as? Float
    }) ?: Float.POSITIVE_INFINITY
    val endY = substituteVariables(rawEndYFloat, component, "endY".startsWith("gradient")) as Float

    val centerXResult = runCatching { component["centerX"] }
    centerXResult.exceptionOrNull()?.let { println("Error: ${it.message} - centerX") }
    var rawCenterX = centerXResult.getOrNull()
    if (rawCenterX == null && !component.containsKey("centerX")) {
        // centerX and centerY default to 0.5f and the radius to 100f. These values go directly
        // into an Offset and into the radial radius, which Compose reads as pixels.
        rawCenterX = 0.5f
    }
    val rawCenterXFloat = (if (rawCenterX is String && rawCenterX.startsWith("{") && rawCenterX.endsWith("}")) {
        val expression = rawCenterX.substring(1, rawCenterX.length - 1)
        val resolved = if (expression.contains("#")) {
            resolveVariable(expression, component["variables"] as Map<String, Any?>)
        } else {
            evaluateExpression(expression, component["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        if (resolved is Number) resolved.toFloat() else resolved as? Float
    } else {
        if (rawCenterX is Number) rawCenterX.toFloat() else rawCenterX as? Float
    }) ?: 0.5f
    val centerX = substituteVariables(rawCenterXFloat, component, "centerX".startsWith("gradient")) as Float

    val centerYResult = runCatching { component["centerY"] }
    centerYResult.exceptionOrNull()?.let { println("Error: ${it.message} - centerY") }
    var rawCenterY = centerYResult.getOrNull()
    if (rawCenterY == null && !component.containsKey("centerY")) {
        rawCenterY = 0.5f
    }
    val rawCenterYFloat = (if (rawCenterY is String && rawCenterY.startsWith("{") && rawCenterY.endsWith("}")) {
        val expression = rawCenterY.substring(1, rawCenterY.length - 1)
        val resolved = if (expression.contains("#")) {
            resolveVariable(expression, component["variables"] as Map<String, Any?>)
        } else {
            evaluateExpression(expression, component["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        if (resolved is Number) resolved.toFloat() else resolved as? Float
    } else {
        if (rawCenterY is Number) rawCenterY.toFloat() else rawCenterY as? Float
    }) ?: 0.5f
    val centerY = substituteVariables(rawCenterYFloat, component, "centerY".startsWith("gradient")) as Float

    val radiusResult = runCatching { component["radius"] }
    radiusResult.exceptionOrNull()?.let { println("Error: ${it.message} - radius") }
    var rawRadius = radiusResult.getOrNull()
    if (rawRadius == null && !component.containsKey("radius")) {
        rawRadius = 100f
    }
    val rawRadiusFloat = (if (rawRadius is String && rawRadius.startsWith("{") && rawRadius.endsWith("}")) {
        val expression = rawRadius.substring(1, rawRadius.length - 1)
        val resolved = if (expression.contains("#")) {
            resolveVariable(expression, component["variables"] as Map<String, Any?>)
        } else {
            evaluateExpression(expression, component["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        if (resolved is Number) resolved.toFloat() else resolved as? Float
    } else {
        if (rawRadius is Number) rawRadius.toFloat() else rawRadius as? Float
    }) ?: 100f
    val radius = substituteVariables(rawRadiusFloat, component, "radius".startsWith("gradient")) as Float

    // buildModifier receives the same component. The background is chained after whatever it
    // returns, so the brush is the last modifier in the chain.
    val processedModifier = buildModifier(modifier, component)

    // mapNotNull drops any entry that parseColor maps to null. The two fallback colors are used
    // only when colors resolved to null, so an empty or fully unparseable list gives an empty
    // colorList, not the fallback. A Compose gradient built from colors alone needs at least two
    // entries.
    val colorList = colors?.mapNotNull { parseColor(it) } ?: listOf(Color.c(), Color.e())

    // Matching is exact and case-sensitive, so "radial" falls into the else branch, which ignores
    // the parsed coordinates and uses verticalGradient's own top-to-bottom defaults. Horizontal
    // uses only startX and endX, and Vertical only startY and endY. Linear uses all four
    // coordinates, Radial uses the center and radius, and Sweep uses only the center.
    val brush: Brush = when (type) {
        "Horizontal" -> Brush.horizontalGradient(colorList, startX, endX)
        "Vertical" -> Brush.verticalGradient(colorList, startY, endY)
        "Linear" -> Brush.linearGradient(colorList, Offset(startX, startY), Offset(endX, endY))
        "Radial" -> Brush.radialGradient(colorList, Offset(centerX, centerY), radius)
        "Sweep" -> Brush.sweepGradient(colorList, Offset(centerX, centerY))
        else -> Brush.verticalGradient(colorList)
    }

    // The Box has no content, so its size comes entirely from the modifier chain.
    Box(
        modifier = processedModifier.background(brush = brush)
    )
}
