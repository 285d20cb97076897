/*
 * Holds the helpers used during rendering. resolvePath reads "category#key" references from a
 * variables map, and substituteVariables attaches the caller's variables to nested maps.
 * rememberValue stores a value in the composer and runs a block only on change, and
 * getOrCreateCancellable obtains a cancellable continuation. The file-level suppression lets these
 * helpers reach internal coroutine members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.layout

import androidx.compose.runtime.Composer
import app.variables.lookupValue
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.MODE_CANCELLABLE
import kotlinx.coroutines.MODE_CANCELLABLE_REUSABLE
import kotlinx.coroutines.internal.DispatchedContinuation

object RenderHelpers {

    fun getOrCreateCancellable(
        delegate: Continuation<Any?>
    ): CancellableContinuationImpl<Any?> {
        // Plain continuations get a fresh non-reusable wrapper; dispatched ones first try to reuse
        // a claimed instance.
        if (delegate !is DispatchedContinuation<Any?>) return CancellableContinuationImpl(delegate, MODE_CANCELLABLE)
        // A claimed continuation is reused only when its state can be reset
        return delegate.claimReusableCancellableContinuation()
            ?.takeIf { it.resetStateReusable() }
            ?: CancellableContinuationImpl(delegate, MODE_CANCELLABLE_REUSABLE)
    }


    /**
     * For "theme#primary", "theme" must name a map in variablesMap, and "primary" is then looked
     * up inside it. A path with no "#" or more than one fails the require. An unknown category
     * throws IllegalArgumentException.
     */
    fun resolvePath(path: String, variablesMap: Map<String, Any?>): Any? {
        val parts = path.split("#")
        require(parts.size == 2) { "Invalid path: $path" }

        val category = parts[0]
        val value = parts[1]

        val categoryMap = lookupValue(category, variablesMap) as Map<String, Any?>?
            ?: throw IllegalArgumentException("Unknown category: $category.")
        return lookupValue(value, categoryMap)
    }

    // Stores the value and applies the block only when inserting or when the value changed
    fun rememberValue(composer: Composer, value: Any?, block: Any?.(Any?) -> Unit) {
        // While inserting, the block runs even when the value equals the remembered one.
        if (!composer.inserting && composer.rememberedValue() == value) return
        composer.updateRememberedValue(value)
        composer.apply(value, block)
    }


    /**
     * Lists are rebuilt element by element, and each map gets its "variables" entry replaced by
     * the caller's. All other values are returned unchanged, so a String stays a String.
     */
    fun substituteVariables(v: Any,
                            mapWithVariables: Map<String, Any?>,
                            printDebug: Boolean = false): Any {
        if (printDebug) println("### withVariables -> $v")
        // Fails with IllegalArgumentException when the map is empty or its "variables" entry is
        // null.
        require(mapWithVariables.isNotEmpty() && mapWithVariables["variables"] != null)
        return (when (v) {
            is List<*> -> {
                if (printDebug) println("### v is list")
                v.map { m ->
                    substituteVariables(
                        v = m as Any,
                        mapWithVariables = mapWithVariables,
                        printDebug = printDebug)
                }
            }
            is Map<*, *> -> {
                if (printDebug) println("### v is map")
                (v as Map<String, Any?>)
                    .plus("variables" to (mapWithVariables["variables"] as Map<String, Any>))
            }
            else -> {
                if (printDebug) println("### v is not map")
                v
            }
        })
            .also {
                if (printDebug) println("### withVariables ${v is Map<*, *>}")
                if (printDebug) println("### withVariables ${v::class.simpleName}")
                if (printDebug) println("### withVariables returns -> $it,")
            }
    }
}
