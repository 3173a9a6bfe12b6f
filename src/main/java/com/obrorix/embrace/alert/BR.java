package com.obrorix.embrace.alert;

/**
 * Data binding variable and property ids. The ids are the ones the binding classes test in
 * setVariable for the item layouts these variables are bound to (embrace 2, data 3, value 4,
 * firmware 8, content 9); 0 stands for every property.
 */
public class BR {
    public static final int _all = 0;
    public static final int embrace = 2;
    public static final int data = 3;
    public static final int value = 4;
    public static final int firmware = 8;
    public static final int content = 9;
}
