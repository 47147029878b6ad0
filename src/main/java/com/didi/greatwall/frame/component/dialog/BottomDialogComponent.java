/*
 * Shows a bottom-anchored confirmation dialog as a flow component and reports through the callback
 * given to onCreate how the dialog ended. onCreate builds the dialog, wires the confirm button and
 * the dismiss listener, and fills title, content and button text from the nested argument bundle.
 * show and onDestroy act on that same dialog, so onCreate must run first. The confirmed flag is
 * shared by the two listeners: a confirm reports code 0, and a dismiss without a confirm reports
 * code 2, so the dismiss that follows a confirm adds no second result.
 */
package com.didi.greatwall.frame.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.didi.greatwall.protocol.Callback;
import com.didi.greatwall.protocol.Component;
import com.didi.greatwall.protocol.ProcedureBase;
import com.didi.greatwall.util.log.ComponentLogger;
import com.didi.safety.god.frame.R;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

import java.util.List;

@ProcedureDeclaration(
        name = BottomDialogComponent.COMPONENT_NAME,
        value = Component.class
)
public class BottomDialogComponent extends ProcedureBase {
    public static final String COMPONENT_NAME = "BOTTOM_DIALOG";
    private ComponentLogger logger = ComponentLogger.getInstance();
    private Dialog dialog;
    private Button confirmButton;
    private TextView titleText;
    private TextView contentText;
    /**
     * Set only by the confirm click and read by the dismiss listener; nothing resets it.
     */
    private boolean confirmed;

    @Override
    public void onCreate(Context context, Bundle parameter, final Callback callback) {
        logger.log("BOTTOM_DIALOG component onCreate......");
        // The component's own arguments sit under the key keyBOTTOM_DIALOG, and the
        // getStringArrayList calls below read from this nested bundle, not from parameter itself.
        Bundle args = parameter.getBundle("keyBOTTOM_DIALOG");
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // Inflated without a parent, so the dialog's size comes from the window attributes set
        // below rather than from the layout root.
        View view = LayoutInflater.from(context).inflate(R.layout.greatwall_bottom_dialog, null);
        confirmButton = view.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = true;
                callback.finish(0, null);
            }
        });

        titleText = view.findViewById(R.id.title);
        contentText = view.findViewById(R.id.content);

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // A transparent window background lets only the inflated layout's own background show.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Half the display height and the full display width, e.g. a 1080x2340 display gives a
        // 1080x1170 dialog pinned to the bottom.
        layoutParams.height = dialogWindow.getWindowManager().getDefaultDisplay().getHeight() / 2;
        layoutParams.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
        dialogWindow.setAttributes(layoutParams);
        // Outside touches cannot close it, so it closes through the confirm flow, a back press or
        // onDestroy.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 未点击确认就关闭时回调2
                if (!confirmed) {
                    callback.finish(2, null);
                }
            }
        });

        // Only the first element of each list is used; a null or empty list leaves the text that
        // the layout already has.
        List<String> titleList = args.getStringArrayList("title");
        List<String> contentList = args.getStringArrayList("cont");
        List<String> buttonList = args.getStringArrayList("button");
        if (titleList != null && !titleList.isEmpty()) {
            titleText.setText(titleList.get(0));
        }

        if (contentList != null && !contentList.isEmpty()) {
            contentText.setText(contentList.get(0));
        }

        if (buttonList != null && !buttonList.isEmpty()) {
            confirmButton.setText(buttonList.get(0));
        }
    }

    @Override
    public void show() {
        // Relies on the dialog built in onCreate.
        dialog.show();
    }


    @Override
    public void onDestroy() {
        logger.log("BOTTOM_DIALOG component onDestroy......");
        // Dismissing runs the dismiss listener, which reports code 2 unless the confirm button was
        // pressed first.
        dialog.dismiss();
    }
}
