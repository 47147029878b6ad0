package com.didi.sdk.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntervalCountdownTimerTest {

    private final List<String> events = new ArrayList<>();

    private IntervalCountdownTimer timer(long total) {
        return new IntervalCountdownTimer(total, 1000) {
            @Override
            protected void onTick(long millisUntilFinished) {
                events.add("tick");
            }

            @Override
            protected void onFinish() {
                events.add("finish");
            }
        };
    }

    @Test
    public void aTimerTicksEachIntervalThenFinishesOnceButAnOpenEndedOneKeepsTicking() {
        timer(2000).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("tick", "tick", "finish"), events);

        events.clear();
        // the map bubble's wait counter runs with Long.MAX_VALUE: it must not finish at once
        timer(Long.MAX_VALUE).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("tick", "tick", "tick", "tick"), events);
    }
}
