package app.clock.ui

import com.solletor.analog.antique.clockwally.UI.ActivityLanguageSelection

class LanguageStateStore {

    // The language activity whose chosen code the list updates.
    @JvmField
    val activity: ActivityLanguageSelection

    constructor(activity: ActivityLanguageSelection) {
        this.activity = activity
    }
}
