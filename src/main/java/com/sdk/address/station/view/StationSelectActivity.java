/*
 * Lets the user pick an airport station in a card that slides in from below, starting from the
 * city of the end, start or current address in the PoiSelectParam from the launching intent.
 * onCreate reads that param and an optional theme, builds an AirportStoreImpl that loads the
 * airports, and the store drives the screen through the StationView callbacks, which switch
 * between the loading, empty, reload and wheel states. Changing city opens CityActivity for a
 * result, and the city that comes back starts a new load. Confirming returns the chosen Airport
 * both as the activity result and as a local broadcast, while cancel, back and a tap on the root
 * container close the card.
 */
package com.sdk.address.station.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.immersive.ImmersiveManager;
import com.didi.sdk.map.config.MapConfig;
import com.didi.sdk.util.collection.CollectionUtils;
import com.didi.sdk.view.wheel.Wheel;
import com.sdk.address.R;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.city.CityParam;
import com.sdk.address.city.CityResult;
import com.sdk.address.city.view.CityActivity;
import com.sdk.address.station.StationResult;
import com.sdk.address.station.store.AirportStoreImpl;
import com.sdk.address.station.store.AirportStore;
import com.sdk.address.util.AddressTracker;
import com.sdk.address.widget.DotLoadingView;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.station.Airport;
import com.sdk.poibase.model.station.AirportParam;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取机场信息
 */
public class StationSelectActivity extends FragmentActivity implements StationView {

    private TextView cityView;
    private Wheel stationPicker;
    private Button confirmButton;
    /**
     * Loads the airports for the selected city and maps wheel indexes back to Airport objects; it
     * is created only after the select param check passes.
     */
    private AirportStore stationPresenter;
    /**
     * City of the current address, handed to CityActivity as its current city; nothing here
     * changes it after onCreate.
     */
    private RpcCity currentCity = null;
    /**
     * City whose airports are loaded, first taken from resolveBaseInfo and then replaced by each
     * city picked in CityActivity.
     */
    private RpcCity selectedCity = null;
    private View rootContainer;

    /**
     * Optional theme from the launching intent, forwarded unchanged to CityActivity.
     */
    private DidiAddressTheme theme = null;

    private PoiSelectParam selectParam = null;

    /**
     * 是否为第一次加载, 初始选中机场
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // On API level 26 a translucent or floating window has its fixed screen orientation
        // cleared, and this happens before super.onCreate runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
            unlockOrientation();
        }

        Intent intent = getIntent();
        if (intent != null) {
            selectParam = (PoiSelectParam) intent.getSerializableExtra("ExtraAddressParam");
            // A nonzero fontScale resets the resource configuration to defaults plus that scale
            // before any layout is inflated; zero keeps the system configuration.
            if (selectParam != null && selectParam.fontScale != 0) {
                Resources res = super.getResources();
                Configuration config = new Configuration();
                config.setToDefaults();
                config.fontScale = selectParam.fontScale;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
            theme = (DidiAddressTheme) intent.getSerializableExtra("extraTheme");
        }

        // Without a select param there is nothing to show, so the activity closes before
        // any view exists.
        if (selectParam == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // The immersive callback gets the activity before super.onCreate and before the content
        // view is set.
        ImmersiveManager.ActivityCallback callback = ImmersiveManager.getInstance().getCallback();
        if (callback != null) {
            callback.onActivity(this);
        }
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.poi_one_address_activity_station);

        // currentAddress is read without a null check, so the param must always carry it.
        currentCity = selectParam.currentAddress.getCity();
        RpcPoiBaseInfo info = resolveBaseInfo();
        if (info != null) {
            selectedCity = info.getCity();
        }

        stationPresenter = new AirportStoreImpl(selectParam.isGlobalRequest, this, this);

        rootContainer = findViewById(R.id.cl_station_root_container);

        cityView = findViewById(R.id.station_city);
        // selectedCity must be set by this point, which requires resolveBaseInfo to return base
        // info that has a city.
        cityView.setText(selectedCity.name);

        findViewById(R.id.tv_change_station).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The city picker is opened without its top city tab and without its broadcast,
                // because its result is read back in onActivityResult.
                CityParam cityParam = new CityParam();
                cityParam.productId = selectParam.productid;
                cityParam.isDisplayTopCityTab = false;
                cityParam.currentCity = currentCity;
                cityParam.isNeedSendBroadCast = false;

                // A custom city list is passed only when it is non-empty; otherwise the picker
                // gets no list from here.
                ArrayList<RpcCity> cities = selectParam.getCities();
                if (!CollectionUtils.isEmpty(cities)) {
                    cityParam.setCities(cities);
                }
                Intent intent = new Intent(StationSelectActivity.this, CityActivity.class);
                intent.putExtra("ExtraCityParam", cityParam);
                if (theme != null) {
                    intent.putExtra("extraTheme", theme);
                }
                startActivityForResult(intent, 1113);
                overridePendingTransition(R.anim.poi_one_address_right_in, 0);
            }
        });

        stationPicker = findViewById(R.id.station_picker);

        confirmButton = findViewById(R.id.confirm_station);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (stationPresenter != null) {
                    // The wheel's selected index is turned back into an Airport by the store; if
                    // that gives null, no result is set but the activity still finishes.
                    Airport airport = stationPresenter.getAirport(stationPicker.getSelectedIndex());
                    if (airport != null) {
                        AddressTracker.saveTerminal(airport.terminal);

                        StationResult stationResult = new StationResult();
                        stationResult.airport = airport;
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("ExtraStationResult", stationResult);
                        setResult(RESULT_OK, resultIntent);

                        // The broadcast carries the Airport itself, while the result intent wraps
                        // it in a StationResult.
                        Intent broadcastIntent = new Intent();
                        broadcastIntent.setAction("sdk_address_station_selected_action");
                        broadcastIntent.putExtra("code", RESULT_OK);
                        broadcastIntent.putExtra("ExtraStationResult", airport);
                        LocalBroadcastManager.getInstance(StationSelectActivity.this).sendBroadcast(broadcastIntent);
                    }
                }
                finish();
            }
        });
        // Confirm stays disabled until showStations delivers a list.
        confirmButton.setEnabled(false);

        loadStations();

        findViewById(R.id.station_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportSelectedTerminal(true);
                playExitAnimation();
            }
        });

        findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadStations();
            }
        });
        // A tap outside the card reports the terminal as not cancelled and closes at once, without
        // the exit slide.
        rootContainer.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportSelectedTerminal(false);
                rootContainer.setVisibility(View.GONE);
                finish();
            }
        } );
    }

    /**
     * Any request code is accepted: a RESULT_OK carrying a CityResult replaces the selected city
     * and reloads, and because firstLoad is already false the initial station is not selected
     * again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (Activity.RESULT_OK == resultCode) {
                CityResult result = (CityResult) data.getSerializableExtra("ExtraCityResult");
                if (result != null) {
                    PoiLogger.log("StationSelectActivity",result.toString());

                    selectedCity = result.city;
                    cityView.setText(selectedCity.name);

                    loadStations();
                }
            }
        }
    }

    /**
     * Confirm is disabled again during each load, so it cannot return an airport from the previous
     * city's list.
     */
    @Override
    public void showLoading() {
        confirmButton.setEnabled(false);

        DotLoadingView loadingView = findViewById(R.id.station_loading);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
        findViewById(R.id.reload).setVisibility(View.GONE);
        findViewById(R.id.station_empty).setVisibility(View.GONE);
        findViewById(R.id.station_picker).setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        findViewById(R.id.station_empty).setVisibility(View.VISIBLE);
        DotLoadingView loadingView = findViewById(R.id.station_loading);
        loadingView.setVisibility(View.GONE);
        loadingView.stop();
        findViewById(R.id.station_picker).setVisibility(View.GONE);
        findViewById(R.id.reload).setVisibility(View.GONE);
    }

    @Override
    public void showReload() {
        findViewById(R.id.reload).setVisibility(View.VISIBLE);
        DotLoadingView loadingView = findViewById(R.id.station_loading);
        loadingView.setVisibility(View.GONE);
        loadingView.stop();
        findViewById(R.id.station_empty).setVisibility(View.GONE);
        findViewById(R.id.station_picker).setVisibility(View.GONE);
    }

    /**
     * Confirm is enabled only here. The cast to a list of strings is unchecked, and
     * selectInitialStation only reads the list's nullness and size.
     */
    @Override
    public <T> void showStations(List<T> items) {
        confirmButton.setEnabled(true);

        stationPicker.setVisibility(View.VISIBLE);
        stationPicker.setData(items);
        selectInitialStation((List<String>) items);

        findViewById(R.id.station_loading).setVisibility(View.GONE);
        findViewById(R.id.station_empty).setVisibility(View.GONE);
        findViewById(R.id.reload).setVisibility(View.GONE);
    }

    /**
     * Builds the request from the selected city's id plus the product id, access key, caller id
     * and user info callback of the select param, then lets the store fetch the airports.
     */
    @Override
    public void loadStations() {
        if (stationPresenter != null) {
            AirportParam param = new AirportParam();
            param.area = String.valueOf(selectedCity.cityId);
            param.lang = MapConfig.getInstance().getLanguage();
            param.productid = String.valueOf(selectParam.productid);
            param.acckey = selectParam.accKey;
            param.callerId = selectParam.callerId;
            param.getUserInfoCallback = selectParam.getUserInfoCallback;

            stationPresenter.loadAirports(param);
        }
    }

    /**
     * onStart also runs when the user comes back from CityActivity, so the card slides in again
     * after a city change.
     */
    @Override
    protected void onStart() {
        super.onStart();
        playEnterAnimation();
    }

    @Override
    public void onBackPressed() {
        playExitAnimation();
    }

    /**
     * Dims the window background and slides the card up from one parent height below into place
     * over 300 ms.
     */
    private void playEnterAnimation() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3025262D")));

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(3000);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, 0.5f, 0.5f);
        scaleAnimation.setDuration(3000);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
        animation.setDuration(300);
        View cardView = findViewById(R.id.cl_station_root_container);
        cardView.startAnimation(animation);
    }

    /**
     * Clears the dim and slides the card down by one parent height over 300 ms; when the slide
     * ends, the card is hidden and the activity finishes.
     */
    private void playExitAnimation() {
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1);
        animation.setDuration(300);
        final View cardView = findViewById(R.id.cl_station_root_container);
        cardView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cardView.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Every finish path suppresses the system transition, so the card's own animation is the only
     * motion seen.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Chooses the base info that gives the starting city. For example, an END request with a valid
     * end POI uses the end POI; an END request without one falls back to a valid start POI, and
     * with neither it uses the current address.
     */
    private RpcPoiBaseInfo resolveBaseInfo() {
        if (selectParam.addressType == PoiSelectParam.SelectPoiSearchAddressType.END && selectParam.hasValidEndPoi()) {
            return selectParam.endPoiAddressPair.rpcPoi.base_info;
        } else if (selectParam.hasValidStartPoi()) {
            return selectParam.startPoiAddressPair.rpcPoi.base_info;
        }
        return selectParam.currentAddress;
    }


    /**
     * 判断当前Activity是否为透明或浮动窗口
     * @return 当前Activity是否为透明的
     */
    private boolean isWindowTranslucent() {
        // Reads the internal Window styleable array through reflection and passes the styled
        // attributes to the hidden ActivityInfo.isTranslucentOrFloating; any exception leaves the
        // result false, so onCreate then skips the orientation unlock.
        boolean result = false;
        try {
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] styleableRes = (int[]) windowField.get(null);
            final TypedArray ta = this.obtainStyledAttributes(styleableRes);
            Method isTranslucentMethod = ActivityInfo.class.getMethod(
                    "isTranslucentOrFloating", TypedArray.class);
            isTranslucentMethod.setAccessible(true);
            result = (boolean) isTranslucentMethod.invoke(null, ta);
            isTranslucentMethod.setAccessible(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 通过反射清除当前Activity固定的屏幕方向
     * @return 是否成功
     */
    private boolean unlockOrientation() {
        try {
            // Sets screenOrientation to unspecified on the activity's private mActivityInfo;
            // onCreate ignores the boolean that this method returns.
            Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            activityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfoField.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Applies the starting POI's station only to the first non-null list. The flag is cleared even
     * when there is no valid start POI, so later lists never move the wheel. For example, if the
     * start poi_id matches the third station, indexOf gives 2 and the wheel selects index 2.
     */
    private void selectInitialStation(List<String> items) {
        if (items == null) {
            return;
        }
        if (!firstLoad) {
            return;
        }
        firstLoad = false;
        if (selectParam == null || !selectParam.hasValidStartPoi()) {
            return;
        }
        int index = stationPresenter.indexOf(selectParam.startPoiAddressPair.rpcPoi.base_info.poi_id);
        // indexOf gives -1 when no shown station matches, and then the wheel's default selection
        // is kept.
        if (index < 0 || index >= items.size()) {
            return;
        }
        stationPicker.setSelectedIndex(index);
    }

    /**
     * Reports the terminal at the wheel's current position with the cancel flag, and only when the
     * store resolves that position to an Airport.
     */
    private void reportSelectedTerminal(boolean isCancel) {
        if (stationPresenter != null) {
            Airport airport = stationPresenter.getAirport(stationPicker.getSelectedIndex());
            if (airport != null) {
                AddressTracker.reportTerminal(isCancel, airport.terminal);
            }
        }
    }

}
