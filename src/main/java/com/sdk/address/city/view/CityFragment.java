/*
 * Fragment that shows a selectable city list with a current-city row, an alphabet index bar,
 * optional domestic and foreign tabs, and an empty or error view, acting as the view half of a
 * presenter pair. Hosts configure it through setters before it is created. onCreate builds
 * CityPresenterImpl with the tab flag and the current city. onViewCreated then either asks the
 * presenter to load cities or shows the ones it already holds. The presenter calls back through
 * the CityView methods, such as updateView, showErrorView and updateCurrentCityView, to fill or
 * replace the screen, while tab clicks, search text from filterView and retry taps are forwarded
 * to it; the chosen city, from a list row or the current-city row, is reported through
 * CitySelectedListener.
 */
package com.sdk.address.city.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sdk.address.R;
import com.sdk.address.city.presenter.CityPresenter;
import com.sdk.address.city.presenter.CityPresenterImpl;
import com.sdk.address.city.widget.CityTabTextView;
import com.didi.sdk.util.collection.CollectionUtils;
import com.sdk.address.fastframe.LoadingDialog;
import com.sdk.address.util.AddressSwitchUtil;
import com.sdk.address.widget.AlphabetIndexControllerWithHeaderView;
import com.sdk.address.widget.EmptyView;
import com.sdk.address.widget.PinnedHeaderListView;
import com.sdk.poibase.model.city.RpcCity;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CityFragment extends Fragment implements View.OnClickListener, CityView {

    /**
     * 无产品线
     */
    public static final int NO_PRODUCTLINE = -1;

    /**
     * Created in onCreate; every load, search and tab switch goes through it, so no view callback
     * may use it before onCreate has run.
     */
    private CityPresenter mPresenter;
    // 城市数据
    private ArrayList<RpcCity> mCities;

    // 城市数据适配器
    private CityListAdapter mAdapter;
    /**
     * Letter bubble the index controller shows while the user touches the index bar; it starts
     * hidden.
     */
    private TextView mIndexTip = null;
    // 城市列表
    private PinnedHeaderListView mCityListView;
    // 城市列表右边的索引栏
    private AlphabetIndexControllerWithHeaderView mIndexController;
    // 当前城市布局
    private View mCurrentCityLayout;
    // 当前城市
    private TextView mCurrentCityText;
    // 当前城市海外城市信息
    private TextView mCurrentCityExtraText;

    // 空数据显示的View
    private EmptyView mEmptyView;

    /**
     * City shown in the current-city row and reported to the listener when that row is tapped; set
     * by setCity before creation or by updateCurrentCityView later.
     */
    private RpcCity mCurrentCity;

    // 选择了城市需要回复的数据
    private CitySelectedListener mCitySelectedListener;

    /**
     * Filter type last given to filterView or setType.
     */
    private int type;

    // 是否需要展示顶部tab切换
    private boolean isNeeDisplayCityTopTab = false;

    /**
     * When true, updateNeedEnableClickCityTopTab makes the current-city row non-clickable with a
     * plain white background; when false the row is clickable with a pressed-state selector. It is
     * read only during onCreateView, so it must be set before the view is created.
     */
    private boolean isNeedEnableClickCityTopTab = false;

    /**
     * Tab bar and its divider, shown or hidden together by updateCityTopTabViewVisible.
     */
    private View tabLayout = null;
    private View divideLine = null;
    private CityTabTextView domesticTabView = null;
    private CityTabTextView foreignTabView = null;

    private View domesticTabLayout = null;
    private View foreignTabLayout = null;
    // 城市索引是否显示
    private boolean isShowCityIndexControlView = true;

    // 是否显示热门城市
    private boolean mGatherHotCity;
    // 是否显示所有层级选择列表
    private boolean mIsShowAllCity;
    // 产品线ID
    private int mProductId;

    /**
     * Trimmed text from the last filterView call, or an empty string when that text was null or
     * blank.
     */
    private String query = "";

    /**
     * Created once in onViewCreated and reused for every show and dismiss.
     */
    private LoadingDialog mProgressDialog = null;

    /**
     * Blocks a second show while the dialog is up; set before show and cleared by
     * dismissProgressDialog, including when the user cancels the dialog.
     */
    private boolean mIsProgressShow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the presenter is built, so the presenter never gets a true tab flag while
        // overseas support is off, whatever setNeedDisplayCityTopTab set.
        if (!AddressSwitchUtil.isOverseasEnabled()) {
            //如果发现海外没开，需要把海内海外的头给去掉
            isNeeDisplayCityTopTab = false;
        }
        // The tab flag and current city are read here, so setNeedDisplayCityTopTab and setCity
        // must be called before onCreate for the presenter to see them.
        mPresenter = new CityPresenterImpl(getActivity(), this, isNeeDisplayCityTopTab, mCurrentCity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.poi_one_address_search_city_list, container, false);
        initTabView(view);
        mCurrentCityText = view.findViewById(R.id.search_cur_city);
        mCurrentCityExtraText = view.findViewById(R.id.extra_list_city_country_name);
        mCurrentCityLayout = view.findViewById(R.id.current_city_layout);
        // Tapping the current-city row reports mCurrentCity as the chosen city; whether the row
        // reacts depends on the clickable state set just below.
        mCurrentCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCitySelectedListener.onCitySelected(mCurrentCity);
            }
        });
        // 根据配置更新当前城市栏是否可以点击
        updateNeedEnableClickCityTopTab();

        mCityListView = view.findViewById(R.id.search_city_list);
        mCityListView.setPinnedHeaderView(inflater.inflate(R.layout.base_one_address_pinned_header, mCityListView, false));
        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Either can be null: the listener until the host sets it, and the adapter until
                // updateView first receives a non-empty list.
                if (null != mCitySelectedListener && null != mAdapter) {
                    mCitySelectedListener.onCitySelected(mAdapter.getDataItem(position));
                }
            }
        });

        mIndexTip = view.findViewById(R.id.text_index);
        mIndexTip.setVisibility(View.GONE);

        mIndexController = view.findViewById(R.id.contactlist_index_controller);
        mIndexController.setTextView(mIndexTip);
        // Follows the host setting from setShowCityIndexControlView; later visibility changes
        // check the same flag again.
        mIndexController.setVisibility(isShowCityIndexControlView ? View.VISIBLE : View.GONE);

        mEmptyView = view.findViewById(R.id.empty_view_error);
        mEmptyView.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads with the same product id and flags as the first load.
                mPresenter.loadCities(mProductId, mGatherHotCity, mIsShowAllCity);
            }
        });

        return view;
    }

    private void initTabView(View view) {
        tabLayout = view.findViewById(R.id.city_top_selected_tab_layout);
        divideLine = view.findViewById(R.id.split_selection_view);
        domesticTabView = view.findViewById(R.id.domestic_city_tab_text_view);
        foreignTabView = view.findViewById(R.id.foreign_city_tab_text_view);
        domesticTabLayout = view.findViewById(R.id.domestic_city_tab_layout);
        foreignTabLayout = view.findViewById(R.id.foreign_city_tab_layout);
        // Both tabs go to onClick, which maps them to tab codes 1 and 2.
        domesticTabLayout.setOnClickListener(this);
        foreignTabLayout.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept across view recreation, because the fragment instance and this field outlive its
        // views.
        if (null == mProgressDialog) {
            mProgressDialog = new LoadingDialog();
        }
        // Runs after onCreateView has bound every view that the CityView callbacks touch.
        loadContentView(savedInstanceState);
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
        // After recreation the cities held in mCities are shown again without a load. On a first
        // start, cities given through setCities are shown directly, and only a null or empty list
        // triggers loadCities.
        if (null != savedInstanceState) {
            mPresenter.showCities(mCities);
        } else {
            if (CollectionUtils.isEmpty(mCities)) {
                mPresenter.loadCities(mProductId, mGatherHotCity, mIsShowAllCity);
            } else {
                mPresenter.showCities(mCities);
            }
        }
    }

    @Override
    public void updateCurrentCityView(boolean enbleErrorViewClick, RpcCity lbsCity) {
        // A null city leaves the current city and the row as they were.
        if (lbsCity == null) {
            return;
        }
        mCurrentCity = lbsCity;
        if ((mCurrentCity != null) && !TextUtils.isEmpty(mCurrentCity.name)) {
            mCurrentCityLayout.setVisibility(View.VISIBLE);
            mCurrentCityText.setText(getString(R.string.poi_one_address_search_cur_city, mCurrentCity.name));
            String extraCityString = "";

            // Builds country name, a space and the extra city name, then a comma and the extra
            // country name when present; for example "Country" + "City" + "CC" gives "Country
            // City, CC".
            extraCityString = extraCityString + mCurrentCity.country_name + " ";
            extraCityString = extraCityString + mCurrentCity.extra_city_name;

            if (!TextUtils.isEmpty(mCurrentCity.extra_country_name)) {
                extraCityString += ", " + mCurrentCity.extra_country_name;
            }
            // The extra line appears only for foreign cities and only when the caller passes true;
            // this branch never hides it again.
            if (mCurrentCity.isForeignCity() && !TextUtils.isEmpty(extraCityString) && enbleErrorViewClick) {
                mCurrentCityExtraText.setVisibility(View.VISIBLE);
                mCurrentCityExtraText.setText(extraCityString);
            }
        } else {
            mCurrentCityLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateCurrentCityView(boolean isUpdate) {
        // Hiding needs no city, but showing needs a current city with a non-empty name, so true
        // with no city leaves the row unchanged.
        if (!isUpdate) {
            mCurrentCityLayout.setVisibility(View.GONE);
        } else if (isUpdate && (mCurrentCity != null) && !TextUtils.isEmpty(mCurrentCity.name)) {
            mCurrentCityLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateView(ArrayList<RpcCity> cities, String currentQuery, boolean isSearch) {
        if (isFragmentDetached()) {
            return;
        }

        // Stored even when empty, so that loadContentView after recreation shows exactly this list
        // again.
        mCities = cities;

        if (CollectionUtils.isEmpty(mCities)) {
            // An empty result is shown as an error with retry enabled, which hides the list and
            // the index bar.
            showErrorView(null, true);
        } else {
            FragmentActivity activity = getActivity();
            // The adapter is built once, on the first non-empty result; the activity is non-null
            // here because isFragmentDetached returned false.
            if (null == mAdapter && null != activity) {
                mAdapter = new CityListAdapter(activity, mCities, currentQuery, isSearch);
                mCityListView.setAdapter(mAdapter, true);
                // The index controller is attached to the list only once, together with the first
                // adapter.
                mIndexController.setListView(mCityListView);
            } else {
                mAdapter.setData(mCities, currentQuery);
                // 让列表重新刷新
                if (!mCityListView.isStackFromBottom()) {
                    mCityListView.setStackFromBottom(true);
                }
                mCityListView.setStackFromBottom(false);
            }

            // Index letters are rebuilt for every non-empty result, including search results.
            mIndexController.updateIndex(mCities);
            showContentView();
        }
    }

    @Override
    public void showProgressDialog(String message, boolean cancelable) {
        if (isAdded()) {
            try {
                // The message is set before the duplicate check, so a second call while the dialog
                // is showing still changes its text.
                mProgressDialog.setMessage(message, cancelable);
                if (mIsProgressShow) {
                    return;
                }
                FragmentManager fm = getFragmentManager();
                // Skips show when the dialog fragment is already added, even if the flag had been
                // cleared.
                if (!mProgressDialog.isAdded()) {
                    mIsProgressShow = true;
                    mProgressDialog.show(fm, LoadingDialog.class.getSimpleName());
                    // Cancelling goes through dismissProgressDialog, so mIsProgressShow is reset
                    // and the next call can show the dialog again.
                    mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dismissProgressDialog();
                        }
                    });
                }
            } catch (Exception e) {
                try {
                    FragmentManager fm = getFragmentManager();
                    // 先将状态设置一下，
                    // 解决Can not perform this action inside of onSaveInstanceState这个问题
                    Class fragmentManagerClass = Class
                            .forName("androidx.fragment.app.FragmentManagerImpl");
                    Field field = fragmentManagerClass
                            .getDeclaredField("mStateSaved");
                    field.setAccessible(true);
                    field.set(fm, false);
                    mProgressDialog.setMessage(message, cancelable);
                    mProgressDialog.show(fm, mProgressDialog.getClass().getSimpleName());
                } catch (Exception e1) {
                }
            }
        }
    }

    @Override
    public void showProgressDialog(boolean cancelable) {
        showProgressDialog(getString(R.string.poi_one_address_fastframe_waiting), cancelable);
    }

    @Override
    public void dismissProgressDialog() {
        if (isAdded()) {
            try {
                // The flag is cleared before dismiss, so a later showProgressDialog is not blocked
                // even if dismiss throws.
                mIsProgressShow = false;
                mProgressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void showToastError(String toast, boolean closeActivity) {
    }

    @Override
    public void showToastError(String toast) {
    }

    @Override
    public void showToastErrorV2(String toast) {

    }

    @Override
    public void showToastInfo(String toast) {
    }

    @Override
    public void showToastInfo(String toast, boolean closeActivity) {
    }

    @Override
    public void showToast(String toast) {
    }

    @Override
    public void showToastComplete(String toast, boolean closeActivity) {
    }

    @Override
    public void showToastComplete(String toast) {
    }

    @Override
    public void showDialog(String title, String message, String positiveText, String negativeText) {
    }

    @Override
    public void showContentView() {
        if (isFragmentDetached()) {
            return;
        }

        // The index bar comes back only if the host allows it; the list is shown and the empty
        // view hidden.
        mIndexController.setVisibility(isShowCityIndexControlView ? View.VISIBLE : View.GONE);
        mCityListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void showErrorView(String message, boolean isRetry) {
        if (isFragmentDetached()) {
            return;
        }

        mIndexController.setVisibility(View.GONE);
        mCityListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        // isRetry decides whether tapping the empty view reloads cities through the listener set
        // in onCreateView.
        mEmptyView.setErrorText(message);
        mEmptyView.setEnsbleErrorViewClick(isRetry);

        showToastError(message);
    }

    @Override
    public void showNoSearchView() {
        if (isFragmentDetached()) {
            return;
        }

        mIndexController.setVisibility(View.GONE);
        mCityListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        // Retry is off here, because reloading does not change an empty search result; the text
        // asks the user to change the keyword.
        mEmptyView.setEnsbleErrorViewClick(false);
        mEmptyView.setErrorText(getResources().getText(R.string.poi_one_address_error_search_change_keyword));
    }

    @Override
    public boolean inContentView() {
        return false;
    }

    @Override
    public boolean isFragmentDetached() {
        // Presenter callbacks check this before touching views, so results that arrive after the
        // activity is gone or finishing are dropped.
        return null == getActivity() || getActivity().isFinishing();
    }

    @Override
    public void filterView(int type, String text) {
        if (isFragmentDetached()) {
            return;
        }

        // Leading and trailing spaces are removed, so "  ab " is searched as "ab"; a null text
        // stays null and is passed to the presenter as is, while query becomes empty.
        if (null != text) {
            text = text.trim();
        }
        this.type = type;
        if (TextUtils.isEmpty(text)) {
            query = "";
        } else {
            query = text;
        }
        mPresenter.search(text);
    }

    @Override
    public void onClick(View v) {
        // Code 1 is domestic and 2 is foreign, the same codes updateSelectedTabView uses to
        // highlight a tab.
        if (v.getId() == R.id.domestic_city_tab_layout) {
            mPresenter.switchTab(1);
        } else if (v.getId() == R.id.foreign_city_tab_layout) {
            mPresenter.switchTab(2);
        }
    }

    @Override
    public void updateCityTopTabViewVisible(boolean isVisible) {
        tabLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        divideLine.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateSelectedTabView(int tabType) {
        // Any other code leaves both tabs unchanged.
        if (tabType == 1) {
            foreignTabView.setType(CityTabTextView.TYPE_NORMAL);
            domesticTabView.setType(CityTabTextView.TYPE_SELECTED);
        } else if (tabType == 2) {
            foreignTabView.setType(CityTabTextView.TYPE_SELECTED);
            domesticTabView.setType(CityTabTextView.TYPE_NORMAL);
        }
    }

    // 更新当前城市
    public void setCity(RpcCity currentCity) {
        // Only stores the city; before onCreate it is passed to the presenter, and afterwards it
        // is what a tap on the current-city row reports.
        this.mCurrentCity = currentCity;
        if (isAdded()) {
            if (null != currentCity && !TextUtils.isEmpty(currentCity.name) && null == mCurrentCityText) {
            }
        }
    }

    public void setCitySelectedListener(CitySelectedListener selecteListener) {
        this.mCitySelectedListener = selecteListener;

    }

    /**
     * Cities set before the view is created are shown without loading; see loadContentView.
     */
    public void setCities(ArrayList<RpcCity> cities) {
        this.mCities = cities;
    }

    /**
     * The product id and the hot-city and all-level flags are read on the first load and again on
     * each retry.
     */
    public void setProductId(int productId) {
        this.mProductId = productId;
    }

    public void setGatherHotCity(boolean isGatherHotCity) {
        this.mGatherHotCity = isGatherHotCity;
    }

    public void setFirstClassCity(boolean isFirstClassCity) {
        // Stored as mIsShowAllCity, which loadCities receives as its third argument.
        this.mIsShowAllCity = isFirstClassCity;
    }

    public void setNeedDisplayCityTopTab(boolean isNeedDisplayCityTopTab) {
        this.isNeeDisplayCityTopTab = isNeedDisplayCityTopTab;
    }

    public void setNeedEnableClickCityTopTab(boolean isNeedEnableClickCityTopTab) {
        this.isNeedEnableClickCityTopTab = isNeedEnableClickCityTopTab;
    }

    private void updateNeedEnableClickCityTopTab() {
        // Called before the fragment is attached, getResources would throw, so the method returns
        // early.
        if (!isAdded()) {
            return;
        }
        if (isNeedEnableClickCityTopTab) {
            mCurrentCityLayout.setClickable(false);
            mCurrentCityLayout.setBackgroundColor(getResources().getColor(R.color.poi_one_address_white));
            mCurrentCityText.setBackgroundColor(getResources().getColor(R.color.poi_one_address_white));
        } else {
            mCurrentCityLayout.setClickable(true);
            mCurrentCityLayout.setBackground(getResources().getDrawable(R.drawable.poi_one_address_menu_item_selector));
            mCurrentCityText.setBackground(getResources().getDrawable(R.drawable.poi_one_address_menu_item_selector));
        }
    }

    @Override
    public void updateIndexControlViewVisible(boolean isVisible) {
        // The bar shows only when both the host setting and this request allow it.
        mIndexController.setVisibility(isShowCityIndexControlView && isVisible ? View.VISIBLE : View.GONE);
    }

    public void setShowCityIndexControlView(boolean showCityIndexControlView) {
        isShowCityIndexControlView = showCityIndexControlView;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Receives the city from a tapped list row or from the current-city row.
     */
    public interface CitySelectedListener {
        void onCitySelected(RpcCity city);
    }
}
