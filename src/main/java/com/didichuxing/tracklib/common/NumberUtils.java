/*
 * Scales by 10 to the precision and truncates toward zero: 12.345 at precision 2 gives 1234.
 */
package com.didichuxing.tracklib.common;

public class NumberUtils
{
    public static int toScaledInt(float value, int precision)
    {
        return (int) (value * Math.pow(10, precision));
    }

    public static int toScaledInt(double value, int precision)
    {
        return (int) (value * Math.pow(10, precision));
    }
}
