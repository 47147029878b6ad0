package com.didi.trackupload.sdk.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.didi.sdk.business.api.UserSession;
import com.didi.trackupload.sdk.datachannel.protobuf.CoordinateType;
import com.didi.trackupload.sdk.datachannel.protobuf.LocationType;
import com.didi.trackupload.sdk.datachannel.protobuf.TrackLocationInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A GPS fix becomes a track point of the upload protocol, with the driver's id; the SDK flag changes only the flag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrackLocationUtilTest {

    /** hands the application to the app's context provider, where the user session reads its id. */
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void gpsFixBecomesATrackPoint() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit().putString(UserSession.KEY_UID, "42").commit();
        Location fix = new Location("gps");
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setSpeed(8.5f);
        fix.setTime(1700000000123L);

        TrackLocationInfo point = TrackLocationUtil.toTrackLocationInfo(DIDILocation.fromLocation(fix));

        assertEquals(LocationType.LOC_GPS, point.locType);
        assertEquals(CoordinateType.WGS_84, point.coordType);
        assertEquals(Integer.valueOf(1700000000), point.timestamp_loc);
        assertEquals(Long.valueOf(1700000000123L), point.timestamp64_loc);
        assertEquals(8.5, point.speed, 1e-6);
        assertEquals("42", point.map_extra_message_data.user_id);

        TrackLocationInfo flagged = TrackLocationUtil.withTrackSdkFlag(point, 3);
        assertEquals(Integer.valueOf(3), flagged.map_extra_message_data.track_sdk_flag);
        assertEquals("42", flagged.map_extra_message_data.user_id);
        assertEquals(point.lat, flagged.lat);
    }
}
