/*
 * Builds the person-center screen: the view is inflated and given a theme-tinted gradient
 * background, then once the activity exists the title-bar buttons and the grid adapter are wired
 * up before a DefaultInfoSource is asked for items. Both load callbacks hand their items to the
 * adapter, but only the info-bearing one also records the edit-profile URL that the settings
 * button later opens. Because modifyInfoUrl stays null until that success path finds a header with
 * driver info, a settings tap before or without a successful load passes null to the launcher.
 */
package com.peltelin.driver.home.main.personcenter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.PageTracker;
import com.didi.sdk.business.api.ThemeProvider;
import com.didi.sdk.foundation.tools.UiExtensionsKt;
import com.didi.sdk.tools.utils.ColorUtils;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.personcenter.adapter.ToolGridAdapter;
import com.peltelin.driver.home.main.personcenter.launcher.ToolLauncher;
import com.peltelin.driver.home.main.personcenter.model.pojo.CenterItem;
import com.peltelin.driver.home.main.personcenter.model.pojo.DInfoNewInfo;
import com.peltelin.driver.home.main.personcenter.model.source.DefaultInfoSource;
import com.peltelin.driver.home.main.personcenter.model.source.InfoSource;

import java.util.ArrayList;

public class PersonCenterFragment extends Fragment {
    private InfoSource infoSource;
    private View rootView;
    private RecyclerView recyclerView;
    private ToolGridAdapter toolAdapter;
    private String modifyInfoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.hh_main_person_center_fragment, container, false);
        applyBackground(rootView);
        return rootView;
    }

    /**
     * The gradient runs top to bottom from the theme colour, with 0.12 passed as its alpha, to
     * opaque white.
     */
    private void applyBackground(View container) {
        int shadowColor = ColorUtils.withAlpha(ThemeProvider.getInstance().getThemeColor(), 0.12f);
        Drawable gradient = UiExtensionsKt.applyGradient(new GradientDrawable(),
                shadowColor,
                Color.WHITE,
                GradientDrawable.Orientation.TOP_BOTTOM);
        container.setBackground(gradient);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before loadInfo, since both load callbacks write into toolAdapter and would
        // fail if it were still null.
        setupRecyclerView();
        loadInfo();
    }

    private void setupRecyclerView() {
        recyclerView = rootView.findViewById(R.id.person_center_recyclerview);
        // The listener finds its buttons through the activity rather than rootView, so they must
        // be reachable from the activity's views at this point; no field keeps the listener, as
        // the buttons hold it once it registers itself.
        new TitleBarClickListener(getActivity(), () -> openModifyInfoPage());

        toolAdapter = new ToolGridAdapter();
        recyclerView.setAdapter(toolAdapter);
    }

    private void openModifyInfoPage() {
        ToolLauncher.getInstance().openSettingPage(
                getActivity(), modifyInfoUrl);
    }

    private void loadInfo() {
        infoSource = new DefaultInfoSource();
        // Show is tracked before the request starts and hide in whichever callback ends it, so
        // each completed load pairs the two events.
        trackPageShow();
        infoSource.load(new InfoSource.LoadCallback<DInfoNewInfo, ArrayList<CenterItem>>() {
            @Override
            public void onResult(ArrayList<CenterItem> items) {
                trackPageHide();
                toolAdapter.setTools(items);
            }

            @Override
            public void onResultWithInfo(DInfoNewInfo info, ArrayList<CenterItem> items) {
                trackPageHide();
                toolAdapter.setTools(items);
                // A null list has already been handed to the adapter; this only skips the URL
                // search.
                if (items == null) return;
                // Remember the edit-profile URL of the first header item that carries driver info
                for (CenterItem item : items) {
                    if (item == null || item.itemType != CenterItem.TYPE_HEADER) continue;
                    // The cast relies on DefaultInfoSource storing the response's DriverInfo in
                    // header items; fallback headers carry null here and are skipped by the check
                    // below.
                    DInfoNewInfo.DriverInfo driverInfo = (DInfoNewInfo.DriverInfo) item.driverInfo;
                    if (driverInfo != null) {
                        modifyInfoUrl = driverInfo.mModifyDriverInfoUrl;
                        break;
                    }
                }
            }
        });
    }

    private void trackPageShow() {
        PageTracker.getInstance().trackShow();
    }

    private void trackPageHide() {
        PageTracker.getInstance().trackHide();
    }
}
