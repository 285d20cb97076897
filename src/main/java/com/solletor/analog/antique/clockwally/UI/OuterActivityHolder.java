/*
 * Keeps a fixed reference to one CustomClockEditActivity.
 */
package com.solletor.analog.antique.clockwally.UI;

public final class OuterActivityHolder {
	public final CustomClockEditActivity activity;

    public OuterActivityHolder(final CustomClockEditActivity activity) {
		this.activity = activity;
    }
}
