/*
 * Renders a Compose Column from a map description: children, verticalArrangement and
 * horizontalAlignment are read with defaults, resolved through brace expressions against the map's
 * "variables", then passed through substituteVariables. The arrangement and alignment names become
 * Compose values, and the incoming modifier gets styling from applyModifiers and then scroll
 * handling backed by two remembered scroll states. Children are drawn by MapListContent inside the
 * Column, with its scope provided through LocalColumnScope.
 */
package app.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun renderColumn(map: LinkedHashMap<String, Any>, modifier: Modifier) {
    // A value wrapped in "{...}" is evaluated against the map's "variables"
    fun resolve(value: Any): Any? {
        // Only a whole value like "{count}" is evaluated; "a{b}" or any non-String is returned
        // unchanged, and inner text containing "#" is looked up as a path instead of evaluated as
        // an expression.
        if (value is String && value.startsWith("{") && value.endsWith("}")) {
            val s = value.substring(1, value.length - 1)
            val v = map["variables"]
            return if (s.contains("#")) resolvePath(s, v as Map<String, Any?>) else (if (v is Map<*, *>) evaluateExpression(s, v as Map<String, Any?>) else evaluateExpression(s, emptyMap()))
        }
        return value
    }

    // A missing key gives the empty-list default, while a key present with a null value gives
    // null, which the next step also turns into an empty list.
    val rawChildren = runCatching { map["children"] }
        .onFailure { println("Error: ${it.message} - children") }
        .getOrNull() ?: if ("children".let { map.containsKey(it) }) null else emptyList<Any>()
    // A resolved value that is not a List becomes an empty list, so the Column then renders no
    // children.
    val children = substituteVariables((resolve(rawChildren ?: emptyList<Any>()) as? List<Any> ?: emptyList<Any>()), map, "children".startsWith("gradient")) as List<Any>

    val rawVerticalArrangement = runCatching { map["verticalArrangement"] }
        .onFailure { println("Error: ${it.message} - verticalArrangement") }
        .getOrNull() ?: if ("verticalArrangement".let { map.containsKey(it) }) null else "Top"
    val verticalArrangement = substituteVariables((resolve(rawVerticalArrangement ?: "Top") as? String ?: "Top"), map, "verticalArrangement".startsWith("gradient")) as String

    val rawHorizontalAlignment = runCatching { map["horizontalAlignment"] }
        .onFailure { println("Error: ${it.message} - horizontalAlignment") }
        .getOrNull() ?: if ("horizontalAlignment".let { map.containsKey(it) }) null else "Start"
    val horizontalAlignment = substituteVariables((resolve(rawHorizontalAlignment ?: "Start") as? String ?: "Start"), map, "horizontalAlignment".startsWith("gradient")) as String

    // Matching is exact, so an unknown or differently cased name such as "bottom" falls back to
    // Arrangement.Top.
    val vAlign = when (verticalArrangement) {
        "Bottom" -> Arrangement.Bottom
        "Center" -> Arrangement.Center
        "SpaceAround" -> Arrangement.SpaceAround
        "SpaceBetween" -> Arrangement.SpaceBetween
        "SpaceEvenly" -> Arrangement.SpaceEvenly
        else -> Arrangement.Top
    }

    // Only these two names change the default; "Center", for example, gives Alignment.Start.
    val hAlign = when (horizontalAlignment) {
        "CenterHorizontally" -> Alignment.CenterHorizontally
        "End" -> Alignment.End
        else -> Alignment.Start
    }

    // Remembered in a fixed call order so each state survives recomposition and keeps its scroll
    // position.
    val verticalScrollState = rememberScrollState()
    val horizontalScrollState = rememberScrollState()
    val styledModifier = applyModifiers(modifier, map)
    val columnModifier = applyScrollModifiers(styledModifier, map, { verticalScrollState }, { horizontalScrollState })

    Column(modifier = columnModifier, verticalArrangement = vAlign, horizontalAlignment = hAlign) {
        CompositionLocalProvider(LocalColumnScope provides this) {
            MapListContent(children)
        }
    }
}
