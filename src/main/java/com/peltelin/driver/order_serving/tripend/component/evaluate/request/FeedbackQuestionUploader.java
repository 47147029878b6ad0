package com.peltelin.driver.order_serving.tripend.component.evaluate.request;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.ResponseListener;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.EvaluateTag;

import java.util.List;

/**
 * Sends the driver's feedback on the passenger: an answer to a questionnaire question, or the
 * satisfaction rating with its tags and comment.
 */
public class FeedbackQuestionUploader {

    public void upload(final String oid, final String questionId, final String questionBody, final int questionStage,
                       final int answerState, final String answerText, final ResponseListener<BaseNetResponse> listener) {
        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {
                NetRequest request = new NetRequest.NetRequestBuilder()
                        .setPath("dPostFeedbackQuestion")
                        .setThreadType(ThreadType.MAIN)
                        .addParam("oid", oid)
                        .addParam("question_id", questionId)
                        .addParam("question_body", questionBody)
                        .addParam("question_stage", questionStage)
                        .addParam("answer_state", answerState)
                        .addParam("answer_text", answerText)
                        .build();
                NetManager.getInstance().send(request, listener);
            }
        });
    }

    /**
     * The listener gets the order's new trip detail.
     */
    public void submit(final String comment, final List<EvaluateTag> tags, final String oid, final int state,
                       final ResponseListener listener) {
        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {
                StringBuilder tagIds = new StringBuilder();
                for (EvaluateTag tag : tags) {
                    if (tagIds.length() > 0) {
                        tagIds.append(',');
                    }
                    tagIds.append(tag.tagId);
                }
                NetRequest request = new NetRequest.NetRequestBuilder()
                        .setPath("dPostFeedbackSatisfaction")
                        .setThreadType(ThreadType.MAIN)
                        .addParam("oid", oid)
                        .addParam("state_evaluate", state)
                        .addParam("tag_ids", tagIds.toString())
                        .addParam("comment", comment)
                        .build();
                NetManager.getInstance().send(request, new ResponseListener<NTripDetailResponse>() {
                    @Override
                    public void onReceiveResponse(String tag, NTripDetailResponse response) {
                        listener.onReceiveResponse(tag, response);
                    }

                    @Override
                    public void onReceiveError(String tag, BaseNetResponse error) {
                        listener.onReceiveError(tag, error);
                    }
                });
            }
        });
    }
}
