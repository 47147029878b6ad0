/*
 * Renders the destination-change intercept card. getView inflates the layout, keeps the title,
 * content and two button views, and tints backgrounds by theme. showIntercept fills the texts and
 * places button entries from the list onto the two button views, skipping entries without text and
 * falling back to one default button when none shows. Clicks go to the presenter as confirm or
 * refuse, and updateCountDown appends the remaining seconds to the flagged button and closes the
 * dialog at zero. getView must run before showIntercept, since it sets the view fields that
 * showIntercept uses.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.ThemeProvider;
import com.didi.sdk.business.view.tools.ButtonStyleUtils;
import com.didi.sdk.foundation.tools.ResourceHelper;
import com.didi.sdk.foundation.tools.UiExtensionsKt;
import com.didi.sdk.tools.utils.ClickUtils;
import com.didi.sdk.tools.utils.ColorUtils;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 前往目的地拦截 Layout
 */
class InterceptLayout implements InterceptView{
    private static final String confirmTag = "confirm";
    private static final String refuseTag = "refuse";
    private final Context context;
    private final ViewGroup parent;
    private ModifyDestinationPresenter presenter;
    /**
     * Set only by showDialog, and cleared to null whenever it is dismissed or its button callback
     * fires, so it is never dismissed twice.
     */
    private DialogFragment dialog;
    private KfTextView titleView;
    private KfTextView contentView;
    private LinearLayout buttonsLayout;
    private KfTextView firstButton;
    private KfTextView secondButton;
    /**
     * The first and second button views, in that order, filled by getView; showButtons and
     * showDefaultButton index into this list.
     */
    private final List<KfTextView> buttonViews = new ArrayList<>();
    /**
     * Text and view of the last shown button whose entry asked for a countdown; updateCountDown
     * rewrites that view.
     */
    private String countDownText;
    private KfTextView countDownButton;



    InterceptLayout(Context context, ViewGroup container) {
        this.parent = container;
        this.context = context;
    }

    @Override
    public View getView() {
        // Inflated against parent for its layout params but not attached, so the caller adds the
        // returned view.
        View v = LayoutInflater.from(context).inflate(R.layout.hh_main_layout_sale_order_update_destination_bar, parent, false);
        titleView = v.findViewById(R.id.show_title);
        contentView = v.findViewById(R.id.show_content);
        buttonsLayout = v.findViewById(R.id.buttons);
        firstButton = v.findViewById(R.id.first_button);
        secondButton = v.findViewById(R.id.second_button);
        ButtonStyleUtils.setStyle(firstButton, R.drawable.hh_shape_bg_btn_normal, false, 3);
        buttonViews.add(firstButton);
        buttonViews.add(secondButton);
        // Only a non-default theme gets the top gradient: the theme color at 15% alpha fading to
        // white, top to bottom.
        if (!ThemeProvider.getInstance().isDefaultTheme()) {
            int bgColor = ColorUtils.withAlpha(ThemeProvider.getInstance().getThemeColor(), 0.15f);
            v.findViewById(R.id.card_top_bg_view).setBackground(UiExtensionsKt.applyGradient(new GradientDrawable(), bgColor, Color.WHITE, GradientDrawable.Orientation.TOP_BOTTOM, ResourceHelper.getResources().getDimension(R.dimen._12_dp), ResourceHelper.getResources().getDimension(R.dimen._12_dp)));
        }
        // The second button always gets a flat fill of the theme color at 10% alpha, because both
        // gradient colors are the same; the two branches differ only in passing 25 dp or 12 dp
        // dimensions.
        int secondBtnBgColor = ColorUtils.withAlpha(ThemeProvider.getInstance().getThemeColor(), 0.1f);
        if (!ThemeProvider.getInstance().isDefaultTheme()) {
            buttonViews.get(1).setBackground(UiExtensionsKt.applyGradient(new GradientDrawable(), secondBtnBgColor, secondBtnBgColor, GradientDrawable.Orientation.TOP_BOTTOM, ResourceHelper.getResources().getDimension(R.dimen._25_dp), ResourceHelper.getResources().getDimension(R.dimen._25_dp), ResourceHelper.getResources().getDimension(R.dimen._25_dp), ResourceHelper.getResources().getDimension(R.dimen._25_dp)));
        } else {
            buttonViews.get(1).setBackground(UiExtensionsKt.applyGradient(new GradientDrawable(), secondBtnBgColor, secondBtnBgColor, GradientDrawable.Orientation.TOP_BOTTOM, ResourceHelper.getResources().getDimension(R.dimen._12_dp), ResourceHelper.getResources().getDimension(R.dimen._12_dp), ResourceHelper.getResources().getDimension(R.dimen._12_dp), ResourceHelper.getResources().getDimension(R.dimen._12_dp)));
        }
        return v;
    }

    @Override
    public void setPresenter(ModifyDestinationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showIntercept(String title, String content, ArrayList<RequestModifyDestinationModel.InterceptDialogButtonInfo> buttons, DialogServiceProvider.DialogInfo dialogInfo) {
        showTexts(title, content);
        showButtons(buttons, dialogInfo);
    }

    private void showTexts(String title, String content) {
        // A null or empty title or content hides its view; otherwise TextUtil styles the text with
        // the theme color.
        if (!TextUtil.isEmpty((CharSequence) title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(TextUtil.applyEnclosedInBracketsTxtHighLightStyle(title, ThemeProvider.getInstance().getThemeColor()));
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtil.isEmpty((CharSequence) content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(TextUtil.applyEnclosedInBracketsTxtHighLightStyle(content, ThemeProvider.getInstance().getThemeColor()));
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    private void showButtons(ArrayList<RequestModifyDestinationModel.InterceptDialogButtonInfo> buttons, DialogServiceProvider.DialogInfo dialogInfo) {
        // A null or empty list hides the whole button row, and no default button is shown.
        if (buttons == null || buttons.size() == 0) {
            buttonsLayout.setVisibility(View.GONE);
            return;
        }
        buttonsLayout.setVisibility(View.VISIBLE);
        // Becomes true once any entry is shown; if it stays false, showDefaultButton fills the
        // first view.
        boolean shown = false;
        // Walks the two button views with a separate index b into the button list; b advances on
        // every entry and i only when an entry was shown, so an entry with no text is skipped and
        // the next entry goes into the same view.
        for (int i = 0, b = 0; i < buttonViews.size(); i++) {
            KfTextView buttonView = buttonViews.get(i);
            RequestModifyDestinationModel.InterceptDialogButtonInfo buttonInfo;
            try {
                // Reading past the end of the list throws, which ends the loop. With the single
                // entry [A], A fills view 0 and view 1 is hidden. If no entry has text, view 0 is
                // hidden here and shown stays false.
                buttonInfo = buttons.get(b);
            } catch (Exception e) {
                // no entry left for this button view
                buttonView.setVisibility(View.GONE);
                break;
            }
            // Example with entries [no text, B, C]: the first entry hides view 0 and i stays 0, B
            // fills view 0, C fills view 1, and any further entries are ignored.
            boolean isShown = setupButton(buttonView, buttonInfo, dialogInfo);
            if (isShown) {
                shown = true;
            } else {
                i--;
            }
            b ++;
        }
        if (!shown) {
            showDefaultButton();
        }
    }

    private boolean setupButton(KfTextView button, RequestModifyDestinationModel.InterceptDialogButtonInfo buttonInfo, DialogServiceProvider.DialogInfo dialogInfo) {
        // A null entry or one with empty text hides this view and returns false, so the caller
        // tries the same view with the next entry.
        if (buttonInfo == null || TextUtil.isEmpty((CharSequence) buttonInfo.text)) {
            button.setVisibility(View.GONE);
            return false;
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(buttonInfo.text);
            button.setTextColor(buttonInfo.is_highlight ? ThemeProvider.getInstance().getThemeColor() : context.getResources().getColor(R.color.color_black));
            button.setTag(buttonInfo.is_highlight ? confirmTag : refuseTag);
            // Each shown entry overwrites the countdown target, so only the last shown entry
            // decides; a later entry without show_count_down clears one set by an earlier entry.
            if (buttonInfo.show_count_down) {
                countDownText = buttonInfo.text;
                countDownButton = button;
            } else {
                countDownText = null;
                countDownButton = null;
            }
            // The lambda keeps this entry, so is_highlight of the entry decides whether a click
            // confirms or refuses.
            button.setOnClickListener((v) -> onButtonClick(buttonInfo, v));
            return true;
        }
    }

    private void onButtonClick(RequestModifyDestinationModel.InterceptDialogButtonInfo buttonInfo, View v) {
        // ClickUtils.isFastClick drops rapid repeated taps before they reach the presenter.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // A highlighted button calls onConfirm and any other button calls onRefuse, as the tag
        // above marks highlighted buttons as confirm; changing either mapping changes which
        // presenter action a button triggers.
        if (buttonInfo.is_highlight) {
            presenter.onConfirm();
        } else {
            presenter.onRefuse();
        }
    }

    private void showDefaultButton() {
        // Runs when no entry had text: view 0 shows the i_know string in the theme color and every
        // other view is hidden.
        for (int i = 0; i < buttonViews.size(); i++) {
            KfTextView buttonView = buttonViews.get(i);
            if (i == 0) {
                buttonView.setVisibility(View.VISIBLE);
                buttonView.setText(context.getResources().getText(R.string.i_know));
                buttonView.setTextColor(ThemeProvider.getInstance().getThemeColor());
            } else {
                buttonView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateCountDown(int second) {
        if (countDownButton != null && !TextUtil.isEmpty((CharSequence) countDownText)) {
            // For example, countdown text Confirm and second 5 give Confirm（5s）, and a negative
            // second shows as 0; nothing is rewritten when no shown entry asked for a countdown.
            countDownButton.setText(countDownText + "（" + Math.max(second, 0) + "s）");
        }
        // At zero or below, an open dialog is dismissed and cleared, so later ticks skip it.
        if (second <= 0 && dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onConfirm() {
        dismissDialog();
    }

    @Override
    public void onRefuse() {
        dismissDialog();
    }

    /** The driver has answered: the request's dialog, if one is open, closes. */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showDialog(DialogServiceProvider.DialogInfo dialogInfo) {
        // Without a context no dialog can be shown, so the request is confirmed at once.
        if (context == null) {
            presenter.onConfirm();
            return;
        }
        dialog = DialogManager.getInstance().showDialog(context, dialogInfo, new DialogServiceProvider.ButtonClickCallback() {
            @Override
            public void onClick(int dialogId, int buttonId, String operate) {
                // Only a dialogId of 1 reaches onConfirm; any click clears the field, so
                // updateCountDown and dismissDialog no longer touch this dialog.
                if (dialogId == 1) {
                    presenter.onConfirm();
                }
                dialog = null;
            }
        });
    }

}
