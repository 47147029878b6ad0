/*
 * Runs a city-picker screen. onCreate reads a CityParam and an optional theme from the launching
 * intent, may override the font scale, wires the header, and hosts a CityFragment that shows the
 * list. Text typed in the header filters that list. A picked city goes through showCurrentCity,
 * which returns it as RESULT_OK, may broadcast it locally, and finishes. The cancel and back
 * buttons instead broadcast an empty RpcCity on the inner action and return RESULT_CANCELED.
 */
package com.sdk.address.city.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sdk.address.R;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.city.CityParam;
import com.sdk.address.city.CityResult;
import com.sdk.address.city.track.CityTracker;
import com.sdk.address.city.widget.CityHeaderView;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.poibase.model.city.RpcCity;

public class CityActivity extends BaseActivity implements CurrentCityView {

    private ViewGroup contentLayout = null;
    private CityFragment cityFragment = null;
    private DidiAddressTheme theme = null;
    private CityHeaderView headerView;

    /**
     * Required for the screen to work: onCreate finishes at once when it is null, and
     * showCurrentCity reads it without a null check.
     */
    private CityParam cityParam = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (null != intent) {
            cityParam = (CityParam) intent.getSerializableExtra("ExtraCityParam");
            // A fontScale of 0 keeps the system scale. The configuration starts from defaults, not
            // a copy of the current one, so every field except fontScale is passed to
            // updateConfiguration at its default value.
            if (null != cityParam && cityParam.fontScale != 0) {
                Resources resources = super.getResources(); // 获得res资源对象
                Configuration config = new Configuration(); // 获得设置对象
                config.setToDefaults(); //缺省
                config.fontScale = cityParam.fontScale; //设置字体
                resources.updateConfiguration(config, resources.getDisplayMetrics());
            }

            theme = (DidiAddressTheme) intent.getSerializableExtra("extraTheme");
        }
        setContentView(R.layout.poi_one_address_activity_city);
        setToolbarVisibility(View.GONE);
        // This calls the base finish, so the right-out animation added by the override below is
        // not played.
        if (null == cityParam) {
            super.finish();
            return;
        }

        headerView = findViewById(R.id.header_view_title);
        // Cancel always broadcasts an empty RpcCity, even when isNeedSendBroadCast is false. It
        // closes through super.finish with a fade-out, skipping the override's right-out
        // animation.
        headerView.setCancelClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("sdk_address_city_selected_action_for_inner");
                RpcCity city = new RpcCity();
                intent.putExtra("city", city);
                LocalBroadcastManager.getInstance(CityActivity.this).sendBroadcast(intent);
                setResult(Activity.RESULT_CANCELED);
                CityActivity.super.finish();
                overridePendingTransition(0, R.anim.poi_one_address_alpha_out);
            }
        });
        // Sends the same empty-city broadcast as cancel, but closes through the overridden finish,
        // so the right-out animation plays.
        headerView.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.setAction("sdk_address_city_selected_action_for_inner");
                RpcCity city = new RpcCity();
                result.putExtra("city", city);
                LocalBroadcastManager.getInstance(CityActivity.this).sendBroadcast(result);
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        headerView.addTextWatcher(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Every edit is tracked. It is only forwarded as a filter while the fragment is
            // attached, so typing before the commit below takes effect is ignored.
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                CityTracker.trackQueryInput(content);
                if (null != cityFragment && cityFragment.isAdded()) {
                    cityFragment.filterView(1, content);
                }
            }
        });

        contentLayout = this.findViewById(R.id.layout_content);
        if (theme != null) {
            contentLayout.setBackgroundColor(theme.defaultBackgroundColor);
        }


        cityFragment = new CityFragment();
        cityFragment.setNeedEnableClickCityTopTab(cityParam.isNeedEnableClickCityTopTab);
        cityFragment.setNeedDisplayCityTopTab(cityParam.isDisplayTopCityTab);
        cityFragment.setShowCityIndexControlView(cityParam.isShowCityIndexControlView);
        if (cityParam != null) {
            cityFragment.setProductId(cityParam.productId);
            cityFragment.setGatherHotCity(cityParam.isGatherCity);
            cityFragment.setCity(cityParam.currentCity);
            cityFragment.setFirstClassCity(cityParam.isShowAllCity);
            // setCities is called only for a non-empty list; otherwise the fragment keeps its own
            // city data.
            if (!com.didi.sdk.util.collection.CollectionUtils.isEmpty(cityParam.getCities())) {
                cityFragment.setCities(cityParam.getCities());
            }
        } else {
            cityFragment.setProductId(CityFragment.NO_PRODUCTLINE);
            cityFragment.setGatherHotCity(false);
            cityFragment.setCity(null);
            cityFragment.setCities(null);
        }

        // Tracks the pick together with the query typed so far, then returns the city through
        // showCurrentCity.
        cityFragment.setCitySelectedListener(new CityFragment.CitySelectedListener() {
                                                 @Override
                                                 public void onCitySelected(RpcCity city) {
                                                     CityTracker.trackCitySelect(city, headerView.getQueryMessage());
                                                     showCurrentCity(city);
                                                 }
                                             }
        );
        FragmentManager fm = getSupportFragmentManager();
        // Committing after state has been saved throws IllegalStateException, so the fragment is
        // not attached in that case.
        if (!fm.isStateSaved() && cityFragment != null) {
            fm.beginTransaction()
                    .replace(R.id.layout_city_list, cityFragment).commit();
        }
        AddressTrack.trackFirstPageCitySwitch();
    }

    @Override
    public void showCurrentCity(RpcCity city) {
        // The result is set before finish so the caller's onActivityResult receives the chosen
        // city under ExtraCityResult.
        Intent resultIntent = new Intent();
        CityResult result = new CityResult();
        result.city = city;
        resultIntent.putExtra("ExtraCityResult", result);
        setResult(Activity.RESULT_OK, resultIntent);

        Intent intent = new Intent();
        // For example, requestCode 1112 with no current city, or with cityId 0, uses the inner
        // action. Requestcode 1112 with cityId 5, or any other requestCode, uses the public
        // action.
        if (cityParam.requestCode == 1112
                && (cityParam.currentCity == null
                || cityParam.currentCity.cityId < 1)) {
            intent.setAction("sdk_address_city_selected_action_for_inner");
        } else {
            intent.setAction("sdk_address_city_selected_action");
        }
        intent.putExtra("city", city);
        // The broadcast depends on the flag, but the activity result above is set either way.
        if (null != cityParam && cityParam.isNeedSendBroadCast) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        finish();
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {

    }

    ;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.poi_one_address_right_out);
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

}
