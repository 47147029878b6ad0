package com.weltetor.loc.transfer.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The manager finds the adapter that the app registers (here, the test's) through the service loader. */
public class TransferManagerTest {

    static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static class RecordingAdapter implements TransferAdapter {
        public void start(TransferController c) { calls.add("start(controller)"); }
        public void stop(TransferController c) { calls.add("stop(controller)"); }
        public void start() { calls.add("start"); }
        public void stop() { calls.add("stop"); }
        public void start(ResultCallback c) { calls.add("start(callback)"); }
        public void stop(ResultCallback c) { calls.add("stop(callback)"); }
        public void start(int type, Map<String, String> o) { calls.add("start " + type + o); }
        public void stop(int type, Map<String, String> o) { calls.add("stop " + type + o); }
        public void setMode(int mode) { calls.add("mode " + mode); }
        public void start(TransferListener l) { calls.add("start(listener)"); }
    }

    @Test
    public void callsAreForwardedToTheRegisteredAdapter() {
        TransferManager manager = TransferManager.getInstance();
        manager.start(2, Collections.singletonMap("k", "v"));
        manager.setMode(3);
        manager.stop();

        assertEquals(List.of("start 2{k=v}", "mode 3", "stop"), calls);
    }
}
