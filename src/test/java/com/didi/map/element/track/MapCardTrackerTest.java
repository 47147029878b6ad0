package com.didi.map.element.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.map.element.card.CardInfo;
import com.didi.map.element.card.CardParam;
import com.didi.map.element.card.UpdateDriversInfo;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapCardTrackerTest {

    @Test
    public void communicateCardEventCarriesTheCurrentPickupPointAndPhone() {
        final RpcPoi pickup = new RpcPoi(new RpcPoiBaseInfo());
        pickup.base_info.poi_id = "poi-7";
        pickup.base_info.displayname = "North Gate";
        pickup.base_info.lat = 39.9;
        pickup.base_info.lng = 116.3;
        pickup.searchId = "search-1";
        CardInfo info = new CardInfo();
        info.updateDriversInfo = new UpdateDriversInfo() {
            @Override
            public String getPhoneNumber() {
                return "13800000000";
            }

            @Override
            public RpcPoi getDeparturePoi() {
                return pickup;
            }
        };
        CardParam param = new CardParam();
        param.cardInfo = info;

        ShadowLog.clear();
        MapCardTracker.trackCommunicateCardShow("call", 2, param);

        List<String> logs = ShadowLog.getLogsForTag("OmegaSDK").stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(1, logs.size());
        String event = logs.get(0);
        assertTrue(event, event.startsWith("event map_communicate_card_sw "));
        assertTrue(event, event.contains("search_id=search-1"));
        assertTrue(event, event.contains("poi_id=poi-7"));
        assertTrue(event, event.contains("phone=13800000000"));
        assertTrue(event, event.contains("card_style=2"));
    }
}
