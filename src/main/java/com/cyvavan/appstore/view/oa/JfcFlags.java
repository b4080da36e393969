/*
 * Defines integer bit flags, each a distinct power of two, so any set of them combines by bitwise
 * OR.
 */
package com.cyvavan.appstore.view.oa;

public interface JfcFlags {
    public static final int New = 1;
    public static final int Add = 2;
    public static final int Remove = 4;
    public static final int Delete = 8;
    public static final int Search = 16;
    public static final int Find = 32;
    public static final int Goto = 64;
    /**
     * Sum of all seven flags above: 1+2+4+8+16+32+64 = 127.
     */
    public static final int All = 127;
}
