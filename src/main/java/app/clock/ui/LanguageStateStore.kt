package app.clock.ui

import com.solletor.analog.antique.clockwally.UI.ActivityLanguageSelection
import f4.l1_2
import f4.w1_2
import f4.z1_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class LanguageStateStore {

    // Holds a provider, a state flow or the language activity, depending on the constructor used.
    @JvmField
    val state: Any

    constructor(component: qe.j) {
        val module = qe.k_2(component)
        val baseProvider = re.b_2.a(jb.b_2(module))
        val dependentProvider = re.b_2.a(qe.o_2(module, baseProvider))
        val sideProvider = re.b_2.a(bb.v_2(module))
        val combinedProvider = re.b_2.a(qe.i_2(dependentProvider, sideProvider, module))
        state = re.b_2.a(f4.a_2(combinedProvider))
    }

    constructor() {
        state = MutableStateFlow<w1_2>(z1_2.b)
    }

    constructor(activity: ActivityLanguageSelection) {
        state = activity
    }

    /**
     * Only valid for an instance made with the no-arg constructor; the others make this cast fail.
     * l_2 and z1_2.b are always replaced, e_2 only by a state with a larger a, and w0_2 never
     * changes.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateState(newState: w1_2) =
            (state as MutableStateFlow<w1_2>).update { currentState ->
                when (currentState) {
                    is l1_2,
                    z1_2.b -> newState
                    is f4.e_2 -> // to not override the state with a lower state
                    if (newState.a > currentState.a) {
                        newState
                    } else currentState
                    is f4.w0_2 -> currentState
                    else -> throw NoWhenBranchMatchedException()
                }
            }

    /**
     * Same cast rule as updateState: only the no-arg constructor stores a flow.
     */
    @Suppress("UNCHECKED_CAST")
    fun getState(): w1_2 =
        (state as MutableStateFlow<w1_2>).value
}
