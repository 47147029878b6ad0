/*
 * Hosts the home page. A factory packs a menu response into the fragment's arguments, and onCreate
 * reads it back. View creation inflates the layout, binds a HomePageView to the presenter group
 * and hands the menu to a MainActivity host, using the repository's cached menu when none was
 * passed. Lifecycle callbacks are then forwarded to the bound view, which exists only after view
 * creation succeeds.
 */
package com.peltelin.driver.home.main.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.view.base.BaseFragment;
import com.didi.sdk.business.view.base.PresenterGroup;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.home.main.homepage.presenter.HomePageGroup;
import com.peltelin.driver.home.main.homepage.ui.HomePageView;
import com.peltelin.driver.home.main.homepage.ui.HomePageViewImpl;
import com.peltelin.driver.home.main.viewmodel.repository.HomeRepository;
import com.peltelin.driver.home.model.NIndexMenuResponse;

public class HomePageFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the menu response and onCreate reads it back.
     */
    public static final String ARG_DATA = "data";
    private HomePageView homePageView;
    private NIndexMenuResponse menuResponse;

    @Override
    protected PresenterGroup createPresenterGroup() {
        return createHomePageGroup();
    }

    /**
     * Stores data as a Serializable argument so it is available again in onCreate; a null data is
     * stored as is and later leads to the cached-menu fallback.
     */
    public static synchronized HomePageFragment newInstance(NIndexMenuResponse data) {
        HomePageFragment fragment = new HomePageFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, data);

        fragment.setArguments(bundle);
        return fragment;
    }


    protected HomePageGroup createHomePageGroup() {
        return new HomePageGroup(getActivity(), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built by newInstance; without arguments getArguments() returns
        // null and this line throws.
        menuResponse = (NIndexMenuResponse) getArguments().getSerializable(ARG_DATA);
    }

    @Override
    protected View onCreateViewImpl(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        BusinessLogger.getInstance().log("onCreateViewImpl-HomePageFragment");
        // With no inflater no view is built and homePageView stays null, so the lifecycle forwards
        // below do nothing.
        if (layoutInflater == null) {
            return null;
        }

        View view = layoutInflater.inflate(R.layout.hh_main_homepage_fragment_layout, null);
        // Storing the view here lets later calls reuse it instead of getHomePageView creating a
        // fresh one.
        homePageView = getHomePageView();
        homePageView.bindView(view, (HomePageGroup) presenterGroup);
        // Only a MainActivity host receives the menu; with any other host it is not handed on
        // here.
        if (getContext() != null && getContext() instanceof MainActivity) {
            if (menuResponse != null) {
                ((MainActivity) getContext()).handleMenuResponse(menuResponse);
            } else {
                ((MainActivity) getContext()).handleMenuResponse(HomeRepository.getInstance().getCachedMenu());
            }
        }
        return view;

    }

    @Override
    protected void onResumeImpl() {
        super.onResumeImpl();
        // homePageView is null until onCreateViewImpl has bound it, so each lifecycle forward is
        // guarded.
        if (homePageView != null) {
            homePageView.onResume();
        }
    }

    @Override
    protected void onPauseImpl() {
        super.onPauseImpl();
        if (homePageView != null) {
            homePageView.onPause();
        }
    }

    @Override
    protected void onStartImpl() {
        super.onStartImpl();
        if (homePageView != null) {
            homePageView.onStart();
        }
    }

    @Override
    protected void onStopImpl() {
        super.onStopImpl();
        if (homePageView != null) {
            homePageView.onStop();
        }
    }

    @Override
    protected void onDestroyImpl() {
        super.onDestroyImpl();
        if (homePageView != null) {
            homePageView.onDestroy();
        }
    }

    public HomePageView getHomePageView() {
        // Without a stored view this returns a new, unbound instance and does not keep it; only
        // onCreateViewImpl stores the result.
        return homePageView == null ? new HomePageViewImpl(getContext()) : homePageView;
    }

    public void showMenu(NIndexMenuResponse data) {
        getHomePageView().showMenu(data);
    }
}
