/*
 * Shows a failure page with a title, a formatted message and two buttons, and passes each button
 * press to a listener set by the caller. A static factory packs the title, the message and an
 * optional colour scheme into the fragment arguments. onCreateView unpacks them, themes the
 * buttons only when colours were given, and consumes the back key. The listener field is read when
 * a button is clicked, so it can be assigned after the fragment is created.
 */
package com.didichuxing.security.ocr.doorgod.failure;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.completeRecognize.ThemeStyles;
import com.didi.safety.onesdk.util.TextFormatter;
import com.didichuxing.dfbasesdk.utils.JsonUtils;
import com.didichuxing.security.ocr.R;

public class DoorGodFailedFragment extends Fragment {
    private Button iknowButton;
    private Button recaptureButton;

    /**
     * The colours are turned into a JSON string so they fit in the arguments as text. A null
     * viewColor leaves the key out, so it reads back as null and no theming is applied.
     */
    public static DoorGodFailedFragment newInstance(String title, String msg, GuideResponseResult.ViewColor viewColor) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        if (viewColor != null) {
            args.putString("viewColor", JsonUtils.toJson(viewColor));
        }
        DoorGodFailedFragment fragment = new DoorGodFailedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.onesdk_god_fragment_failed_layout, container, false);
        Bundle bundle = getArguments();
        String title = bundle.getString("title");
        String msg = bundle.getString("msg");
        String viewColorStr = bundle.getString("viewColor");
        GuideResponseResult.ViewColor viewColor = null;
        // An absent or empty colour string leaves viewColor null, so both buttons keep the styling
        // from the layout.
        if (!TextUtils.isEmpty(viewColorStr)) {
            viewColor = JsonUtils.fromJson(viewColorStr, GuideResponseResult.ViewColor.class);
        }
        ((TextView) root.findViewById(R.id.fail_title)).setText(title);
        ((TextView) root.findViewById(R.id.fail_msg)).setText(TextFormatter.format(msg));

        recaptureButton = root.findViewById(R.id.recapture_btn);
        if (viewColor != null) {
            // The recapture button uses one theme colour for its background and its text, while
            // the iknow button below gets a start-to-end gradient.
            recaptureButton.setBackground(ThemeStyles.createBackground(viewColor.themeColor));
            recaptureButton.setTextColor(ThemeStyles.textColor(viewColor.themeColor));
        }
        recaptureButton.setOnClickListener(view -> {
            // Clicks that happen before a listener is assigned do nothing.
            if (listener != null) {
                listener.onRecapture();
            }
        });
        iknowButton = root.findViewById(R.id.iknow_btn);
        if (viewColor != null) {
            iknowButton.setBackground(ThemeStyles.createGradientBackground(viewColor.gradientStartColor, viewColor.gradientEndColor));
        }
        iknowButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onKnow();
            }
        });
        // The root view takes focus so that it receives key events for the listener below.
        root.requestFocus();
        // Swallow the back key so the failure page cannot be dismissed with it
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key is consumed; every other key returns false and is handled as
                // usual.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return root;
    }

    public interface FailedListener {
        void onRecapture();

        void onKnow();
    }

    /**
     * This field is not saved in the arguments, so a recreated fragment has no listener until the
     * host assigns one again.
     */
    public FailedListener listener;


}
