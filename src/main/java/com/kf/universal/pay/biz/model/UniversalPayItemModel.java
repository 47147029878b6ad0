package com.kf.universal.pay.biz.model;

import java.io.Serializable;

/** One pay channel row of a pay list: the channel, its name and icon, and whether it is checked. */
public class UniversalPayItemModel implements Serializable {
    public int id;
    public String title;
    public String iconUrl;
    public boolean isSelected;
}
