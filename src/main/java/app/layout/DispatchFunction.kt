/*
 * Selects behaviour by kind: 0 only checks that the value is a String, 1 builds a u2.o_2 from
 * false or a two-element list, and other kinds pass the value to each function in y0.m_2.i.
 */
package app.layout

class DispatchFunction(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?) = when (kind) {
        0 -> {
            value as String
            Unit
        }
        1 -> {
            if (value == false)
                u2.o_2(u2.o_2.c)
            else {
                value as List<Any?>
                val list = value
                val number = (list[0] as Float)
                val type = (list[1] as u2.p_2)
                u2.o_2(gc.f_2.d(type.a, number))
            }
        }
        else -> {
            // The lock on y0.m_2.c is held while every function runs.
            synchronized(y0.m_2.c) {
                (y0.m_2.i as List<Any?>).forEach {
                    (it as Function1<Any?, Any?>).invoke(value)
                }
            }
        }
    }
}
