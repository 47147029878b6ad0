/*
 * Base for the SDK's fragments, with a fixed view setup in onCreateView. It may paint the host
 * container with a background resource, inflates getLayoutId without attaching it, and may make
 * root clicks dismiss. It then gives the root focus so it receives the back key, and calls
 * initView for subclass wiring. The back key and background clicks both go through
 * dismissFragment, which removes the fragment via FragmentNavigator and then fires
 * onFragmentDismissed. When isBusEnabled is true, the instance registers with the Otto bus in
 * onCreate and unregisters in onDestroy.
 */
package com.ralterix.dfbasesdk.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralterix.dfbasesdk.utils.BusProvider;
import com.ralterix.dfbasesdk.utils.FragmentNavigator;
import com.ralterix.dfbasesdk.utils.Logger;
import com.squareup.otto.Bus;

/**
 * des: 所有Fragment的基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 根View
     */
    protected View rootView;
    /**
     * Fragment容器
     */
    protected ViewGroup container;

    public static Bus getBus() {
        return BusProvider.getBus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.log(getClass().getSimpleName() + ".onCreate() called!");

        // isBusEnabled is read again in onDestroy, so it must return the same value for the
        // fragment's whole life, or register and unregister fall out of step.
        if (isBusEnabled()) {
            getBus().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.log(getClass().getSimpleName() + ".onCreateView() called!");

        // The container is kept only when a background is set, which tells onDestroyView there is
        // a background to clear.
        if (getBackgroundResId() != 0) {
            // 设置背景资源
            this.container = container;
            container.setBackgroundResource(getBackgroundResId());
        }

        // attachToRoot is false because the framework attaches the returned view itself; the
        // container only supplies layout params.
        rootView = inflater.inflate(getLayoutId(), container, false);

        // 是否允许点击背景区域关闭Fragment
        if (isBackgroundClickDismissible()) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissFragment();
                }
            });
        }

        // The root has to hold focus for the key listener below to receive the back key.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.log("keyCode===" + keyCode + ", action=" + event.getAction());
                // Acting only on ACTION_UP means one back press calls onBackPressed once, not on
                // both down and up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return onBackPressed();
                }

                return false;
            }
        });

        initView(inflater);

        return rootView;
    }

    /**
     * 返回按钮拦截,是否拦截按钮事件
     *
     * @return true拦截， 不处理，false不拦截
     */
    protected boolean onBackPressed() {
        // By default back is consumed and the fragment dismissed; returning false lets the key
        // carry on to other handlers.
        dismissFragment();

        return true;
    }

    /**
     * 设置Fragment背景资源Id
     *
     * @return
     */
    protected int getBackgroundResId() {
        // Zero means no background, so onCreateView leaves the container untouched and
        // onDestroyView skips the cleanup.
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.log(getClass().getSimpleName() + ".onActivityCreated() called!");
    }

    protected void dismissFragment() {
        // Removal happens first, so onFragmentDismissed overrides run after
        // FragmentNavigator.dismiss has returned.
        FragmentNavigator.dismiss(this);

        onFragmentDismissed();
    }

    /**
     * 该方法会在当前Fragment被移除（dismiss）时调用<br/>
     */
    protected void onFragmentDismissed() {

    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.log(getClass().getSimpleName() + ".onResume() called!");
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.log(getClass().getSimpleName() + ".onPause() called!");
    }

    @Override
    public void onStop() {
        super.onStop();

        Logger.log(getClass().getSimpleName() + ".onStop() called!");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the background set in onCreateView and drops the container reference so the view
        // hierarchy is not held after destruction.
        if (container != null && getBackgroundResId() != 0) {
            // 将背景释放
            container.setBackgroundDrawable(null);
            container = null;
        }
        Logger.log(getClass().getSimpleName() + ".onDestroyView() called!");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.log(getClass().getSimpleName() + ".onDestroy() called!");

        if (isBusEnabled()) {
            getBus().unregister(this);
        }
    }

    /**
     * 是否允许点击背景区域关闭Fragment，默认不可以
     *
     * @return
     */
    protected boolean isBackgroundClickDismissible() {
        return false;
    }

    /**
     * 是否集成Otto事件机制
     *
     * @return
     */
    protected boolean isBusEnabled() {
        // Off by default; a subclass that turns it on must return true consistently, as onCreate
        // and onDestroy both read it.
        return false;
    }

    /**
     * 子Fragment需要实现该方法，提供相应的View布局显示
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图操作
     *
     * @param inflater
     */
    protected abstract void initView(LayoutInflater inflater);
}
