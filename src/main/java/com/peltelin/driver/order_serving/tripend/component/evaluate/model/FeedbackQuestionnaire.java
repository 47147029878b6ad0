package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A question about the passenger and its answers; questionAnswerStatus is 1 once answered, and
 * the chosen answer then has answerIsChosen 1.
 */
public class FeedbackQuestionnaire implements Serializable {

    @SerializedName("question_id")
    public String questionId;

    @SerializedName("question_body")
    public String questionBody;

    @SerializedName("question_stage")
    public int questionStage;

    @SerializedName("question_answer_status")
    public int questionAnswerStatus;

    @SerializedName("answer_list")
    public List<Answer> answerList;

    public static class Answer implements Serializable {

        @SerializedName("answer_text")
        public String answerText;

        @SerializedName("answer_state")
        public int answerState;

        @SerializedName("answer_is_chosen")
        public int answerIsChosen;
    }
}
