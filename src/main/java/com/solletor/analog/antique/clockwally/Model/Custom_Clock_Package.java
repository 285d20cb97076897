/*
 * Wraps an int array, storing the caller's reference without copying it.
 */
package com.solletor.analog.antique.clockwally.Model;

public class Custom_Clock_Package {

    public int[] CustomClockList;
    public Custom_Clock_Package(int[] clockList) {
        CustomClockList = clockList;
    }
}
