package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The rating part of a trip's final detail: the questions asked about the passenger, or the
 * satisfaction rating, and the text of the entrance that changes a given rating.
 */
public class EvaluateInfo implements Serializable {

    @SerializedName("feedback_questionnaire_list")
    public List<FeedbackQuestionnaire> feedbackQuestionnaireList;

    @SerializedName("feedback_satisfaction")
    public FeedbackSatisfaction feedbackSatisfaction;

    @SerializedName("feedback_change_text")
    public String feedbackChangeText;
}
