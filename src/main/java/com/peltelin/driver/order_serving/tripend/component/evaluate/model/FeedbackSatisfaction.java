package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * How satisfied the driver was with the passenger: the question, the choices, and whether the
 * driver has answered (1) or not (0).
 */
public class FeedbackSatisfaction implements Serializable {

    @SerializedName("title_evaluate")
    public String titleEvaluate;

    @SerializedName("is_replied")
    public int isReplied;

    @SerializedName("content_evaluate_collection")
    public List<ContentEvaluate> contentEvaluateCollection;
}
