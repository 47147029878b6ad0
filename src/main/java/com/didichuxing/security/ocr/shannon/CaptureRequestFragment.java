/*
 * Detail page for capture requirements, built from arguments that newInstance packs into a Bundle
 * under the keys img, reqTitle, reqContent and gif. onCreateView reads them back and loads either
 * the gif resource or the image URL into the picture. It also sets the title and the formatted
 * content, and wires the close button to remove this fragment. When the host activity implements
 * the capture-request listener, the fragment tells it when the page is shown and again whenever
 * its view is destroyed.
 */
package com.didichuxing.security.ocr.shannon;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.util.FragmentUtils;
import com.didi.safety.onesdk.util.TextFormatter;
import com.didichuxing.security.ocr.R;

/**
 * 拍摄要求详情页
 */
public class CaptureRequestFragment extends Fragment {

    /**
     * The empty public constructor lets the framework recreate the fragment, so all state travels
     * in the arguments Bundle.
     */
    public CaptureRequestFragment() {
    }

    /**
     * Assigned only when the activity implements the listener, and null otherwise, in which case
     * onDestroyView skips the close callback.
     */
    private com.didi.safety.onesdk.ui.CaptureRequestListener listener;


    /**
     * 得到Fragment实例
     * @param imgurl  图片地址
     * @param reqTitle 详情标题
     * @param reqContent 详情内容
     * @param gifPic 详情gif资源，为0时按图片地址加载
     */
    public static CaptureRequestFragment newInstance(String imgurl, String reqTitle,
                                                     String reqContent, int gifPic) {
        // These keys must match the ones onCreateView reads back.
        Bundle args = new Bundle();
        args.putString("img", imgurl);
        args.putString("reqTitle", reqTitle);
        args.putString("reqContent", reqContent);
        args.putInt("gif", gifPic);
        CaptureRequestFragment fragment = new CaptureRequestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.onesdk_shannon_capture_require, container, false);
        Context context = getActivity();

        Bundle args = getArguments();
        ImageView imageView = (ImageView) rootView.findViewById(R.id.capture_require_image);
        String imageUrl = args.getString("img");

        // 没有gif资源时按图片地址加载
        int resId = args.getInt("gif");
        // getInt also returns 0 for a missing key, so a Bundle without gif takes the URL path as
        // well.
        if (resId == 0) {
            com.didichuxing.saimageloader.ImageLoader.with(getActivity()).load(imageUrl).into(imageView);
        } else {
            com.didichuxing.saimageloader.ImageLoader.with(getActivity()).load(resId).into(imageView);
        }
        TextView title = (TextView) rootView.findViewById(R.id.shannon_capture_require_info_title);
        title.setText(args.getString("reqTitle"));

        TextView mTextView = (TextView) rootView.findViewById(R.id.shannon_capture_require_info_content);
        mTextView.setText(TextFormatter.format(args.getString("reqContent")));

        rootView.findViewById(R.id.capture_require_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentUtils.removeFragment(CaptureRequestFragment.this);
            }
        });

        // The view asks for focus so that its key listener receives events.
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true for the back key, on both down and up events, marks it as
                // consumed, so while this view holds focus the close button is how the page is
                // left.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        FragmentActivity activity = getActivity();
        // instanceof is false for a null activity, so in that case the listener stays unset and no
        // shown callback fires.
        if(activity instanceof com.didi.safety.onesdk.ui.CaptureRequestListener) {
            listener = (com.didi.safety.onesdk.ui.CaptureRequestListener) activity;
            listener.onCaptureRequestShown();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fires on every view destruction, including removal through the close button.
        if (listener != null) {
            listener.onCaptureRequestClosed();
        }
    }
}
