/*
 * Renders a component described by a string-keyed map by merging in the current LocalVariables,
 * resolving its "type" entry (either a literal name or a braced variable reference) and
 * dispatching to the matching render function. renderLayout merges base, layout and component
 * variables into one map and passes it to renderWithVariables, which renders ThemeContent. Types
 * with no matching branch render nothing.
 */
package app.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.compose.renderFeaturesTable
import app.layout.RenderHelpers.resolvePath
import app.layout.RenderHelpers.substituteVariables
import app.variables.LocalVariables
import app.variables.lookupValue

object ComponentRenderer {

    @Composable
    fun renderComponent(map: Map<String, Any>, modifier: Modifier = Modifier) {
        // map.plus(v) keeps the right-hand side on key clashes, so a LocalVariables entry replaces
        // a component entry with the same key.
        LocalVariables.current.also { v ->
            map.plus(v).let { mapWithVariables ->
                val type = runCatching { mapWithVariables["type"] }
                    .getOrElse {
                        println("Error: ${it.message} - type")
                        null }
                    ?: if (mapWithVariables.containsKey("type")) null else ""

                // A braced type such as "{card}" is looked up in the "variables" map, and
                // "{theme#card}" reads "card" inside the "theme" category through resolvePath. Any
                // non-string result becomes "". substituteVariables throws if the merged map has
                // no "variables" entry.
                when (substituteVariables(
                    v = (if (
                        type is String &&
                        type.startsWith("{") &&
                        type.endsWith("}")) {
                            type
                              .substring(1, type.length - 1)
                              .let {
                                  if (it.contains("#")) resolvePath(
                                      path = it,
                                      variablesMap = mapWithVariables["variables"] as Map<String, Any?>
                                  )
                                  else lookupValue(it, mapWithVariables["variables"] as? Map<String, Any?> ?: emptyMap())
                              }
                              as? String
                        }
                    else  type as? String) ?: ""
                    ,mapWithVariables = mapWithVariables
                ) as String) {
                    "FeaturesTable" -> renderFeaturesTable(mapWithVariables, modifier)
                    "Text" -> renderText(mapWithVariables, modifier)
                    "Row" -> renderRow(definition = LinkedHashMap(mapWithVariables), modifier)
                    "Column" -> renderColumn(map = LinkedHashMap(mapWithVariables), modifier)
                    "Box" -> renderBox(mapWithVariables = mapWithVariables, modifier)
                    "Image" -> renderImage(mapWithVariables = mapWithVariables, modifier)
                    "Button" -> renderButton(mapWithVariables = mapWithVariables, modifier)
                    "Spacer" -> renderSimple(definition = LinkedHashMap(mapWithVariables), modifier)
                    "GradientBox" -> GradientBox(componentMap = mapWithVariables, modifier)
                    "HorizontalPager" -> renderHorizontalPager(componentMap = mapWithVariables, modifier)

                    else -> {}
                }
            }
        }
    }

    /**
     * Later maps win on key clashes, so componentMap overrides layoutVariables, which overrides
     * baseVariables.
     */
    @Composable
    fun renderLayout(
        layoutWithVariables: LayoutWithVariables,
        componentMap: Map<String, Any> = mapOf(),
        modifier: Modifier = Modifier,
        onScreenAction: DispatchFunction = remember{DispatchFunction(0)}
    ) {
        val variablesMap: Map<String, Any?> =
            layoutWithVariables.baseVariables + layoutWithVariables.layoutVariables + componentMap

        renderWithVariables(variablesMap) {
            ThemeContent(layoutWithVariables = layoutWithVariables)
        }
    }
}
