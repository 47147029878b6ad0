package com.peltelin.driver.order_serving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.chat.ChatSdk;
import com.didi.nav.sdk.MapRouterView;
import com.didi.navi.outer.navigation.NaviLocationCache;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.core.broadorder.view.BroadOrderActivity;
import com.didi.sdk.foundation.protobuf.CommonMsgReq;
import com.didi.sdk.foundation.protobuf.DriverNewOrderComingReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didichuxing.map.maprouter.sdk.base.RouteSource;
import com.peltelin.driver.R;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.BottomBarView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerInfoView;
import com.peltelin.driver.order_serving.serving.component.serial.view.SerialOrderCardView;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.other.privacy.PrivacyPermissionStore;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;
import order_route_api_proto.OrderRouteApi;

/**
 * The order flow from the app's start: consent, a signed-in driver, orders pushed over the long
 * connection and a server that answers.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {

    /** The chat with the passenger (chat id 77) that an order's detail, trip sheet and trip end bring. */
    private static final String CHAT = ",\"im_control\":{\"show_type\":1},\"im_passenger_id\":77,\"im_key\":\"k1\"";

    @Rule
    public final LocalServerRule local = new LocalServerRule();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final BlockingQueue<OrderRouteApi.DriverOrderRouteReq> routes = new LinkedBlockingQueue<>();
    private Application app;
    private volatile int status = 1;
    private volatile boolean running;
    private volatile String orderChat = "";
    private volatile String lateControl = "";

    @Before
    public void startTheApp() {
        app = RuntimeEnvironment.getApplication();
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/navi/v1/orderroute")) {
                    try {
                        routes.add(OrderRouteApi.DriverOrderRouteReq.parseFrom(request.getBody().readByteArray()));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    return new MockResponse().setBody(new Buffer().write(
                            OrderRouteApi.DriverOrderRouteRes.newBuilder().setRet(30009).build().toByteArray()));
                }
                requests.add(path + " " + request.getBody().readUtf8());
                return new MockResponse().setBody(answer(path));
            }
        });
        app.getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserSession.KEY_TOKEN, "token-1")
                .putString(UserSession.KEY_DRIVER_ID, "42").commit();
        PrivacyPermissionStore.getInstance().setHandled(false);
        PrivacyProtocolManager.INSTANCE.saveLauncherSetupPage(PrivacyProtocolManager.LocalStorage.LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(R.id.privacy_agree).performClick();
        idle();
    }

    @After
    public void endTheProcessState() {
        // The process's singletons outlive a test: no held or served order goes on to the next.
        com.didi.sdk.business.core.broadorder.BroadOrderManager.getInstance().getOrderRepository().clear();
        OrderCache.getInstance().clear();
        OrderCache.getInstance().setCurrentOrder(null);
        ChatSdk.setUnreadCount(77, 0);
    }

    private String answer(String path) {
        String oid = path.contains("oid=o2") ? "o2" : path.contains("oid=o3") ? "o3" : path.contains("oid=s1") ? "s1" : path.contains("oid=s2") ? "s2" : "o1";
        if (path.contains("dPullOrder")) {
            // A serial order (s1, s2) is offered while another is served, as a speed order.
            String serial = oid.startsWith("s") ? ",\"is_serial\":1,\"order_type\":4" : "";
            return "{\"errno\":0,\"data\":{\"oid\":\"" + oid + "\",\"push_token\":\"tk\",\"play_txt\":\"Order " + oid + "\"" + serial + "}}";
        }
        if (path.contains("dStriveOrder")) {
            // The first of each pair is the driver's; the second went to another driver.
            return oid.endsWith("2") ? "{\"errno\":0,\"oid\":\"" + oid + "\",\"result_code\":2,\"title\":\"Taken by another driver\"}"
                    : "{\"errno\":0,\"oid\":\"" + oid + "\",\"result_code\":1,\"strive_type\":1}";
        }
        if (path.contains("dOrderCard")) {
            return "{\"errno\":0,\"data\":{\"oid\":\"" + oid + "\",\"play_txt\":\"Order " + oid + " is yours\"}}";
        }
        if (path.contains("dArrived")) {
            status = 2;
        } else if (path.contains("dBeginCharge")) {
            status = 4;
        } else if (path.contains("dFinishOrder")) {
            status = 5;
        }
        if (path.contains("dOrderDetail")) {
            // A normal order whose subtype lets serial orders follow; each order has its own ends (o1 goes to 31.31, o3 to 31.33).
            return "{\"errno\":0,\"data\":{\"order_id\":\"" + oid + "\",\"sub_type\":4,\"order_status\":" + status + ",\"biz_type\":1,"
                    + "\"from_addr\":\"Gate " + oid + "\",\"from_lat\":31.2" + oid.charAt(1) + ",\"from_lng\":121.5,"
                    + "\"to_addr\":\"Station " + oid + "\",\"to_lat\":31.3" + oid.charAt(1) + ",\"to_lng\":121.6" + orderChat + lateControl + "}}";
        }
        if (path.contains("dCheckOrderStatus")) {
            return "{\"errno\":0,\"data\":{\"is_legal\":1,\"order_status\":" + status + "}}";
        }
        if (path.contains("dGetRunningOrder")) {
            return running ? "{\"errno\":0,\"data\":{\"oid\":\"o1\",\"type\":0}}" : "{\"errno\":0,\"data\":{}}";
        }
        if (path.contains("dGetTripInfo")) {
            return "{\"errno\":0,\"data\":{\"order_list\":[{\"order_detail\":{\"oid\":\"" + oid + "\",\"status\":1,\"sid\":1},"
                    + "\"passenger\":{\"passenger_id\":5,\"nickname\":\"Li{5678}\"}" + CHAT + ",\"operations\":[{\"title\":\"Cancel\",\"page_type\":21}]}]}}";
        }
        if (path.contains("dPreCancelOrder")) {
            return "{\"errno\":0,\"data\":{\"is_responsible_cancel\":1,\"pop_info\":{\"main_text\":\"Cancel the trip?\"}}}";
        }
        if (path.contains("dGetOrderFinalDetail")) {
            return "{\"errno\":0,\"data\":{\"oid\":\"" + oid + "\",\"order_status\":5" + CHAT + "}}";
        }
        if (path.contains("dEndCharge")) {
            return "{\"errno\":0,\"data\":{\"total_fee\":\"25.5\"}}";
        }
        return "{\"errno\":0,\"data\":{\"is_pre_finish\":0}}";
    }

    @Test
    public void aPushedOrderIsShownGrabbedAndServedToTheTripEnd() throws Exception {
        push("o1");
        Intent page = awaitStarted(BroadOrderActivity.class);
        BroadOrderActivity broadOrder = Robolectric.buildActivity(BroadOrderActivity.class, page).setup().get();
        idle();
        assertEquals("Order o1", ((TextView) broadOrder.findViewById(com.didi.sdk.business.core.broadorder.R.id.tv_order_title)).getText().toString());

        broadOrder.findViewById(com.didi.sdk.business.core.broadorder.R.id.btn_grab_order).performClick();
        Intent serving = awaitStarted(OrderServingActivity.class);
        assertEquals("o1", serving.getStringExtra("params_oid"));
        assertTrue(broadOrder.isFinishing());

        ActivityController<OrderServingActivity> screen = Robolectric.buildActivity(OrderServingActivity.class, serving).setup();
        OrderServingActivity activity = screen.get();
        // Three slides: arrived, charging, end of charge, each sent and shown on the bar.
        BottomBarView bar = find(activity.getWindow().getDecorView(), BottomBarView.class);
        assertEquals(activity.getString(R.string.hh_main_go_pick_get_psnger_txt), bar.getSlideText());
        slide(bar);
        waitFor(() -> sent("dArrived") && OrderCache.getInstance().getOrder("o1").mStatus == 2);
        assertEquals(activity.getString(R.string.hh_main_order_ongoing_confirm_start_txt), bar.getSlideText());
        slide(bar);
        waitFor(() -> sent("dBeginCharge") && OrderCache.getInstance().getOrder("o1").mStatus == 4);
        assertEquals(activity.getString(R.string.hh_main_order_ongoing_receivables), bar.getSlideText());
        assertTrue(OrderServingManager.isOrderActive());
        slide(bar);
        waitFor(() -> sent("dEndCharge") && activity.findViewById(R.id.sl_bottom_finish) != null);

        SliderBottom finish = activity.findViewById(R.id.sl_bottom_finish);
        SeekBar seekBar = (SeekBar) ((ViewGroup) finish).getChildAt(0);
        seekBar.setProgress(seekBar.getMax());
        finish.onStopTrackingTouch(seekBar);
        Intent tripEnd = awaitStarted(TripEndActivity.class);
        assertEquals("o1", tripEnd.getStringExtra("params_oid"));
        assertTrue(sent("dFinishOrder"));
        screen.pause().stop().destroy();

        // The trip end's contact button opens the chat of the ended order.
        ActivityController<TripEndActivity> end = Robolectric.buildActivity(TripEndActivity.class, tripEnd).setup();
        waitFor(() -> end.get().findViewById(R.id.layout_call_im) != null && end.get().findViewById(R.id.layout_call_im).isShown());
        end.get().findViewById(R.id.layout_call_im).performClick();
        assertEquals("Order o1, passenger 77", chat());
        end.pause().stop().destroy();
    }

    @Test
    public void theServingScreensChatButtonOpensTheOrdersChatAndShowsItsUnreadCount() throws Exception {
        orderChat = CHAT;
        ChatSdk.setUnreadCount(77, 3);
        ActivityController<OrderServingActivity> screen = serve("o1");
        OrderServingActivity activity = screen.get();
        View button = activity.findViewById(R.id.layout_call_im);
        TextView badge = activity.findViewById(R.id.view_num_im);
        waitFor(() -> button.isShown() && badge.isShown() && "3".contentEquals(badge.getText()));
        button.performClick();
        assertEquals("Order o1, passenger 77", chat());

        // The badge reads the count again as the order's status changes.
        ChatSdk.setUnreadCount(77, 120);
        slide(find(activity.getWindow().getDecorView(), BottomBarView.class));
        waitFor(() -> "99+".contentEquals(badge.getText()));
        screen.pause().stop().destroy();
    }

    @Test
    public void anInterceptedChatShowsItsMessageAndAnOrderWithoutChatHasNoButton() throws Exception {
        orderChat = ",\"im_control\":{\"show_type\":2,\"intercept_msg\":\"Chat is closed\"},\"im_passenger_id\":77";
        ActivityController<OrderServingActivity> screen = serve("o1");
        View button = screen.get().findViewById(R.id.layout_call_im);
        waitFor(button::isSelected);
        button.performClick();
        waitFor(() -> ShadowToast.showedToast("Chat is closed"));
        assertNull(chat());
        screen.pause().stop().destroy();

        orderChat = "";
        ActivityController<OrderServingActivity> other = serve("o3");
        waitFor(() -> !other.get().findViewById(R.id.layout_call_im).isShown());
        other.pause().stop().destroy();
    }

    @Test
    public void theTravelDetailsChatEntryOpensTheOrdersChat() throws Exception {
        ActivityController<OrderServingActivity> screen = serve("o1");
        OrderServingActivity activity = screen.get();
        activity.findViewById(R.id.more_operate_tv).performClick();
        waitFor(() -> activity.findViewById(R.id.travel_detail_order_info_im_layout) != null
                && activity.findViewById(R.id.travel_detail_order_info_im_layout).isShown());
        activity.findViewById(R.id.travel_detail_order_info_im_layout).performClick();
        assertEquals("Order o1, passenger 77", chat());
        screen.pause().stop().destroy();
    }

    /** What the chat that a tap opened names, or null with none open. */
    private static String chat() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
    }

    @Test
    public void serialOrdersPushedDuringATripShowOnTheServingScreenWithTheirGrabResults() throws Exception {
        push("o1");
        BroadOrderActivity broadOrder = Robolectric.buildActivity(BroadOrderActivity.class, awaitStarted(BroadOrderActivity.class)).setup().get();
        broadOrder.findViewById(com.didi.sdk.business.core.broadorder.R.id.btn_grab_order).performClick();
        ActivityController<OrderServingActivity> serving = Robolectric.buildActivity(OrderServingActivity.class, awaitStarted(OrderServingActivity.class)).setup();
        OrderServingActivity activity = serving.get();
        SerialOrderCardView card = find(activity.getWindow().getDecorView(), SerialOrderCardView.class);
        View grab = activity.findViewById(R.id.btn_confirm);
        assertFalse(card.isShown());

        // The server takes the first serial order for the driver: its card comes to be confirmed.
        push("s1", 1);
        waitFor(() -> hasText(card, "Order s1"));
        grab.performClick();
        waitFor(() -> hasText(card, "Order s1 is yours"));
        // The serial view's own success: the serial oid on the served order, and the grab accepted
        // with the success speech and the trip of the new order fetched.
        assertEquals("s1", OrderCache.getInstance().getOrder("o1").serialOid);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.hh_main_serial_strive_suc_tts)));
        assertTrue(requests.toString(), sent("dGetTripInfo"));
        grab.performClick();
        waitFor(() -> !card.isShown());

        // The second went to another driver: the serial view closes on the tree's result dialog.
        push("s2", 1);
        waitFor(() -> hasText(card, "Order s2"));
        // The tap comes after the serial view's fast-click guard, which an earlier tap may hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        grab.performClick();
        waitFor(() -> !card.isShown() && dialogShows(activity, "Taken by another driver"));
        serving.pause().stop().destroy();
    }

    @Test
    public void aWonSerialOrdersCardIsAskedForWithItsPushToken() throws Exception {
        ActivityController<OrderServingActivity> serving = serve("o1");
        SerialOrderCardView card = find(serving.get().getWindow().getDecorView(), SerialOrderCardView.class);
        push("s1", 1);
        waitFor(() -> hasText(card, "Order s1"));
        serving.get().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> sent("dOrderCard"));
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.contains("dOrderCard") && r.contains("push_token=tk")));
        serving.pause().stop().destroy();
    }

    @Test
    public void anOrderThatAnotherDriverWonNeverReachesServing() throws Exception {
        push("o2");
        Intent page = awaitStarted(BroadOrderActivity.class);
        BroadOrderActivity broadOrder = Robolectric.buildActivity(BroadOrderActivity.class, page).setup().get();
        View grab = broadOrder.findViewById(com.didi.sdk.business.core.broadorder.R.id.btn_grab_order);
        grab.performClick();
        // The page shows the grab's result, and its Grab button no longer grabs the gone order.
        waitFor(() -> dialogShows(broadOrder, "Taken by another driver"));
        assertFalse(grab.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertFalse(requests.toString(), sent("dOrderDetail"));
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            assertNotEquals(OrderServingActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void theHomeScreenReopensARunningOrder() throws Exception {
        running = true;
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Intent serving = awaitStarted(OrderServingActivity.class);
        assertEquals("o1", serving.getStringExtra("params_oid"));
        home.pause().stop().destroy();
    }

    @Test
    public void withNoRunningOrderTheHomeScreenLoadsThePopupBanner() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> sent("dIndexPopup"));
        assertTrue(sent("dGetRunningOrder"));
        assertFalse(sent("dOrderDetail"));
        home.pause().stop().destroy();
    }

    /** Whether a dialog on the page shows the text. */
    private static boolean dialogShows(FragmentActivity page, String text) {
        return page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment
                && ((DialogFragment) f).getDialog() != null && hasText(((DialogFragment) f).getDialog().getWindow().getDecorView(), text));
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void eachGrabbedOrdersServingScreenAsksForItsRouteAsItOpens() throws Exception {
        carAt(31.10, 121.40);
        NaviLocationCache.update(null); // another test may leave a fix without a source, which the history track rejects
        for (String oid : new String[]{"o1", "o3"}) {
            ActivityController<OrderServingActivity> serving = serve(oid);
            waitFor(() -> !routes.isEmpty());
            OrderRouteApi.DriverOrderRouteReq route = routes.poll();
            // From the car to the order's start, for the order's id and end.
            assertEquals(oid, route.getOrderId());
            assertEquals(1, route.getOrderStage());
            assertEquals(42L, route.getDriverId());
            assertTrue(route.getRouteEngineReqPack().toStringUtf8().contains("dest%3D1%3B%3B%3B%3B121500000%2C312" + oid.charAt(1) + "0000"));
            assertEquals("Station " + oid, route.getEndPoint().getName());
            assertEquals(Double.parseDouble("31.3" + oid.charAt(1)), route.getEndPoint().getLat(), 1e-4);
            // The trip's page presenter hears the server's answer.
            MapRouterView router = find(serving.get().getWindow().getDecorView(), MapRouterView.class);
            waitFor(() -> "30009".equals(router.getRouteError()));
            serving.pause().stop().destroy();
        }
    }

    @Test
    public void aNormalOrderKeepsItsNormalRouteAfterArriving() throws Exception {
        ActivityController<OrderServingActivity> screen = serve("o1");
        OrderServingActivity activity = screen.get();
        slide(find(activity.getWindow().getDecorView(), BottomBarView.class));
        MapRouterView router = find(activity.getWindow().getDecorView(), MapRouterView.class);
        waitFor(() -> sent("dArrived") && router.getOrderStatus() == 2);
        assertTrue(router.getRouteSource() instanceof RouteSource);
        screen.pause().stop().destroy();
    }

    @Test
    public void afterArrivingTheDriversPassedDeadlineLeavesThePassengersLatenessText() throws Exception {
        lateControl = ",\"late_control_info\":{\"current_time\":1000,\"d_late_time\":1600,\"p_late_time\":9000,"
                + "\"d_no_late_text\":{\"message\":\"On time\"},\"d_late_text\":{\"message\":\"You are late\"},"
                + "\"psg_no_late_text\":{\"message\":\"Passenger on time\"},\"psg_late_text\":{\"message\":\"Passenger late\"}}";
        ActivityController<OrderServingActivity> screen = serve("o1");
        OrderServingActivity activity = screen.get();
        TextView late = activity.findViewById(R.id.late_msg);
        waitFor(() -> "On time".contentEquals(late.getText()));
        slide(find(activity.getWindow().getDecorView(), BottomBarView.class));
        waitFor(() -> "Passenger on time".contentEquals(late.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals("Passenger on time", late.getText().toString());
        screen.pause().stop().destroy();
    }

    @Test
    public void afterTheTravelDetailTwiceOneCancelTapSendsOnePreCancelAndShowsOneDialog() throws Exception {
        ActivityController<OrderServingActivity> screen = serve("o1");
        OrderServingActivity activity = screen.get();
        for (int visit = 0; visit < 3; visit++) {
            activity.findViewById(R.id.more_operate_tv).performClick();
            waitFor(() -> activity.findViewById(R.id.travel_detail_order_info_options) != null
                    && find(activity.findViewById(R.id.travel_detail_order_info_options), KfTextView.class) != null);
            if (visit < 2) {
                activity.findViewById(R.id.titlebar).performClick();
                idle();
            }
        }
        find(activity.findViewById(R.id.travel_detail_order_info_options), KfTextView.class).performClick();
        waitFor(() -> sent("dPreCancelOrder") && dialogs(activity) > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, requests.stream().filter(r -> r.contains("dPreCancelOrder")).count());
        assertEquals(1, dialogs(activity));
        screen.pause().stop().destroy();
    }

    @Test
    public void aDestinationChangeRequestShowsTheCardCountingDownUntilATap() throws Exception {
        ActivityController<OrderServingActivity> screen = serve("o1");
        OrderServingActivity activity = screen.get();
        TextView title = activity.findViewById(R.id.show_title);
        // A request for another order and a malformed one show nothing.
        push(53, changeRequest("o9"));
        push(53, "{\"oid\":");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(title.isShown());

        push(53, changeRequest("o1"));
        waitFor(title::isShown);
        assertEquals("New end?", title.getText().toString());
        assertEquals("The passenger asks for New Street", ((TextView) activity.findViewById(R.id.show_content)).getText().toString());
        TextView refuse = activity.findViewById(R.id.first_button);
        TextView accept = activity.findViewById(R.id.second_button);
        assertEquals("Refuse", refuse.getText().toString());
        assertEquals("Accept（20s）", accept.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Accept（19s）", accept.getText().toString());
        accept.performClick();
        idle();
        assertFalse(title.isShown());

        // A button without text is skipped: the next one takes its place.
        push(53, changeRequest("o1").replace("\"Refuse\"", "\"\""));
        waitFor(title::isShown);
        assertEquals("Accept（20s）", refuse.getText().toString());
        assertFalse(accept.isShown());
        screen.pause().stop().destroy();
    }

    @Test
    public void anAcceptedDestinationChangeReplansTheMapAndShowsTheNewAddressARefusedOneNeither() throws Exception {
        carAt(31.10, 121.40);
        NaviLocationCache.update(null);
        ActivityController<OrderServingActivity> screen = serve("o1");
        View decor = screen.get().getWindow().getDecorView();
        MapRouterView router = find(decor, MapRouterView.class);
        TextView address = find(decor, PassengerInfoView.class).findViewById(R.id.to_address);
        // On the way to the passenger the card shows the start.
        waitFor(() -> "Gate o1".contentEquals(address.getText()));
        push(54, changeReply(0));
        assertEquals("Station o1", router.getToPoint().name);
        assertEquals("Gate o1", address.getText().toString());

        long details = requests.stream().filter(r -> r.contains("dOrderDetail")).count();
        push(54, changeReply(1));
        waitFor(() -> routes.stream().anyMatch(r -> "New Street".equals(r.getEndPoint().getName()) && r.getEndPoint().getLat() == 31.5));
        assertEquals("New Street", address.getText().toString());
        waitFor(() -> ShadowToast.showedToast("Going to New Street") && requests.stream().filter(r -> r.contains("dOrderDetail")).count() > details);
        screen.pause().stop().destroy();
    }

    private static String changeRequest(String oid) {
        return "{\"oid\":\"" + oid + "\",\"title\":\"New end?\",\"content\":\"The passenger asks for New Street\",\"show_time\":20,"
                + "\"button\":[{\"text\":\"Refuse\"},{\"text\":\"Accept\",\"is_highlight\":true,\"show_count_down\":true}]}";
    }

    private static String changeReply(int status) {
        return "{\"data\":{\"oid\":\"o1\",\"update_status\":" + status + ",\"to_lat\":31.5,\"to_lng\":121.7,"
                + "\"to_address\":\"New Street\",\"toast\":\"" + (status == 1 ? "Going to New Street" : "Kept") + "\"}}";
    }

    private static long dialogs(OrderServingActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DialogFragment).count();
    }

    /** Pushes the order, grabs it on the broad-order page and opens the serving screen that the grab starts. */
    private ActivityController<OrderServingActivity> serve(String oid) throws Exception {
        push(oid);
        Intent page = awaitStarted(BroadOrderActivity.class);
        BroadOrderActivity broadOrder = Robolectric.buildActivity(BroadOrderActivity.class, page).setup().get();
        idle();
        broadOrder.findViewById(com.didi.sdk.business.core.broadorder.R.id.btn_grab_order).performClick();
        return Robolectric.buildActivity(OrderServingActivity.class, awaitStarted(OrderServingActivity.class)).setup();
    }

    private void carAt(double lat, double lng) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(system).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private boolean sent(String path) {
        return requests.stream().anyMatch(r -> r.contains(path));
    }

    private static void slide(BottomBarView bar) {
        SeekBar slider = find(bar, SeekBar.class);
        slider.setProgress(slider.getMax());
        bar.onStopTrackingTouch(slider);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void push(String oid) {
        push(oid, 0);
    }

    private void push(String oid, int serial) {
        DriverNewOrderComingReq order = new DriverNewOrderComingReq.Builder()
                .oid(oid).push_token("tk").force_play(1).play_txt("pushed").is_serial(serial).build();
        push(PushMessageType.kPushMessageTypeDriverNewOrderComingReq, order.toByteArray());
    }

    /** A common push of the type, as the server sends a passenger's change. */
    private void push(int type, String payload) {
        push(PushMessageType.kPushMessageTypeCommonMsgReq, new CommonMsgReq.Builder().recommond_type(type).recommond_msg(payload).build().toByteArray());
    }

    private void push(PushMessageType type, byte[] payload) {
        PushMsg msg = new PushMsg.Builder().type(type.getValue()).payload(ByteString.of(payload)).build();
        PushClient.getClient().onMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(), msg.toByteArray(), new byte[]{1});
        idle();
    }

    private Intent awaitStarted(Class<? extends Activity> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        throw new AssertionError("not started: " + type.getSimpleName() + " " + requests);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
