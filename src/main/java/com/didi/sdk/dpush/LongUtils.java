package com.didi.sdk.dpush;

/**
 * 用于将 Long 拆分为 2 个 int  以及从 2 个 int 合并为 Long
 */
public class LongUtils {

/**
 * 拆分 Long 为 int[2] <br/>
 * 0 - int(0 - 32 位)
 * 1 - int(33 - 64 位)
 */
public static int[] splitLong(Long num) {
    int[] partial = new int[2];
    partial[0] = (int) (num & 0xffffffffL);
    // The high mask is applied before the shift. Because the int cast keeps only the low 32 bits,
    // sign extension does not matter. Example: 0x1_00000002 splits to [2, 1].
    partial[1] = (int) ((num & 0xffffffff00000000L) >> 32);
    return partial;
}

/**
 * 由 2 个 int 合并为 Long <br/>
 * partial0 - 高 32 位
 * partial1 - 低 32 位
 */
public static long joinLongs(int partial0, int partial1) {
    // The low-word mask stops a negative partial1 from sign-extending into the high bits. Example:
    // joinLongs(1, -1) is 0x1_FFFFFFFF.
    return ((long) partial0) << 32 & 0xffffffff00000000L | partial1 & 0xffffffffL;
}
}
