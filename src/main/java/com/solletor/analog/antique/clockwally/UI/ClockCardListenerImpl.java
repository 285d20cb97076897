/*
 * Implements the screen's empty listener interface, keeping a reference to the activity passed in.
 */
package com.solletor.analog.antique.clockwally.UI;

public class ClockCardListenerImpl implements ClockCardActivityNew.ClockCardListener {
    public final ClockCardActivityNew activity;

    public ClockCardListenerImpl(ClockCardActivityNew activity) {
        this.activity = activity;
    }
}
