package com.kf.universal.pay.onecar.bean;

import java.io.Serializable;

/** The fee explanation under the price: a question link, or a title and text. */
public class FeeExplainModel implements Serializable {
    public String url;
    public String title;
    public String desc;
    public String scene;
}
