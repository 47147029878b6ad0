package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A tag the driver can give the passenger when rating: its id, its text, and whether the driver
 * has checked it.
 */
public class EvaluateTag implements Serializable {

    @SerializedName("tag_id")
    public String tagId;

    @SerializedName("tag_info")
    public String tagInfo;

    private transient boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
