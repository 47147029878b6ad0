/*
 * Shows the mode settings as a dialog fragment whose sections are built from the cached
 * listen-mode response. onCreateView creates the presenter first, then bindViews hands it each
 * section and attaches it with the response. The presenter then wires the back and save buttons
 * through ModeSettingView. Save sends that same response object to ModeSettingManager and, on
 * success, speaks an exit prompt and dismisses. Lifecycle callbacks keep the static isShowing flag
 * and report states 1 and 2 to the logger.
 */
package com.didi.sdk.business.core.modesettings.view.modesetting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ToastServiceProvider;
import com.didi.sdk.business.core.modesettings.ModeSettingCache;
import com.didi.sdk.business.core.modesettings.ModeSettingLogger;
import com.didi.sdk.business.core.modesettings.ModeSettingManager;
import com.didi.sdk.business.core.modesettings.ModeSettingUiHelper;
import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.core.modesettings.model.RealItems;
import com.didi.sdk.business.core.modesettings.view.ModeSettingActivity;
import com.didi.sdk.business.core.modesettings.view.base.BasePresenterDialogFragment;
import com.didi.sdk.business.core.modesettings.view.base.BaseViewPresenter;
import com.didi.sdk.business.core.modesettings.view.widgets.dispatch.DispatchView;
import com.didi.sdk.business.core.modesettings.view.widgets.other.OtherView;
import com.didi.sdk.business.view.tools.ButtonStyleUtils;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.TextUtil;

public class ModeSettingFragment extends BasePresenterDialogFragment implements ModeSettingView {

    private static final String TAG = "ModeSettingFragment -> ";
    /**
     * Static, so it is shared by every instance: it is set true in onStart and false in onDetach.
     */
    public static boolean isShowing;
    private View backView;
    private View saveView;

    private ScrollView scrollView;
    private LinearLayout modeSettingLayout;
    private ModeSettingPresenter presenter;
    private View rootView;

    /**
     * Read from ModeSettingCache in bindViews; this same object is passed to the presenter and
     * later handed to ModeSettingManager.save.
     */
    private ListenModeResponse listenModeResponse;

    @Override
    public BaseViewPresenter createPresenter(Context context) {
        return makePresenter(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModeSettingLogger.log(TAG + " onCreate()");
        // Style must be set here, before the dialog is created, for the slide animation theme to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The presenter must exist before bindViews, which binds sections to it and attaches it.
        presenter = makePresenter(getActivity());
        final Context context = ModeSettingLogger.getAppContext();
        // Speaks the entry prompt at low priority each time the view is created.
        ModeSettingLogger.speak(context.getString(R.string.hh_modesettings_mode_addvanced_setting_order_pattern_enter_tts), ToastServiceProvider.PRIORITY_LOW);
        View view = inflater.inflate(R.layout.hh_modesettings_fragment_mode_setting, container, false);
        bindViews(view);
        return view;
    }

    public ModeSettingPresenter makePresenter(Context context) {
        return new ModeSettingPresenter(context, this);
    }

    private void bindViews(View v) {
        rootView = v;
        modeSettingLayout = v.findViewById(R.id.mode_setting_layout);
        saveView = v.findViewById(R.id.order_setting_save_setting);
        ButtonStyleUtils.setStyle(saveView, R.drawable.hh_shape_bg_btn_highlight, false, 3);
        backView = v.findViewById(R.id.mode_setting_back);

        this.scrollView = v.findViewById(R.id.mode_setting_scrollview);

        // With no cached response or no data, no section is added, yet the presenter is still
        // attached below with that possibly null response.
        listenModeResponse = ModeSettingCache.getInstance().getResponse();
        if (listenModeResponse != null && listenModeResponse.data != null) {
            ListenModeResponse.ListenModeData data = listenModeResponse.data;
            // Each section is added only if its part of the data is non-null, so zero, one or both
            // may appear, dispatch first.
            boolean hasDispatchView = data.dispatchOrder != null;
            if(hasDispatchView) {//派单
                DispatchView dispatchView = new DispatchView(getActivity());
                View dispatchSectionView = dispatchView.getSection(getActivity());
                presenter.bindSection(dispatchSectionView);
                modeSettingLayout.addView(dispatchView);
            }
            if (data.fiterOrder != null) { //筛单
                OtherView otherView = new OtherView(getActivity());
                View otherSectionView = otherView.getSection(getActivity());
                presenter.bindSection(otherSectionView);
                modeSettingLayout.addView(otherView);
            }
        }
        presenter.attach(this, listenModeResponse);
    }



    /**
     * Each step has its own try, so an exception from the dialog or window, for example a null
     * dialog, is logged and dismiss still runs.
     */
    private void dismissDialog() {
        try {
            Dialog dialog = getDialog();
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(0);
        } catch (Exception e) {
            ModeSettingLogger.logError(TAG + "hide-exception", e);
        }
        try {
            dismiss();
        } catch (Exception e) {
            ModeSettingLogger.logError(TAG + "dismiss-exception", e);
        }
        // A garbage collection is requested after dismissal.
        System.gc();
    }

    public static synchronized ModeSettingFragment newInstance() {
        return new ModeSettingFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to the presenter after the base class has handled it.
        presenter.handleActivityResult(requestCode, resultCode, data);
        ModeSettingLogger.log(TAG + " onActivityResult()");
    }

    @Override
    public void onStart() {
        // Any Throwable from super.onStart is caught silently, so the flag, state report and flush
        // below still run.
        try {
            super.onStart();
        } catch (Throwable e) {
        }
        isShowing = true;
        // State 1 is reported on start and state 2 on detach; each report is flushed at once.
        ModeSettingLogger.reportState(1);
        ModeSettingLogger.flush();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ModeSettingLogger.log(TAG + " onDetach()");
        isShowing = false;
        ModeSettingLogger.reportState(2);
        ModeSettingLogger.flush();
    }

    @Override
    public void onResume() {
        super.onResume();
        ModeSettingLogger.log(TAG + " onResume()");

        // Tips appear one second after each resume, and only if the fragment still has an activity
        // by then.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if(activity != null) {
                    ModeSettingUiHelper.showTips(activity);
                }
            }
        }, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        ModeSettingLogger.log(TAG + " onPause()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ModeSettingLogger.log(TAG + " onDestroyView()");
        FragmentActivity activity = getActivity();
        if( activity != null){
            // When the host is ModeSettingActivity, the whole activity finishes with this view;
            // any other host only has its tips hidden.
            if(activity instanceof  ModeSettingActivity) {
                activity.finish();
            } else {
                ModeSettingUiHelper.hideTips(activity);
            }
        }
    }

    @Override
    public void setBackClickListener(View.OnClickListener onClickListener) {
        // backView and saveView are null until bindViews runs, so these setters work only after
        // onCreateView.
        backView.setOnClickListener(onClickListener);
    }

    @Override
    public void setSaveClickListener(View.OnClickListener onClickListener) {
        saveView.setOnClickListener(onClickListener);
    }

    @Override
    public void close() {
        dismissDialog();
    }

    @Override
    public void save() {
        // Returns silently when the fragment is not added or its activity is destroyed, so no save
        // or close happens then.
        if (!isAdded() || ActivityUtils.isDestroyed(getActivity())) {
            return;
        }
        // Without response data there is nothing to save, so the dialog just closes.
        if (listenModeResponse == null || listenModeResponse.data == null) {
            ModeSettingLogger.log(TAG + " mListenModeResponse is null");
            close();
            return;
        }
        ModeSettingLogger.log(TAG + " saveModeSetting");
        ModeSettingManager.save(listenModeResponse, new ModeSettingManager.SaveCallback() {

            // On failure nothing is spoken and the dialog stays open.
            @Override
            public void onFailure(ListenModeResponse response) {

            }

            @Override
            public void onSuccess(ListenModeResponse response) {
                // If dest has non-empty tts, that text is spoken. Otherwise the default exit text
                // is used, unless dest carries destSetBoxData.addrInfo.value, in which case the
                // advanced exit text is used. For example, dest present with empty tts but with an
                // address value speaks the advanced text.
                RealItems.RealDest dest = response.getDest();
                boolean hasDest = (dest != null) && !TextUtil.isEmpty(dest.tts);
                if (hasDest) {
                    ModeSettingLogger.speak(dest.tts);
                } else {
                    int res = R.string.hh_modesettings_mode_setting_order_pattern_exit_tts_default;
                    if (dest != null && dest.destSetBoxData != null
                        && dest.destSetBoxData.addrInfo != null && dest.destSetBoxData.addrInfo.value != null) {
                        res = R.string.hh_modesettings_mode_addvanced_setting_order_pattern_exit_tts;
                    }
                    final Context context = ModeSettingLogger.getAppContext();
                    ModeSettingLogger.speak(context.getString(res), ToastServiceProvider.PRIORITY_LOW);
                }
                // The dialog closes only after the prompt is queued, and only on success.
                close();
            }
        });
    }
}
