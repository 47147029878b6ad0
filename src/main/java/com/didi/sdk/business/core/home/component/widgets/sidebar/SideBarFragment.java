/*
 * Renders the sidebar: a driver header with a name and a tappable tips line, a vertical list of
 * tool entries, and an image banner of recommended items. A DriverInfoPresenter serves as the
 * presenter group. Driver data is loaded when the view is created, again whenever the fragment is
 * unhidden or reload() is called, and the request is cancelled when the fragment is hidden. The
 * public update methods fill the views with the results. Header clicks launch the tel value stored
 * in the view tags, and every other click is treated as a tool item and routed by its URL and
 * type.
 */
package com.didi.sdk.business.core.home.component.widgets.sidebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.ActionLauncher;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.DeepLinkRouter;
import com.didi.sdk.business.api.SideBarConfig;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.model.DInfoResponse;
import com.didi.sdk.business.core.home.util.AdTrackHelper;
import com.didi.sdk.business.core.home.component.widgets.driverinfo.DriverInfoPresenter;
import com.didi.sdk.business.core.home.component.widgets.person.SidebarAdapter;
import com.didi.sdk.business.core.home.util.HHHomeOmegaUtil;
import com.didi.sdk.business.view.base.BaseFragment;
import com.didi.sdk.business.view.base.PresenterGroup;
import com.didi.sdk.business.view.tools.ButtonStyleUtils;
import com.didi.sdk.tools.imageloader.ImageLoader;
import com.didi.sdk.tools.utils.ClickUtils;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;

public class SideBarFragment extends BaseFragment
        implements View.OnClickListener {

    private KfTextView driverPhoneNum;
    private KfTextView driverNameView;
    private FrameLayout driverBgColorView;
    private NetImageView driverPhoneIcon;
    private LinearLayout driverPhoneLayout;

    private SidebarAdapter sideBarAdapter;
    private Banner<DInfoResponse.RecommendTool, SideBarBannerAdapter> bannerView;
    /**
     * This same list object is handed to the banner adapter, so updateBanners changes it in place;
     * assigning a new list to the field would leave the adapter showing the old one.
     */
    private List<DInfoResponse.RecommendTool> banners = new ArrayList<>();

    private View rootView;

    @Override
    protected PresenterGroup createPresenterGroup() {
        return createDriverInfoPresenter();
    }

    public static SideBarFragment newInstance() {
        return new SideBarFragment();
    }


    protected DriverInfoPresenter createDriverInfoPresenter() {
        return new DriverInfoPresenter(getContext(), null);
    }


    @Override
    protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is cast to DriverInfoPresenter here, which holds only while
        // createDriverInfoPresenter returns that type.
        rootView = inflater.inflate(
                R.layout.hh_home_layout_fragment_side_bar, container, false);

        ((DriverInfoPresenter) presenterGroup).loadDriverInfo();

        // Show initial page.
        HHHomeOmegaUtil.hh_sidebar_pg_sw(HHHomeOmegaUtil.getPageType(this));
        // initViews reads from rootView, so it has to run after the inflate above.
        initViews();

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Show and hide requests from SideBarDrawerListener arrive here: showing reloads data and
        // reports a page view, and hiding cancels the running request.
        if (!hidden) {
            ((DriverInfoPresenter) presenterGroup).loadDriverInfo();
            HHHomeOmegaUtil.hh_sidebar_pg_sw(HHHomeOmegaUtil.getPageType(this));
        } else {
            ((DriverInfoPresenter) presenterGroup).cancelRequest();
        }
    }

    public void reload() {
        // With no presenter group yet, the call does nothing.
        if (presenterGroup != null) {
            ((DriverInfoPresenter) presenterGroup).loadDriverInfo();
        }
    }

    private void initViews() {
        // Every update method works on these looked-up views, so they must not run before
        // onCreateViewImpl.
        bannerView = rootView.findViewById(R.id.iv_banner);
        driverPhoneLayout = rootView.findViewById(R.id.driver_phone_num_view);
        driverPhoneNum = rootView.findViewById(R.id.driver_phone_num);
        driverNameView = rootView.findViewById(R.id.diver_name);
        driverPhoneIcon = rootView.findViewById(R.id.driver_phone_num_image);
        driverBgColorView = rootView.findViewById(R.id.driver_bg_color_view);

        RecyclerView sideBarToolsList = rootView.findViewById(R.id.side_bar_recycler_view);
        sideBarAdapter = new SidebarAdapter();
        // The adapter gets this fragment, whose onClick handles any view that is not one of the
        // two header views.
        sideBarAdapter.setFragment(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        sideBarToolsList.setLayoutManager(layoutManager);
        sideBarToolsList.setAdapter(sideBarAdapter);

        // The banner adapter is built over the shared banners list, which is empty until
        // updateBanners fills it.
        setupBanner(bannerView);
    }

    private void applyTheme() {
        // Paints the header background with the given drawable and two colour values, and turns
        // the header text and phone icon white.
        ButtonStyleUtils.setStyle(driverBgColorView,
                R.drawable.hh_home_bg_person_center, false, 0, "#2D3B46", "#1F2330");
        driverPhoneNum.setTextColor(getResources().getColor(R.color.color_white));
        driverNameView.setTextColor(getResources().getColor(R.color.color_white));
        driverPhoneIcon.setLocalImage(R.drawable.hh_home_ic_fun_order_sidebar_driver_num);
    }

    public void updateDriverInfo(String nameStr, String sidebarTipsTel,
                                 String sidebarTipsTxt) {
        // Resets to visible on every call, so an earlier GONE is undone. For example, empty text
        // and tel hide the row, while empty text with a tel falls back to the default string
        // resource.
        driverPhoneLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(sidebarTipsTxt) && TextUtils.isEmpty(sidebarTipsTel)) {
            driverPhoneLayout.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(sidebarTipsTxt)) {
            sidebarTipsTxt = ContextProviderService.getInstance().getContext().getResources()
                    .getString(R.string.hh_home_driver_info);
        }

        // Without a tel there is nothing to launch, so the icon is hidden and both click listeners
        // are cleared.
        if (TextUtils.isEmpty(sidebarTipsTel)) {
            driverPhoneIcon.setVisibility(View.GONE);
            driverNameView.setOnClickListener(null);
            driverPhoneLayout.setOnClickListener(null);
        } else {
            driverPhoneIcon.setVisibility(View.VISIBLE);
            driverNameView.setOnClickListener(this);
            driverPhoneLayout.setOnClickListener(this);
        }
        driverPhoneNum.setText(sidebarTipsTxt);
        // onClick reads these tags back as the action string to launch.
        driverPhoneLayout.setTag(sidebarTipsTel);
        driverNameView.setVisibility(TextUtils.isEmpty(nameStr) ? View.GONE : View.VISIBLE);
        driverNameView.setText(nameStr);
        driverNameView.setTag(sidebarTipsTel);

        // The theme is applied only when the sidebar config is enabled; nothing here restores the
        // default colours.
        if (SideBarConfig.getInstance().isSideBarEnabled()) {
            applyTheme();
        }
    }

    public void setToolItems(List<DInfoResponse.DriverTool> toolItems) {
        sideBarAdapter.setItems(toolItems);
    }

    public void setupBanner(Banner banner) {

        // The banner follows the host activity's lifecycle.
        banner.addBannerLifecycleObserver(getActivity());
        banner.setAdapter(new SideBarBannerAdapter(banners));
    }



    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.diver_name || id == R.id.driver_phone_num_view) {
            ActionLauncher.getInstance().launch(view.getContext(), (String) view.getTag());
        } else {
            // Any view other than the two header views must carry a DriverTool tag. Its type
            // string is parsed, so "3" gives 3, while a non-numeric or null value leaves -1.
            DInfoResponse.DriverTool item = (DInfoResponse.DriverTool) view.getTag();
            int toolType = -1;
            try {
                toolType = Integer.valueOf(item.mToolType);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            DeepLinkRouter.getInstance().route(item.mToolUrl, toolType, item.mToolH5Name);
            // The click is logged by tool name after routing.
            HHHomeOmegaUtil.hh_sidebar_item_ck(item.mToolName);
        }
    }


    public void updateBanners(List<DInfoResponse.RecommendTool> banners) {
        // Calls made before the views exist are ignored. A null list keeps the old banners but
        // still refreshes, while an empty list clears them.
        if (bannerView != null) {
            if (banners != null) {
                this.banners.clear();
                this.banners.addAll(banners);
            }
            bannerView.getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * Binds each recommended item as a stretched image whose click opens the item's URL.
     */
    static class SideBarBannerAdapter extends BannerImageAdapter<DInfoResponse.RecommendTool> {
        public SideBarBannerAdapter(List<DInfoResponse.RecommendTool> mDatas) {
            super(mDatas);
        }

        @Override
        public void onBindView(BannerImageHolder holder, DInfoResponse.RecommendTool data, int position, int size) {
            bindImage(holder, data, position, size);
        }

        public void bindImage(final BannerImageHolder holder, final com.didi.sdk.business.core.home.model.DInfoResponse.RecommendTool item, int position, int size) {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.load(holder.imageView.getContext(), holder.imageView, item.icon,
                    R.drawable.hh_home_banner_reward_default,
                    R.drawable.hh_home_banner_reward_default, new ImageLoader.Callback() {
                        @Override
                        public boolean onResourceReady(Drawable drawable) {
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed() {
                            return false;
                        }
                    });

            // Clicks are wired only when an icon is present, and the listener is cleared otherwise
            // so a reused holder keeps no stale handler.
            if (!TextUtil.isEmpty(item.icon)) {
                holder.imageView.setOnClickListener(view -> onBannerClick(item, view));
            } else {
                holder.imageView.setOnClickListener(null);
            }
        }

        private void onBannerClick(DInfoResponse.RecommendTool item, View view) {
            if (ClickUtils.isFastClick()) {
                return;
            }

            // The link opened is the item's url, not its icon.
            openBannerLink(view.getContext(), item, item.url);
        }

        private void openBannerLink(Context context, DInfoResponse.RecommendTool item,
                                    String url) {
            // The click is logged with the item's log data and its click-tracking requests are
            // sent before the link is launched.
            HHHomeOmegaUtil.hh_mkt_resource_ck(item.logData, "");
            AdTrackHelper.doSendReq(item.clickTracks);

            ActionLauncher.getInstance().launch(context, url);
        }
    }
}
