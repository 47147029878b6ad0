package com.didi.bluetooth.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.bluetooth.protocol.base.BaseBLEData;
import com.didi.bluetooth.protocol.segment.SegmentProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SegmentProcessorTest {

    private static byte[] body(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (i * 7 - 100);
        }
        return b;
    }

    @Test
    public void gpsMessageIsSplitIntoSmallSegmentsAndMergedBack() {
        byte[] body = body(40);
        List<byte[]> segments = SegmentProcessor.encode(new BaseBLEData(ProtocolType.TYPE_GPS, body), "android");

        // type byte + 40 body bytes + checksum byte = 42 bytes, 15 a segment
        assertEquals(3, segments.size());
        BaseBLEData decoded = null;
        for (byte[] segment : segments) {
            assertTrue(segment.length <= 5 + 15);
            assertNull(decoded);
            decoded = SegmentProcessor.decode(segment, "android");
        }
        assertEquals(ProtocolType.TYPE_GPS, decoded.getType());
        assertArrayEquals(body, decoded.getBody());
    }

    @Test
    public void messageWithWrongChecksumIsDropped() {
        List<byte[]> segments = SegmentProcessor.encode(new BaseBLEData(ProtocolType.TYPE_VERIFY, body(10)), "android");
        byte[] only = segments.get(0);
        only[6]++; // a body byte changes in transit

        assertNull(SegmentProcessor.decode(only, "android"));
    }
}
