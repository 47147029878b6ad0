package com.didi.map.sug.business.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.map.lib.R;
import com.didi.map.sug.PoiHostConfig;
import com.didi.map.sug.ResultCodes;
import com.didi.map.sug.business.data.CityListResult;
import com.didi.map.sug.business.data.POI;
import com.didi.map.sug.business.data.QueryAddress;
import com.didi.map.sug.business.data.SugDriverInfo;
import com.didi.map.sug.business.model.ICheckDistanceModel;
import com.didi.map.sug.business.net.CityListFetcher;
import com.didi.map.sug.business.net.SearchRpc;
import com.didi.map.sug.business.net.StatusCallback;
import com.didi.map.sug.net.ResultCallback;
import com.didichuxing.foundation.rpc.RpcClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The place-search page. The text typed is searched for in the city the page is given (SearchRpc's
 * textsearch on the POI host), and the places found are listed; the city list names that city at
 * the top. A tap runs the distance check, if one is set, and returns the place as extra
 * "params_poi". A failed search or city list shows the page's error.
 */
public class SugSearchActivity extends Activity {

    public static final String PARAM_POI = ResultCodes.poiParamsKey;
    private static final String PARAM_CITY_ID = "params_city_id";
    private static final String PARAM_DRIVER_INFO = "params_driver_info";

    private static ICheckDistanceModel mCheckDistanceModel;

    private final ArrayList<POI> pois = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView cityView;
    private TextView errorView;
    private String cityId;
    private SugDriverInfo driverInfo;
    /** The text last typed: only its answer is listed. */
    private String query = "";

    private AdapterView.OnItemClickListener mSearchListItemClickListener = (parent, view, position, id) -> pick(pois.get(position));

    public static void start(Fragment fragment, ICheckDistanceModel checker, String cityId, SugDriverInfo driverInfo,
                             String title, int requestCode, boolean isModifyDest) {
        mCheckDistanceModel = checker;
        fragment.startActivityForResult(intent(fragment.requireContext(), cityId, driverInfo, title), requestCode);
    }

    public static void start(Activity activity, ICheckDistanceModel checker, String cityId, SugDriverInfo driverInfo,
                             String title, int requestCode, boolean isModifyDest) {
        mCheckDistanceModel = checker;
        activity.startActivityForResult(intent(activity, cityId, driverInfo, title), requestCode);
    }

    private static Intent intent(Context context, String cityId, SugDriverInfo driverInfo, String title) {
        return new Intent(context, SugSearchActivity.class).putExtra(Intent.EXTRA_TITLE, title)
                .putExtra(PARAM_CITY_ID, cityId).putExtra(PARAM_DRIVER_INFO, driverInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE));
        cityId = getIntent().getStringExtra(PARAM_CITY_ID);
        driverInfo = (SugDriverInfo) getIntent().getSerializableExtra(PARAM_DRIVER_INFO);
        setContentView(R.layout.map_sug_search_activity);
        cityView = findViewById(R.id.sug_city);
        errorView = findViewById(R.id.sug_error);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = findViewById(R.id.sug_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> mSearchListItemClickListener.onItemClick(parent, view, position, id));
        ((EditText) findViewById(R.id.sug_input)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        loadCity();
    }

    private void loadCity() {
        new CityListFetcher(this).fetch(0, driverInfo, new ResultCallback<CityListResult>() {
            @Override
            public void onSuccess(CityListResult result) {
                if (result.cities != null) {
                    for (CityListResult.City city : result.cities) {
                        if (String.valueOf(city.cityId).equals(cityId)) {
                            cityView.setText(city.name);
                        }
                    }
                }
            }

            @Override
            public void onFailure(IOException exception) {
                errorView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void search(final String text) {
        query = text;
        if (TextUtils.isEmpty(text)) {
            show(null);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("query", text);
        params.put("city_id", cityId);
        if (driverInfo != null) {
            params.put("token", driverInfo.token);
            params.put("order_id", driverInfo.orderID);
        }
        new RpcClient(this).createService(SearchRpc.class, PoiHostConfig.getInstance().getPoiHost())
                .textSearch(params, new ResultCallback<QueryAddress>() {
                    @Override
                    public void onSuccess(QueryAddress answer) {
                        if (!text.equals(query)) {
                            return;
                        }
                        if (answer == null || answer.errno != 0) {
                            onFailure(null);
                            return;
                        }
                        show(answer.result);
                    }

                    @Override
                    public void onFailure(IOException exception) {
                        if (text.equals(query)) {
                            show(null);
                            errorView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void show(List<POI> found) {
        errorView.setVisibility(View.GONE);
        pois.clear();
        adapter.clear();
        if (found != null) {
            pois.addAll(found);
            for (POI poi : found) {
                adapter.add(poi.displayName);
            }
        }
    }

    private void pick(POI poi) {
        if (mCheckDistanceModel == null) {
            finishWith(poi);
            return;
        }
        mCheckDistanceModel.checkDistance(this, poi, new StatusCallback() {
            @Override
            public void onResult(boolean complete) {
                if (complete) {
                    finishWith(poi);
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void finishWith(POI poi) {
        setResult(RESULT_OK, new Intent().putExtra(PARAM_POI, poi));
        finish();
    }
}
