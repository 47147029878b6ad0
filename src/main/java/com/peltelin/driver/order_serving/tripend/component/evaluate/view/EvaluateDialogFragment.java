/*
 * Shows a bottom-anchored dialog for a trip-end evaluation. It is either an editable form or a
 * read-only view of a past evaluation, chosen by the "is_evaluated" argument. Arguments are read
 * in onCreate, views are bound in onViewCreated, and then one of two layout paths fills them from
 * a ContentEvaluate. Tag selection and comment input update the shared fields hasSelectedTag and
 * commentText, which decide whether submit is enabled. Submitting uploads the comment, selected
 * tags, order id and state, then either notifies the callback and dismisses, or shows a toast.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.InterceptRouter;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.LoadingManager;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseListener;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;
import com.peltelin.driver.order_serving.tripend.component.evaluate.adapter.EvaluateGridLayoutManager;
import com.peltelin.driver.order_serving.tripend.component.evaluate.adapter.SpacingItemDecoration;
import com.peltelin.driver.order_serving.tripend.component.evaluate.adapter.TagAdapter;
import com.peltelin.driver.order_serving.tripend.component.evaluate.listener.EvaluateDialogListener;
import com.peltelin.driver.order_serving.tripend.component.evaluate.listener.OnTagSelectedListener;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.ContentEvaluate;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.EvaluateTag;
import com.peltelin.driver.order_serving.tripend.component.evaluate.request.FeedbackQuestionUploader;
import com.peltelin.driver.order_serving.ServingOmegaUtil;

import java.util.ArrayList;
import java.util.List;

public class EvaluateDialogFragment extends DialogFragment implements View.OnClickListener,
        OnTagSelectedListener, InputCommentView.OnContentChangeListener {
    private static final String TAG = "DialogEvaluateFragment";
    private View rootView;
    private AppCompatImageView submitLoadingIcon;
    private TagAdapter tagAdapter;
    /**
     * Zero selects the editable layout and any other value the read-only one; the same value is
     * also handed to TagAdapter.
     */
    private int evaluatedState;
    private String orderId;
    /**
     * True when stateEvaluate is 3, which lets submit be enabled with no tag and no comment.
     */
    private boolean isPositive;
    private EvaluateDialogListener submitCallback;
    private View placeHolderView;
    private ImageView cancelButton;
    private EvaluateContentView evaluateContentView;
    private KfTextView questionText;
    private RecyclerView tagRecyclerView;
    private InputCommentView inputView;
    private KfTextView inputEvaluatedText;
    private KfTextView submitButton;
    private LinearLayout commentingArea;

    private ContentEvaluate contentEvaluate;
    /**
     * Mirrors whether the tag adapter currently has at least one selection; read by
     * updateSubmitEnabled.
     */
    private boolean hasSelectedTag = false;
    /**
     * Holds the latest input text; it is reused and overwritten rather than replaced, so it stays
     * final.
     */
    private final StringBuilder commentText = new StringBuilder();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so the fields exist before onViewCreated uses them; the arguments bundle must
        // be present and carry a "data_evaluate" ContentEvaluate.
        initArguments();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.KFBottomDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.hh_main_fragment_dialog_evaluate);
        // Touches outside the sheet do not close it, so closing goes through the cancel button or
        // the submit success path.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // A colour value of 0 is fully transparent, so only the layout's own background shows.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Pins the window to the bottom edge at full screen width, with a slide style for
            // enter and exit.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.windowAnimations = R.style.KFBottomDialogAnimStyle;
            dialogWindow.setAttributes(layoutParams);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned here is the one bindViews searches, so every id looked up later must
        // exist in this layout.
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.hh_main_fragment_dialog_evaluate, null, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        if (evaluatedState == 0) {
            showUnevaluatedLayout();
        } else {
            showEvaluatedLayout();
        }
    }

    private void initArguments() {
        Bundle args = getArguments();
        evaluatedState = args.getInt("is_evaluated");
        orderId = args.getString("order_id");
        contentEvaluate = (ContentEvaluate) args.getSerializable("data_evaluate");
        // The same stateEvaluate == 3 test also picks the text colour in bindContent.
        isPositive = contentEvaluate.stateEvaluate == 3;
    }

    private void bindViews(View view) {
        cancelButton = view.findViewById(R.id.cancel_btn);
        evaluateContentView = view.findViewById(R.id.view_evaluate_content);
        questionText = view.findViewById(R.id.tv_evaluate_question);
        tagRecyclerView = view.findViewById(R.id.view_recycler);
        inputView = view.findViewById(R.id.view_input);
        inputEvaluatedText = view.findViewById(R.id.tv_input_evaluated);
        submitButton = view.findViewById(R.id.tv_submit);
        submitLoadingIcon = view.findViewById(R.id.iv_submitint);
        placeHolderView = view.findViewById(R.id.view_place_holder);
        commentingArea = view.findViewById(R.id.dialog_evaluate_commenting_area);
    }

    private void showUnevaluatedLayout() {
        bindContent();
        // Once laid out, let the commenting area take the remaining height
        evaluateContentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Posted so the weight change runs after the current layout pass. The
                        // listener is never removed, so this re-runs on every global layout, and
                        // the cast requires commentingArea's parent to be a LinearLayout.
                        evaluateContentView.post(new Runnable() {
                            @Override
                            public void run() {
                                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) commentingArea.getLayoutParams();
                                param.weight = 1;
                            }
                        });
                    }
                });
        // The editable layout offers the full tagList, while the read-only layout shows only
        // chosenTagList.
        setupTags(contentEvaluate.tagList);

        if (!TextUtil.isEmpty((CharSequence) contentEvaluate.enquireText)) {
            questionText.setText(contentEvaluate.enquireText);
            questionText.setVisibility(View.VISIBLE);
        } else {
            questionText.setVisibility(View.GONE);
        }

        submitButton.setVisibility(View.VISIBLE);
        submitButton.setOnClickListener(this);
        // Nothing is selected or typed yet, so the button starts enabled only for a positive
        // state: state 3 is enabled at once, any other state stays disabled until a tag or text
        // arrives.
        updateSubmitEnabled();

        if (!TextUtil.isEmpty((CharSequence) contentEvaluate.submitBtnText)) {
            submitButton.setText(contentEvaluate.submitBtnText);
        }

        // When the entrance flag is not 1 the input is hidden and commentText stays empty, so only
        // tags or a positive state can enable submit.
        if (contentEvaluate.isWriteEntranceAppear == 1) {
            if (!TextUtil.isEmpty((CharSequence) contentEvaluate.hintText)) {
                inputView.setHint(contentEvaluate.hintText);
            }
            inputView.setOnContentChangeListener(this);
            inputView.setVisibility(View.VISIBLE);
            // Each hint layout change is reported as a tracking event carrying the hint text.
            inputView.setLayoutChangeListener(this::onHintLayoutChanged);
        } else {
            inputView.setVisibility(View.GONE);
        }

        inputEvaluatedText.setVisibility(View.GONE);
        placeHolderView.setVisibility(View.GONE);
    }

    private void onHintLayoutChanged() {
        ServingOmegaUtil.clickCommentMore(contentEvaluate.hintText);
    }

    /**
     * Read-only mode: no submit, no input and no question, only the stored tags and comment.
     */
    private void showEvaluatedLayout() {
        bindContent();
        setupTags(contentEvaluate.chosenTagList);
        submitButton.setVisibility(View.GONE);
        inputView.setVisibility(View.GONE);
        questionText.setVisibility(View.GONE);

        if (!TextUtil.isEmpty((CharSequence) contentEvaluate.chosenContent)) {
            inputEvaluatedText.setText(contentEvaluate.chosenContent);
            inputEvaluatedText.setVisibility(View.VISIBLE);
        } else {
            inputEvaluatedText.setVisibility(View.GONE);
        }

        placeHolderView.setVisibility(View.VISIBLE);
    }

    private void bindContent() {
        cancelButton.setOnClickListener(this);

        evaluateContentView.setStateIcon(contentEvaluate.stateEvaluate, contentEvaluate.iconUnchoseUrl);
        evaluateContentView.setContentText(contentEvaluate.explainText);
        // Positive evaluations (state 3) use one colour resource; every other state uses the
        // other.
        int color = contentEvaluate.stateEvaluate == 3 ?
                R.color.color_FA6528 : R.color.color_FE2D21;
        evaluateContentView.setTextColor(color);
    }

    /**
     * A non-empty list gets a two-column grid with spacing between cells. A null or empty list
     * hides the RecyclerView and leaves tagAdapter null, which submitFeedback covers by sending an
     * empty list.
     */
    private void setupTags(List<EvaluateTag> evaluateTags) {
        if (evaluateTags != null && !evaluateTags.isEmpty()) {
            EvaluateGridLayoutManager gridLayoutManager = new EvaluateGridLayoutManager(getContext(), 2);
            tagAdapter = new TagAdapter(getContext(), evaluatedState);
            tagAdapter.setData(evaluateTags);
            tagAdapter.setOnTagSelectedListener(this);
            tagRecyclerView.setLayoutManager(gridLayoutManager);
            tagRecyclerView.setAdapter(tagAdapter);
            int spacing = getResources().getDimensionPixelSize(R.dimen._10_dp);
            // Item decorations accumulate, so calling this twice on the same view would double the
            // spacing; onViewCreated calls it once.
            tagRecyclerView.addItemDecoration(new SpacingItemDecoration(2, spacing));
        } else {
            tagRecyclerView.setVisibility(View.GONE);
        }
    }

    public void updateSubmitEnabled() {
        // For example, a negative state with no tag and empty text is disabled; typing one
        // character makes length 1 and enables it.
        submitButton.setEnabled(hasSelectedTag || commentText.length() > 0 || isPositive);
    }

    private void submitFeedback() {
        // The early return also covers the submit click being handled while the button is
        // disabled.
        if (!submitButton.isEnabled()) {
            return;
        }

        // Hiding the button while the request is pending prevents a second tap from sending a
        // duplicate upload.
        showSubmitLoading();

        new FeedbackQuestionUploader()
                .submit(commentText.toString(), tagAdapter != null ? tagAdapter.getSelectedTags() : new ArrayList<EvaluateTag>(), orderId, contentEvaluate.stateEvaluate, new ResponseListener() {
                    @Override
                    public void onReceiveResponse(String reqTag, Object response) {
                        // The cast assumes the uploader delivers an NTripDetailResponse on
                        // success.
                        NTripDetailResponse nTripDetailResponse = (NTripDetailResponse) response;
                        onSubmitSuccess(reqTag, nTripDetailResponse);
                    }

                    @Override
                    public void onReceiveError(String reqTag, BaseNetResponse nAnyResponse) {
                        // A transport-level error only restores the button and logs; unlike
                        // handleSubmitError it shows no toast.
                        hideSubmitLoading();
                        if (nAnyResponse != null) {
                            BusinessLogger.getInstance().error(TAG, "dPostFeedbackSatisfaction errno = " + nAnyResponse.errno + ". errmsg = " + nAnyResponse.errmsg);
                        }
                    }

                    public void onSubmitSuccess(String reqTag, NTripDetailResponse nAnyResponse) {
                        hideSubmitLoading();
                        // Only errno 0 counts as success; the callback runs before the dialog is
                        // dismissed.
                        if (nAnyResponse != null && nAnyResponse.errno == 0) {
                            if (submitCallback != null) {
                                submitCallback.onEvaluateSubmitted();
                            }

                            if (getDialog() != null) {
                                getDialog().dismiss();
                            }
                        } else {
                            // A null body or a non-zero errno both end up here.
                            handleSubmitError(nAnyResponse);
                        }
                    }
                });
    }

    private void handleSubmitError(BaseNetResponse response) {
        if (response != null) {
            // Shows the server's own message and logs the error code with it.
            InterceptRouter.getInstance().showToast(response.errmsg);
            BusinessLogger.getInstance().error(TAG, "dPostFeedbackSatisfaction errno = " + response.errno + ". errmsg = " + response.errmsg);
        } else {
            // With no response at all, a generic local network error string is shown.
            InterceptRouter.getInstance().showToast(R.string.driver_sdk_local_err_network);
        }
    }

    private void showSubmitLoading() {
        // Pairs with hideSubmitLoading, which reverses both the global loading indicator and the
        // button/icon swap.
        LoadingManager.getInstance().show(getActivity(), false);
        submitButton.setVisibility(View.GONE);
        submitLoadingIcon.setVisibility(View.VISIBLE);
    }

    private void hideSubmitLoading() {
        LoadingManager.getInstance().dismiss(getActivity());
        submitButton.setVisibility(View.VISIBLE);
        submitLoadingIcon.setVisibility(View.GONE);
    }

    @Override
    public void onTagSelected(EvaluateTag tag, boolean selected) {
        // Recounted from the adapter instead of trusting the selected flag, so deselecting works:
        // two tags chosen, one removed, leaves size 1 and the flag stays true.
        hasSelectedTag = tagAdapter.getSelectedTags().size() > 0;
        updateSubmitEnabled();
    }

    @Override
    public void onContentChanged(CharSequence content) {
        // Clears and refills the buffer so it always equals the current input text.
        commentText.setLength(0);
        commentText.append(content);
        updateSubmitEnabled();
    }

    /**
     * Must be set before a submit succeeds to be notified; if it is null, success just dismisses.
     */
    public void setSubmitCallback(EvaluateDialogListener submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Logs the close event first, then dismisses if the dialog still exists.
        if (viewId == R.id.cancel_btn) {
            ServingOmegaUtil.clickCommentClose();
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        } else if (viewId == R.id.tv_submit) {
            submitFeedback();
            // The tracking event fires after submitFeedback returns, even when the disabled check
            // made it do nothing.
            ServingOmegaUtil.submitComment(contentEvaluate.submitBtnText);
        }
    }
}
