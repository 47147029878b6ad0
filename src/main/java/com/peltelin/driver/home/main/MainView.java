/*
 * Hosts the driver home screen: a title bar with a title icon and a personal-center button, above
 * a container that holds one fragment at a time, chosen from the driver menu response. Callers
 * must call setFragmentManager first. It stores the manager, forces a refresh and renders the
 * cached menu through QueryDriverInfo, which later menu responses also use. QueryDriverInfo keeps
 * mShowReg and mRefreshMenu between calls, so it swaps fragments only when registration status
 * changes or a refresh is forced, and otherwise pushes the new menu into the existing home
 * fragment.
 */
package com.peltelin.driver.home.main;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.view.base.BaseLayout;
import com.didi.sdk.foundation.hybrid.HybridPageFactory;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.homepage.fragment.HomePageFragment;
import com.peltelin.driver.home.main.viewmodel.repository.HomeRepository;
import com.peltelin.driver.home.model.NIndexMenuResponse;
import com.peltelin.driver.util.StringUtils;

/**
 * 司机端首页
 */
public class MainView extends BaseLayout {

    private HybridFragment mRegFragment;
    private Context mContext;
    /**
     * True while the registration web page is the fragment in the container; each new regStatus is
     * compared with it to decide whether a replace is needed.
     */
    private boolean mShowReg;
    /**
     * Forces the next QueryDriverInfo to replace the fragment even if registration state is
     * unchanged; set by setFragmentManager and cleared at the end of every QueryDriverInfo.
     */
    private boolean mRefreshMenu;

    private FragmentManager mFragmentManager;
    private FrameLayout mainPager;
    private HomePageFragment mHome;
    private ImageView personCenterButton;

    /**
     * 个人中心点击监听器
     */
    private View.OnClickListener personCenterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 启动司机端个人中心页面
            mContext.startActivity(new Intent(mContext, DriverActivity.class));
        }
    };
    private ImageView titleIcon;

    public MainView(Context context) {
        super(context);
        init(context);
    }

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor after super, so the views of getLayoutId must already be
     * present; otherwise personCenterButton is null and setOnClickListener throws.
     */
    private void init(Context context) {
        mContext = context;

        // 获取Fragment内容容器
        mainPager = findViewById(R.id.main_pager);

        personCenterButton = findViewById(R.id.rl_title_person_center);
        titleIcon = findViewById(R.id.iv_main_view_title_icon);
        personCenterButton.setOnClickListener(personCenterClickListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hh_main_main_view_layout;
    }

    /**
     * 设置Fragment管理器
     *
     * @param fragmentManager 对外暴露的Fragment管理器
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
        this.mRefreshMenu = true;
        // With mRefreshMenu just set, this call always commits a fragment replace, whichever
        // branch the cached menu takes.
        QueryDriverInfo(HomeRepository.getInstance().getCachedMenu());
    }

    /**
     * 查询司机信息 - 中转
     *
     * @param response 查询司机信息返回内容
     */
    public void QueryDriverInfo(NIndexMenuResponse response) {
        // 默认icon展示
        if (response != null && response.data != null && response.data.driverInfo != null && !StringUtils.isEmpty(response.data.driverInfo.titleImgUrl)) {
            // Glide shows the default icon while loading and again if the download fails.
            Glide.with(mContext)
                    .load(response.data.driverInfo.titleImgUrl)
                    .placeholder(R.drawable.ic_home_icon)
                    .error(R.drawable.ic_home_icon)
                    .into(titleIcon);
        } else {
            // Reset explicitly, since an earlier call may have loaded a remote image into this
            // view.
            titleIcon.setImageResource(R.drawable.ic_home_icon);
        }

        // 判断是否完成注册
        if (response != null && response.data != null && response.data.driverInfo != null && response.data.driverInfo.regStatus == 0) {
            // 未注册，展示注册WebView
            // 判断是否需要刷新注册页面
            if (mRefreshMenu || !mShowReg) {
                // 展示注册页面
                mRegFragment = HybridPageFactory.newInstance(response.data.driverInfo.regUrl);
                // Example: the first call has regStatus 0 and mRefreshMenu true, so the
                // registration page is committed; a later call with regStatus 0 skips this,
                // keeping the loaded page even if regUrl differs.
                mFragmentManager.beginTransaction()
                        .replace(mainPager.getId(), mRegFragment)
                        .commit();
            }
            // 记录展示注册
            mShowReg = true;
        } else {
            // 已注册，展示正常页面
            // 检测Menu信息
            if (mRefreshMenu || mShowReg) {
                // 展示正常页面
                mHome = HomePageFragment.newInstance(response);
                // Example: after the registration page (mShowReg true), regStatus 1 builds a new
                // home fragment; the next such response finds both flags false and only calls
                // showMenu. A null response, or one without driverInfo, also lands in this branch.
                // setFragmentManager forces an earlier replace, so mHome is set by the time
                // showMenu runs.
                mFragmentManager.beginTransaction()
                        .replace(mainPager.getId(), mHome)
                        .commit();
            } else {
                // 通知刷新
                mHome.showMenu(response);
            }
            // 记录展示正常页面
            mShowReg = false;
        }
        // Cleared only after the fragment decision, so one forced refresh affects a single call.
        mRefreshMenu = false;
        BusinessLogger.getInstance().log("MainView-notifyDataChange");
    }
}
