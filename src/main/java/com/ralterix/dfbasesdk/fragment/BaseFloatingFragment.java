/*
 * Base for overlay fragments. It gives the parent's view setup a shared frame layout and
 * background color. In initView it wires the three title views and inflates the subclass's content
 * layout into the content container. Subclasses supply the content layout id and a title string
 * resource id, and both title taps dismiss by default. show() adds the fragment through
 * FragmentNavigator with slide-up and slide-down animations, and a tap on the background area also
 * dismisses it.
 */
package com.ralterix.dfbasesdk.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ralterix.dfbasesdk.R;
import com.ralterix.dfbasesdk.utils.FragmentNavigator;

/**
 * des: 浮层Fragment基类
 */
public abstract class BaseFloatingFragment extends BaseFragment {

    /**
     * 主体内容容器视图
     */
    protected ViewGroup contentContainer;
    protected TextView titleLeft;
    protected TextView titleRight;
    protected TextView titleCenter;

    /**
     * Set just before the content is inflated in initView, cleared in onFragmentDismissed, and
     * read through isInflated.
     */
    private boolean inflated;

    @Override
    protected int getLayoutId() {
        return R.layout.df_base_floating_fragment_base_layout;
    }

    @Override
    protected int getBackgroundResId() {
        return R.color.df_ralterix_floating_fragment_bg_color;
    }

    /**
     * 使用默认的动画显示该Fragment
     *
     * @param fm
     */
    public void show(FragmentManager fm) {
        FragmentNavigator.show(fm, this,
                R.anim.df_base_view_anim_slide_up, R.anim.df_base_view_anim_slide_down);
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // 初始化主体内容容器视图
        contentContainer = rootView.findViewById(R.id.main_content_container);

        // The title views are looked up inside contentContainer, so the base layout must nest them
        // under main_content_container.
        titleLeft = contentContainer.findViewById(R.id.title_left_tv);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTitleLeftClick();
            }
        });
        titleRight = contentContainer.findViewById(R.id.title_right_tv);
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTitleRightClick();
            }
        });

        titleCenter = contentContainer.findViewById(R.id.title_center_title);
        // getTitle returns a resource id, so this uses the setText(int) overload that looks up a
        // string resource.
        titleCenter.setText(getTitle());


        // Raised before inflating, so onContentInflated and anything it calls already see
        // isInflated() as true.
        inflated = true;
        // With attachToRoot true, the subclass layout is added straight under contentContainer
        // below the title views.
        inflater.inflate(getContentLayoutId(), contentContainer, true);

        onContentInflated();
    }

    /**
     * Both title taps dismiss by default, and subclasses override these hooks to change that.
     */
    protected void onTitleLeftClick() {
        dismissFragment();
    }

    protected void onTitleRightClick() {
        dismissFragment();
    }

    public boolean isInflated() {
        return inflated;
    }

    /**
     * Runs from dismissFragment after FragmentNavigator.dismiss has returned.
     */
    @Override
    protected void onFragmentDismissed() {
        inflated = false;
    }

    /**
     * 子Fragment需要实现该方法，提供内容区域的视图布局
     *
     * @return
     */
    protected abstract int getContentLayoutId();

    protected abstract int getTitle();

    /**
     * 当内容区域视图填充后的回调
     */
    protected void onContentInflated() {

    }

    @Override
    protected boolean isBackgroundClickDismissible() {
        // 浮层允许点击背景区域关闭
        return true;
    }

}
