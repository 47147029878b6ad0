package com.peltelin.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.home.component.widgets.protocol.HomePlatformRulesView;
import com.didi.sdk.business.view.banner.HhBannerView;
import com.peltelin.driver.R;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.home.component.mainview.widgets.header.HomeHeaderContainerView;
import com.peltelin.driver.home.component.mainview.widgets.header.HomeJinGangView;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The home page from the app's start: the server's home data gives the data panel, a banner and a
 * reward row; the menu's platform rules end the list.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h2000dp")
public class HomePageTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void homeShowsTheDataPanelABannerAndARewardRow() throws Exception {
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("/dIndex/index")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"driver_info\":{\"reg_status\":1},"
                            + "\"quick_links\":[{\"content\":\"Wallet\",\"jump_url\":\"http://127.0.0.1/wallet\"}],"
                            + "\"serv_info\":{\"serv_msg\":\"Service standards\",\"serv_standard_url\":\"http://127.0.0.1/rules\"},"
                            + "\"data_info\":[{\"title\":\"Orders\",\"value\":\"3\"},{\"title\":\"Income\",\"value\":\"42\",\"unit\":\"$\"}]}}");
                }
                if (path.contains("/dGetIndexActs/index")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"head\":{\"title\":\"Rewards\"},"
                            + "\"banner_card\":[{\"image\":\"http://127.0.0.1/banner.png\"}],"
                            + "\"card_groups\":[{\"status_text\":\"Ongoing\",\"status_value\":\"ing\","
                            + "\"list\":[{\"title\":\"Task\",\"desc_text\":\"Ten orders\","
                            + "\"time_info\":{\"full_time_text\":\"Today\"}}]}]}}");
                }
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });
        HomeStart.signIn();
        MainActivity home = HomeStart.openHome();

        RecyclerView[] list = new RecyclerView[1];
        HomeStart.await(() -> {
            list[0] = findList(home.findViewById(R.id.home_page));
            return list[0] != null && titles(list[0]).contains("Ten orders");
        });
        assertNotNull(list[0]);
        HomeHeaderContainerView header = (HomeHeaderContainerView) list[0].getChildAt(0);
        ViewGroup panel = header.findViewById(R.id.home_header_data_panel);
        assertEquals(2, panel.getChildCount());
        assertEquals("3\nOrders", ((TextView) panel.getChildAt(0)).getText().toString());
        assertEquals("42$\nIncome", ((TextView) panel.getChildAt(1)).getText().toString());
        // The menu brought an entry: the entry buttons' card shows in the head.
        assertTrue(header.findViewById(R.id.home_header_entries) instanceof HomeJinGangView);
        assertEquals(View.VISIBLE, header.findViewById(R.id.home_header_entries).getVisibility());
        assertTrue(list[0].getChildAt(1).findViewById(R.id.iv_reward_banner) instanceof HhBannerView);
        // The reward list's head, then the reward card.
        assertEquals(java.util.Arrays.asList("Rewards", "Ten orders"), titles(list[0]));
        list[0].scrollToPosition(list[0].getAdapter().getItemCount() - 1);
        HomeStart.await(() -> list[0].getChildAt(list[0].getChildCount() - 1) instanceof HomePlatformRulesView);
        View rules = list[0].getChildAt(list[0].getChildCount() - 1);
        assertTrue(rules instanceof HomePlatformRulesView);
        assertEquals("Service standards", ((TextView) rules.findViewById(R.id.platform_rules_text_view)).getText().toString());
    }

    @Test
    public void upgradeCheckSendsTheAppsVersion() throws Exception {
        local.server.setDispatcher(HomeStart.menu("{\"errno\":0,\"data\":{\"driver_info\":{\"reg_status\":1}}}"));
        HomeStart.signIn();
        HomeStart.openHome();

        String[] check = new String[1];
        HomeStart.await(() -> {
            RecordedRequest request;
            while ((request = local.server.takeRequest(0, java.util.concurrent.TimeUnit.SECONDS)) != null) {
                if (request.getPath().startsWith("/upgrade/check")) {
                    check[0] = request.getBody().readUtf8();
                }
            }
            return check[0] != null;
        }, 40);
        assertNotNull("no upgrade check", check[0]);
        assertTrue(check[0], check[0].matches("(?s).*version_name\\W+1\\.0\\b.*"));
        assertTrue(check[0], check[0].matches("(?s).*version_code\\W+1\\b.*"));
    }

    @Test
    public void placeRequestsGoOutOnlyWithTheLocationPermission() throws Exception {
        local.server.setDispatcher(HomeStart.menu("{\"errno\":0,\"data\":{\"driver_info\":{\"reg_status\":1}}}"));
        HomeStart.signIn();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeStart.openHome();
        boolean[] asked = new boolean[2];
        HomeStart.Check place = () -> {
            RecordedRequest request;
            while ((request = local.server.takeRequest(0, java.util.concurrent.TimeUnit.SECONDS)) != null) {
                asked[0] |= request.getPath().contains("/dIndex/index");
                asked[1] |= request.getPath().contains("/dGeoReverse/index");
            }
            return asked[1];
        };
        // Without the permission the home data comes, and no place or hot-map request follows it.
        HomeStart.await(place, 5);
        assertTrue("no home data request", asked[0]);
        assertFalse("a place request without the location permission", asked[1]);

        HomeStart.signIn();
        HomeStart.openHome();
        assertTrue("no place request with the location permission", HomeStart.await(place, 10));
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static java.util.List<String> titles(RecyclerView list) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title instanceof TextView) {
                titles.add(((TextView) title).getText().toString());
            }
        }
        return titles;
    }
}
