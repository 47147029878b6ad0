package com.peltelin.driver.order_serving.serving.component.bottombar.model;

/**
 * What the bottom bar shows: the action text of the slide, and the running fee with its price type;
 * the passenger card reads the trip's title and prompt from it too.
 */
public class BottomBarInfo {

    public boolean showCost;

    public String feeText;

    public String priceTypeText;

    public boolean clickable;

    public String actionText;

    public boolean visible;

    public String title;

    public String promptText;

    public String promptSubText;

    public int promptStyle;
}
