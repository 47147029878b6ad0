package com.didi.map.sug.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.common.map.model.LatLng;
import com.didi.map.lib.R;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.foundation.map.SugPoiSearchManager;
import com.didichuxing.foundation.spi.ServiceLoaders;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The place search, opened as the app opens it with its hosts on a local server: the page searches the server for the text typed in the
 * driver's city, lists the places, and hands a pick that passes the distance check back.
 */
@RunWith(RobolectricTestRunner.class)
public class SugSearchActivityTest {

    @Rule
    public final LocalServerRule app = new LocalServerRule();
    private final List<String> searches = new ArrayList<>();
    private volatile String cities = "{\"errno\":0,\"cities\":[{\"city_id\":4,\"name\":\"Suzhou\"},{\"city_id\":5,\"name\":\"Hangzhou\"}]}";

    private static String place(String name, double lat, double lng) {
        return "{\"poi_id\":\"p-" + name + "\",\"displayname\":\"" + name + "\",\"lat\":" + lat + ",\"lng\":" + lng + "}";
    }

    @Before
    public void setUp() {
        app.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/biz-api/v1/driver/dGetCityList/index")) {
                    return new MockResponse().setBody(cities);
                }
                if (request.getPath().startsWith("/mapapi/textsearch")) {
                    String body = request.getBody().readUtf8();
                    synchronized (searches) {
                        searches.add(body);
                    }
                    if (body.contains("\"query\":\"station\"")) {
                        return new MockResponse().setBody("{\"errno\":0,\"result\":[" + place("Station East", 30.1, 114.1)
                                + "," + place("Station West", 30.2, 114.2) + "]}");
                    }
                    if (body.contains("\"query\":\"park\"")) {
                        return new MockResponse().setBody("{\"errno\":0,\"result\":[" + place("Park Gate", 30.5, 114.25) + "]}");
                    }
                    return new MockResponse().setBody("{\"errno\":5001,\"errmsg\":\"busy\"}");
                }
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });
    }

    /** A driver signed in to city 5 (the sign-in service, not here, writes the session). */
    @Before
    public void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserSession.KEY_TOKEN, "t-1").putString(UserSession.KEY_CITY_ID, "5").commit();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static SugSearchActivity open(FragmentActivity host, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SugSearchActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return Robolectric.buildActivity(SugSearchActivity.class, started.intent).setup().get();
    }

    @Test
    public void typedTextsListTheServersPlacesAndAPickPassingTheDistanceCheckComesBack() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> asked = new ArrayList<>();
        MapServiceProvider.DistanceFilter filter = (context, distance, requestCode) -> asked.add(distance + "/" + requestCode);
        SugPoiSearchManager.searchPoi(host, "to", 7, new LatLng(30.5, 114.25), "oid", false, filter);
        SugSearchActivity search = open(host, 7);
        TextView city = search.findViewById(R.id.sug_city);
        ListView list = search.findViewById(R.id.sug_list);
        await(() -> "Hangzhou".contentEquals(city.getText()));

        ((EditText) search.findViewById(R.id.sug_input)).setText("station");
        await(() -> list.getCount() == 2);
        assertEquals("Station West", list.getItemAtPosition(1));
        ((EditText) search.findViewById(R.id.sug_input)).setText("park");
        await(() -> list.getCount() == 1);
        assertEquals("Park Gate", list.getItemAtPosition(0));
        assertTrue(searches.get(1), searches.get(1).contains("\"city_id\":\"5\""));

        list.performItemClick(list, 0, 0);
        assertEquals(List.of("0/7"), asked);
        assertTrue(search.isFinishing());
        MapServiceProvider.Poi picked = SugPoiSearchManager.parseActivityResult(shadowOf(search).getResultIntent());
        assertEquals("Park Gate", picked.name);
        assertEquals(114.25, picked.longitude, 0);
    }

    @Test
    public void serverErrorsShowThePagesError() throws Exception {
        cities = "{\"errno\":1001,\"errmsg\":\"no city\"}";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServiceLoaders.load(MapServiceProvider.class).get().showActivityFragment(host, 8, "from", null, null, null, false);
        SugSearchActivity search = open(host, 8);
        View error = search.findViewById(R.id.sug_error);
        ListView list = search.findViewById(R.id.sug_list);
        await(() -> error.getVisibility() == View.VISIBLE);

        ((EditText) search.findViewById(R.id.sug_input)).setText("station");
        await(() -> list.getCount() == 2);
        assertEquals(View.GONE, error.getVisibility());
        ((EditText) search.findViewById(R.id.sug_input)).setText("nowhere");
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getCount());
    }
}
