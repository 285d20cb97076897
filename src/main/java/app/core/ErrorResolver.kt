/*
 * Builds an error result carrying the request and the throwable, taking the first non-null value
 * from a lookup chain that is longer for u9.l_2.
 */
package app.core

object ErrorResolver {
    @JvmField
    val Fallback: (u9.f_2) -> g9.m_2? = { null }

    @JvmStatic
    fun resolve(request: u9.f_2, e: Throwable): u9.e_2 {
        val result = if (e is u9.l_2) {
            val hook = request.o
            val defaults = request.u
            hook(request) ?: defaults.j(request) ?: request.n(request) ?: defaults.i(request)
        } else {
            request.n(request) ?: request.u.i(request)
        }

        return u9.e_2(result, request, e)
    }
}
