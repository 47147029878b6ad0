/*
 * Shows the capture requirements before shooting: an image from a URL or a GIF resource, a title,
 * formatted content and, when asked for, a notice with the plate number highlighted in the theme
 * colour. All display data is read from the arguments bundle in onCreateView. The close button and
 * every key event report onClose to the callback, and the button also removes the fragment. When
 * the activity is a HostActivity, it is told when the fragment is shown and when its view is
 * destroyed.
 */
package com.didichuxing.security.carface.guide;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.aspect.ClickAspect;
import com.didi.safety.onesdk.business.detect.CaptureRequestCallback;
import com.didi.safety.onesdk.ui.HostActivity;
import com.didi.safety.onesdk.util.ColorHelper;
import com.didi.safety.onesdk.util.FragmentUtils;
import com.didi.safety.onesdk.util.TextFormatter;
import com.didichuxing.saimageloader.ImageLoader;
import com.didichuxing.security.carface.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CaptureRequireFragment extends Fragment {
    /**
     * Set only in onActivityCreated when the activity is a HostActivity, so onDestroyView reports
     * hidden only if shown was reported.
     */
    private HostActivity host;
    private CaptureRequestCallback callback;
    private String themeColor;

    /**
     * Display data goes through arguments, but callback and themeColor only through the
     * constructor, so an instance the system rebuilds with the no-argument constructor lacks
     * them: it reports no close and draws the plate in the default colour.
     */
    public static CaptureRequireFragment newInstance(String img, String reqTitle, String reqContent, int gifRes,
                                                     String plateNo,boolean showPlateNo, CaptureRequestCallback callback, String themeColor) {
        Bundle args = new Bundle();
        args.putString("img", img);
        args.putString("reqTitle", reqTitle);
        args.putString("reqContent", reqContent);
        args.putInt("gif", gifRes);
        args.putString("plateNo", plateNo);
        args.putBoolean("showPlateNo", showPlateNo);
        CaptureRequireFragment fragment = new CaptureRequireFragment(callback, themeColor);
        fragment.setArguments(args);
        return fragment;
    }

    public CaptureRequireFragment() {
    }

    public CaptureRequireFragment(CaptureRequestCallback captureRequestFragmentCallback, String themeColor) {
        this.callback = captureRequestFragmentCallback;
        this.themeColor = themeColor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        final View view = inflater.inflate(R.layout.carface_capture_require, container, false);
        // Arguments must have been set, as newInstance does; an instance without them fails on the
        // first getString.
        final Bundle arguments = getArguments();
        ImageView img = view.findViewById(R.id.capture_require_image);
        String imgUrl = arguments.getString("img");
        int gifRes = arguments.getInt("gif");
        // A GIF resource id of 0, which is also what a missing key yields, means the image is
        // loaded from the URL instead.
        if (gifRes == 0) {
            ImageLoader.with(getActivity()).load(imgUrl).into(img);
        } else {
            ImageLoader.with(getActivity()).load(gifRes).into(img);
        }
        TextView infoTitle = (TextView) view.findViewById(R.id.shannon_capture_require_info_title);
        infoTitle.setText(arguments.getString("reqTitle"));
        TextView content = (TextView) view.findViewById(R.id.shannon_capture_require_info_content);
        content.setText(TextFormatter.format(arguments.getString("reqContent")));

        String plateNo = arguments.getString("plateNo");

        boolean showPlateNo = arguments.getBoolean("showPlateNo");
        View plateNoView = view.findViewById(R.id.check_notification);
        if (!TextUtils.isEmpty(plateNo) && showPlateNo) {//如果有车牌就使用特殊文本
            String str = activity.getResources().getString(R.string.dcf_carface_guide_detail_plateNo);
            plateNoView.setVisibility(View.VISIBLE);
            // Every occurrence of {PLATENO} in the string resource is replaced with the plate
            // number and coloured.
            String[] s1 = {"{PLATENO}"};
            String[] s2 = {plateNo};
            SpannableStringBuilder spannableStringBuilder = formatPlaceholders(str, s1, s2);
            TextView text = (TextView) view.findViewById(R.id.notification_text);
            text.setText(spannableStringBuilder);
            plateNoView.setVisibility(View.VISIBLE);
        } else {//若没有就隐藏提示框
            plateNoView.setVisibility(View.GONE);
        }
        // The click aspect runs first, then onClose, then the fragment is removed, so the callback
        // runs before removal is requested.
        view.findViewById(R.id.capture_require_close).setOnClickListener(new View.OnClickListener() {
            // 自动生成的插桩代码
            private final JoinPoint.StaticPart staticPart = initJoinPoint();

            private JoinPoint.StaticPart initJoinPoint() {
                Factory factory = new Factory("CarfaceCaptureRequestFragment.java", getClass());
                return factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.didichuxing.security.carface.view.CarfaceCaptureRequestFragment$1", "android.view.View", "v", "", "void"), 100);
            }

            @Override
            public void onClick(View v) {
                JoinPoint point = Factory.makeJP(staticPart, this, this, v);
                ClickAspect.aspectOf().beforeClick(point);
                if (callback != null) {
                    callback.onClose();
                }
                FragmentUtils.removeFragment(CaptureRequireFragment.this);
            }
        });
        // The key listener below only receives events while this view holds focus.
        view.requestFocus();
        //任意按键都通知回调，仅消费返回键
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // onKey runs for both the press and the release of a key, so a single key press
                // calls onClose twice.
                if (callback != null) {
                    callback.onClose();
                }
                // Returning true for Back consumes it, so the activity's own back handling does
                // not run; other keys pass on.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return view;
    }

    /**
     * Placeholders and values are paired by index, so values needs at least as many entries. Each
     * pass finds the first remaining occurrence in the current text, replaces it and colours the
     * inserted value. With format "Plate {PLATENO}" and value "A123", the placeholder at index 6
     * becomes A123 and the span covers 6 to 10.
     */
    private SpannableStringBuilder formatPlaceholders(String format, String[] placeholders, String[] values) {
        SpannableStringBuilder result = new SpannableStringBuilder(format);
        for (int i = 0; i < placeholders.length; i++) {
            String placeholder = placeholders[i];
            String value = values[i];
            int index;
            while ((index = result.toString().indexOf(placeholder)) != -1) {
                result.replace(index, index + placeholder.length(), value);
                int end = index + value.length();
                int color = ColorHelper.parseColor(this.themeColor, -33229);
                // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the span
                // uncoloured.
                result.setSpan(new ForegroundColorSpan(color), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof HostActivity) {
            host = (HostActivity) activity;
            // Paired with onFragmentHidden in onDestroyView.
            host.onFragmentShown();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (host != null) {
            host.onFragmentHidden();
        }
    }
}
