/*
 * A ConstraintLayout that inflates an evaluation card and fills it in one of two modes: a
 * questionnaire shown one question at a time, or a rating row built from FeedbackSatisfaction.
 * Call initGlobalData before any refresh, because the click handlers and the dialog code
 * dereference mActivity and mOid with !!. Tapping an unanswered answer uploads it and, on success,
 * marks the model as chosen and redraws. Dialogs opened from the card call refreshEvaluateData
 * when submitted; it refetches the trip detail and either stores the new satisfaction data or
 * rebuilds the rating row. The feedbackSatisfaction field is shared by the detail entrance click
 * handler and that refetch, so a refetch changes what an existing entrance listener opens.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.LoadingManager
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.view.DialogHelper
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.ResponseListener
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.ServingOmegaUtil
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.ContentEvaluate
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.EvaluateInfo
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.FeedbackQuestionnaire
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.FeedbackSatisfaction
import com.peltelin.driver.order_serving.tripend.component.evaluate.request.FeedbackQuestionUploader
import com.peltelin.driver.order_serving.tripend.component.evaluate.listener.EvaluateDialogListener
import com.peltelin.driver.order_serving.tripend.component.evaluate.view.EvaluateContentView
import com.peltelin.driver.order_serving.tripend.component.evaluate.view.DialogUnEvaluateFragment
import com.peltelin.driver.order_serving.tripend.component.evaluate.view.EvaluateDialogFragment
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail
import com.peltelin.driver.order_serving.tripend.request.OrderRequester

/**
 * 评价模块，显示用户评价
 */
class EvaluateComponent : ConstraintLayout {
    private lateinit var mRootView: View
    private lateinit var mTvEvaluateTitle: KfTextView
    private lateinit var mDetailEntrance: KfTextView
    private lateinit var mContentContainer: LinearLayout
    /**
     * Read at click time by the detail entrance listener rather than captured, so replacing it in
     * refreshEvaluateData takes effect without re-registering the listener.
     */
    private var feedbackSatisfaction: FeedbackSatisfaction? = null

    private var mActivity: FragmentActivity? = null
    private var mOid: String? = null

    // 场景值，请求详情数据时使用
    private var mScene = 0

    constructor(context: Context) : super(context) {
        initGlobalView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initGlobalView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initGlobalView()
    }

    /**
     * Every constructor calls this, so the lateinit views are set before any refresh method runs;
     * with attachToRoot true the inflater returns this component as mRootView.
     */
    private fun initGlobalView() {
        mRootView =
            LayoutInflater.from(context).inflate(R.layout.hh_main_view_component_evaluate, this, true)
        mTvEvaluateTitle = mRootView.findViewById(R.id.component_tv_evaluate_title)
        mContentContainer = mRootView.findViewById(R.id.component_container_evaluate_content)
        mDetailEntrance = mRootView.findViewById(R.id.component_tv_toDetail)
    }

    // 初始化页面需要的基础数据
    fun initGlobalData(activity: FragmentActivity?, oid: String?, scene: Int) {
        // Values are stored as given, including nulls; later uses of mActivity!! and mOid!! throw
        // if null was passed here.
        mActivity = activity
        mOid = oid
        mScene = scene
    }

    /**
     *  刷新满意度问卷评价组件
     */
    fun refreshQuestionEvaluateView(
        isAutoRun: Boolean, questionnaireList: List<FeedbackQuestionnaire>,
        index: Int
    ) {
        // An out-of-range index draws nothing and leaves the card as it was, which also stops the
        // auto-run and post-upload recursion after the last question.
        if (index >= questionnaireList.size) {
            return
        }
        val questionnaire = questionnaireList[index]
        mTvEvaluateTitle.text = questionnaire.questionBody
        val questionStatus = questionnaire.questionAnswerStatus
        if (mContentContainer.childCount > 0) {
            mContentContainer.removeAllViews()
        }
        for (answer in questionnaire.answerList) {
            // break, not continue: a null answer hides every answer after it as well.
            if (answer == null) {
                break
            }
            // Only answers whose answerIsChosen equals the question status are drawn, so status 1
            // shows just the chosen answer(s), and any other status shows the answers with the
            // same value.
            if (questionStatus != answer.answerIsChosen) {
                continue
            }
            val content = EvaluateContentView(
                mContentContainer.context
            )
            // Zero width with weight 1 lets the drawn answers share the container width equally,
            // e.g. three answers get a third each.
            content.layoutParams =
                LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            content.setOid(mOid)
            content.setupAnswer(
                questionStatus, answer.answerState,
                answer.answerText, questionnaire.questionId
            )
            content.setContentText(answer.answerText)
            // An answered question gets a disabled view with no listener. With isAutoRun it
            // immediately recurses to the next index, so a list [answered, answered, unanswered]
            // started at 0 ends up showing question 2.
            if (questionStatus == 1) {
                content.isEnabled = false
                mContentContainer.addView(
                    content
                )
                if (isAutoRun) {
                    refreshQuestionEvaluateView(isAutoRun, questionnaireList, index + 1)
                }
                continue
            }
            content.isEnabled = true
            content.setOnClickListener {
                if (ClickUtils.isFastClick()) {
                    return@setOnClickListener
                }
                // mOid!! throws here if initGlobalData was never given an order id.
                FeedbackQuestionUploader()
                    .upload(
                        mOid!!,
                        questionnaire.questionId,
                        questionnaire.questionBody,
                        questionnaire.questionStage,
                        answer.answerState,
                        answer.answerText,
                        object : ResponseListener<BaseNetResponse> {
                            override fun onReceiveResponse(requestId: String?, response: BaseNetResponse?) {
                                onUploadSuccess(requestId, response)
                            }

                            // Failure is only logged; the view is not redrawn, so the answer stays
                            // enabled and can be tapped again.
                            override fun onReceiveError(requestId: String?, response: BaseNetResponse?) {
                                BusinessLogger.getInstance()
                                    .error("fail to upload feedback question data")
                            }

                            fun onUploadSuccess(
                                requestId: String?,
                                response: BaseNetResponse?
                            ) {
                                // The shared model objects are mutated so every later redraw sees
                                // the question as answered.
                                answer.answerIsChosen = 1
                                questionnaire.questionAnswerStatus = 1
                                // The first call redraws this question in its answered, disabled
                                // form. The second replaces it with the next question, or, past
                                // the last index, returns early and leaves the answered form
                                // visible.
                                refreshQuestionEvaluateView(false, questionnaireList, index)
                                refreshQuestionEvaluateView(
                                    false,
                                    questionnaireList,
                                    index + 1
                                )
                            }
                        })
            }
            mContentContainer.addView(content)
        }
    }

    fun refreshEvaluateDetailEntrance(evaluateInfo: EvaluateInfo) {
        feedbackSatisfaction = evaluateInfo.feedbackSatisfaction
        // Either an empty label or missing satisfaction data hides the entrance and skips
        // installing a click listener.
        if (TextUtil.isEmpty(evaluateInfo.feedbackChangeText) || feedbackSatisfaction == null) {
            mDetailEntrance.visibility = GONE
            return
        }
        mDetailEntrance.visibility = VISIBLE
        mDetailEntrance.text = evaluateInfo.feedbackChangeText
        mDetailEntrance.setOnClickListener {
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // An empty titleEvaluate makes the click do nothing; otherwise isReplied decides the
            // dialog, and values other than 0 and 1 also do nothing.
            if (!TextUtil.isEmpty(feedbackSatisfaction?.titleEvaluate)) {
                if (feedbackSatisfaction?.isReplied == 0) {
                    // The not-yet-rated case gets the whole satisfaction object and the order id,
                    // and a submit triggers a refetch.
                    val fragment = DialogUnEvaluateFragment()
                    val bundle = Bundle()
                    bundle.putSerializable("data_feedbackSatisfaction", feedbackSatisfaction)
                    bundle.putString("order_id", mOid)
                    fragment.arguments = bundle
                    fragment.setSubCommitListener(object : EvaluateDialogListener {
                        override fun onEvaluateSubmitted() {
                            refreshEvaluateData()
                        }
                    })
                    DialogHelper.getInstance()
                        .showDialog(mActivity!!.supportFragmentManager, fragment, 0)
                } else if (feedbackSatisfaction != null && feedbackSatisfaction?.isReplied == 1) {
                    // Starts from element 0 as a fallback, then takes the first item whose
                    // isChosen equals isReplied (1). For example, with isChosen values [0, 1, 0]
                    // it shows the second item.
                    var evaluate: ContentEvaluate =
                        feedbackSatisfaction!!.contentEvaluateCollection[0]
                    for (eval in feedbackSatisfaction!!.contentEvaluateCollection) {
                        if (eval.isChosen == feedbackSatisfaction!!.isReplied) {
                            evaluate = eval
                            break
                        }
                    }
                    showEvaluateDialog(feedbackSatisfaction!!.isReplied, evaluate)
                }
            }
        }
    }

    /**
     * 更新评价详情数据
     *
     * @param feedbackSatisfaction
     */
    fun refreshEvaluateView(feedbackSatisfaction: FeedbackSatisfaction) {
        // Unlike the questionnaire path, this never touches isAutoRun state; it redraws from
        // isReplied alone.
        mTvEvaluateTitle.text = feedbackSatisfaction.titleEvaluate

        if (mContentContainer.childCount > 0) {
            mContentContainer.removeAllViews()
        }
        for (item in feedbackSatisfaction.contentEvaluateCollection) {
            // Keeps only items whose isChosen matches isReplied, so an unrated order shows the
            // selectable options and a rated one shows the chosen rating.
            if (item == null || item.isChosen != feedbackSatisfaction.isReplied) {
                continue
            }

            val content = EvaluateContentView(
                mContentContainer.context
            )
            content.layoutParams =
                LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            content.setStateIcon(item.stateEvaluate, item.iconUnchoseUrl)
            if (feedbackSatisfaction.isReplied == 0) {
                content.setContentText(item.iconText)
                content.setTextColor(R.color.color_333333)
                // Clicking opens the dialog for that option and logs its stateEvaluate through
                // EvaluateUtil.
                content.setOnClickListener {
                    if (ClickUtils.isFastClick()) {
                        return@setOnClickListener
                    }
                    showEvaluateDialog(feedbackSatisfaction.isReplied, item)
                    EvaluateUtil.handleDriverOmega(item.stateEvaluate)
                }
                mDetailEntrance.visibility = GONE // 非有评价前不显示
            } else {
                content.setContentText(item.explainText)
                // stateEvaluate 3 selects one colour; every other rated state uses the second.
                if (item.stateEvaluate == 3) {
                    content.setTextColor(R.color.color_FA6528)
                } else {
                    content.setTextColor(R.color.color_FE2D21)
                }
                mDetailEntrance.setText(R.string.hh_main_review_evaluate_detail)
                // setOnClickListener replaces earlier listeners, so if several items match, the
                // entrance opens the last one drawn. It also overrides any listener set by
                // refreshEvaluateDetailEntrance.
                mDetailEntrance.setOnClickListener {
                    if (ClickUtils.isFastClick()) {
                        return@setOnClickListener
                    }
                    showEvaluateDialog(feedbackSatisfaction.isReplied, item)
                    ServingOmegaUtil.clickCommentDetail(mActivity!!.resources.getString(R.string.hh_main_review_evaluate_detail))
                }
                mDetailEntrance.visibility = VISIBLE
            }
            mContentContainer.addView(content)
        }
    }

    /**
     * Passes isEvaluated, the chosen item and the order id as fragment arguments; a submit
     * refetches the detail so the card reflects the new rating.
     */
    private fun showEvaluateDialog(isEvaluated: Int, evaluate: ContentEvaluate) {
        val args = Bundle()
        args.putInt("is_evaluated", isEvaluated)
        args.putSerializable("data_evaluate", evaluate)
        args.putString("order_id", mOid)
        val dialog = EvaluateDialogFragment()
        dialog.arguments = args
        dialog.setSubmitCallback(object : EvaluateDialogListener {
            override fun onEvaluateSubmitted() {
                refreshEvaluateData()
            }
        })
        // mActivity!! throws if initGlobalData was not called with an activity.
        DialogHelper.getInstance().showDialog(mActivity!!.supportFragmentManager, dialog, 0)
    }

    fun refreshEvaluateData() {
        // An empty or null order id returns before the loader is shown, so there is nothing to
        // dismiss.
        if (TextUtil.isEmpty(mOid)) {
            return
        }
        // The loader is dismissed in both the success and the error callback, so each request
        // shows and hides it exactly once.
        LoadingManager.getInstance().show(mActivity, false)
        // Both flags come from mScene: scene 1 gives (false, false), scene 3 gives (true, true),
        // and any other scene, e.g. 0, gives (true, false).
        OrderRequester().fetchFinalDetail(
            mOid!!, mScene != 1,
            mScene == 3, object : ResponseListener<NTripDetailResponse> {
                override fun onReceiveResponse(
                    requestId: String?,
                    response: NTripDetailResponse?
                ) {
                    onDetailLoaded(requestId, response)
                }

                override fun onReceiveError(requestId: String?, response: BaseNetResponse) {
                    LoadingManager.getInstance().dismiss(mActivity)
                }

                fun onDetailLoaded(
                    requestId: String?,
                    response: NTripDetailResponse?
                ) {
                    LoadingManager.getInstance().dismiss(mActivity)
                    // A null response, data or evaluateInfo only dismisses the loader and leaves
                    // the card unchanged.
                    val data: TripEndDetail? = response?.data
                    val evaluateInfo: EvaluateInfo? = data?.evaluateInfo
                    if (evaluateInfo != null) {
                        // When a questionnaire list is present, the satisfaction data is only
                        // stored for the detail entrance and the visible questionnaire is not
                        // redrawn; without a list any satisfaction data rebuilds the view.
                        if (evaluateInfo.feedbackQuestionnaireList != null &&
                            !evaluateInfo.feedbackQuestionnaireList.isEmpty()
                        ) {
                            feedbackSatisfaction = evaluateInfo.feedbackSatisfaction
                        } else {
                            evaluateInfo.feedbackSatisfaction?.let { refreshEvaluateView(it) }
                        }

                    }
                }
            })
    }
}
