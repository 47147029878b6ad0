/*
 * Row model whose driverInfo and tools fields hold untyped payloads.
 */
package com.peltelin.driver.home.main.personcenter.model.pojo;

public class CenterItem {
    public static final int TYPE_HEADER = 3;

    public int itemType;
    public Object driverInfo;
    public Object tools;
}
