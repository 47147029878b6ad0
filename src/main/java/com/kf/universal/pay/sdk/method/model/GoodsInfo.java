package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/** A goods card offered on the pay sheet (a save card, member card or discount package). */
public class GoodsInfo implements Serializable {
    public String goodsId;
    public String title;
    public String goodsName;
    public String goodsDesc;
    public String goodsUrl;
    public String goodsIcon;
    public String bgImg;
    public String arrowIcon;
    public String price;
    public String priceTitle;
    public String originPrice;
    public String extInfoStr;
    /** 1 when the user chose the goods. */
    public int selected;
    /** The folded tag's look; null shows the card expanded. */
    public GoodsFoldInfo goodsFoldInfo;

    public static class GoodsFoldInfo implements Serializable {
        public String goodsIcon;
        public String deductionDes;
        public String bgColor;
        public String wireframeColor;
    }
}
