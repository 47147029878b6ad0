package com.didi.hummerx.comp;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.render.component.Invoker;

import java.util.HashMap;
import java.util.Map;

/**
 * The script class BottomSheetDialog: a dialog along the bottom of the screen holding a view
 * (contentView) of a given height.
 */
public class BottomSheetDialogComponent implements Invoker {
    private final Map<Long, Dialog> dialogs = new HashMap<>();

    @Override
    public String getName() {
        return "BottomSheetDialog";
    }

    @Override
    public Object onInvoke(HummerContext context, long objectId, String methodName, Object... params) {
        Dialog dialog = dialogs.get(objectId);
        if (dialog == null) {
            dialog = new Dialog(context.getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogs.put(objectId, dialog);
        }
        Window window = dialog.getWindow();
        switch (methodName) {
            case "setContentView":
                if (params[0] instanceof View) {
                    dialog.setContentView((View) params[0]);
                }
                return null;
            case "setContentHeight":
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ((Number) params[0]).intValue());
                }
                return null;
            case "show":
                if (window != null) {
                    window.setGravity(Gravity.BOTTOM);
                }
                dialog.show();
                return null;
            case "dismiss":
                dialog.dismiss();
                return null;
            default:
                return null;
        }
    }
}
