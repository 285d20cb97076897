/*
 * Supplies a serializer for string-keyed maps of any values. Each value's serializer is taken from
 * the format's serializers module at runtime, because no default is given.
 */
package app.layout

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

class TypeTokenFactory : () -> KSerializer<Map<String, Any>> {
    override fun invoke(): KSerializer<Map<String, Any>> {
        return MapSerializer(
            String.serializer(),
            ContextualSerializer(Any::class, null, emptyArray()))
    }
}
