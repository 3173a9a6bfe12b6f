/*
 * Byte codes 0 through 4 for five sensitivity modes; the private constructor keeps the class from
 * being instantiated.
 */
package com.obrorix.lib.datamodel.device;

public class Sensitivity  {

    private Sensitivity(){}
    public static final byte OFF_MODE = 0x00;
    public static final byte ACTIVE_MODE = 0x01;
    public static final byte DEFAULT_MODE = 0x02;
    public static final byte REST_MODE = 0x03;
    public static final byte ALL_MODE = 0x04;
}
