/*
 * Stand-in for the place-search screen of the map's search SDK (outside code). It lists the
 * places it is handed in PARAM_POIS (it has no search backend of its own); a tap runs the
 * distance check, if one is set, and returns the place as extra "params_poi".
 */
package com.didi.map.sug.business.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.didi.map.sug.business.data.POI;
import com.didi.map.sug.business.data.SugDriverInfo;
import com.didi.map.sug.business.model.ICheckDistanceModel;
import com.didi.map.sug.business.twohundredfortyonegpkjjra.StatusCallback;

import java.util.ArrayList;

public class SugSearchActivity extends Activity {

    public static final String PARAM_POIS = "params_pois";
    public static final String PARAM_POI = "params_poi";

    private static ICheckDistanceModel mCheckDistanceModel;

    private final ArrayList<POI> pois = new ArrayList<>();

    private AdapterView.OnItemClickListener mSearchListItemClickListener = (parent, view, position, id) -> pick(pois.get(position));

    public static void start(Fragment fragment, ICheckDistanceModel checker, String cityId, SugDriverInfo driverInfo,
                             String title, int requestCode, boolean isModifyDest) {
        mCheckDistanceModel = checker;
        fragment.startActivityForResult(intent(fragment.requireContext(), title), requestCode);
    }

    public static void start(Activity activity, ICheckDistanceModel checker, String cityId, SugDriverInfo driverInfo,
                             String title, int requestCode, boolean isModifyDest) {
        mCheckDistanceModel = checker;
        activity.startActivityForResult(intent(activity, title), requestCode);
    }

    private static Intent intent(Context context, String title) {
        return new Intent(context, SugSearchActivity.class).putExtra(Intent.EXTRA_TITLE, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE));
        @SuppressWarnings("unchecked")
        ArrayList<POI> given = (ArrayList<POI>) getIntent().getSerializableExtra(PARAM_POIS);
        if (given != null) {
            pois.addAll(given);
        }
        ArrayList<String> names = new ArrayList<>();
        for (POI poi : pois) {
            names.add(poi.displayName);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> mSearchListItemClickListener.onItemClick(parent, view, position, id));
        setContentView(list);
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
