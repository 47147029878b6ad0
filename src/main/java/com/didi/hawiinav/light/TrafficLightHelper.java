package com.didi.hawiinav.light;

import com.didi.hawiinav.bubble.TrafficLightInfo;

import java.util.Calendar;

/**
 * The countdown of the traffic light ahead. The guidance engine dispatches the light's phase data
 * with an event code (1 show, 2 update, 3 hide); while the light shows, the helper works out its
 * colour and the seconds left once a second from the time of day and tells the listener, with the
 * event code as the state.
 */
public class TrafficLightHelper extends TrafficLightListenerBase {
    private final HandlerTimerAccurate timer = new HandlerTimerAccurate();
    private TrafficLightCountdownData current;
    private boolean scheduled;

    public void dispatch(IndexedTrafficLight event) {
        state = event.index;
        if (event.index == 3) {
            timer.cancel();
            scheduled = false;
            current = null;
            notifyListener(state, null);
            return;
        }
        current = event.data;
        if (scheduled) {
            tick();
        } else {
            // The timer runs its first tick at once.
            scheduled = true;
            timer.schedule(this::tick, 0, 1000);
        }
    }

    private void tick() {
        TrafficLightCountdownData data = current;
        if (data == null || !isActive()) {
            return;
        }
        Calendar now = Calendar.getInstance();
        int time = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        notifyListener(state, countdown(data, time));
    }

    /** The light at time (seconds since midnight): each cycle runs green, yellow, then red from the phase's start time. */
    static TrafficLightInfo countdown(TrafficLightCountdownData data, int time) {
        TrafficLightInfo info = new TrafficLightInfo();
        info.distance = data.distance;
        info.position = data.position;
        TrafficLightCountdownData.Phase phase = data.phases == null ? null : data.findPhase(time);
        if (phase == null || phase.cycle <= 0) {
            return info;
        }
        int pos = ((time - phase.getStartTime()) % phase.cycle + phase.cycle) % phase.cycle;
        if (pos < phase.green) {
            info.color = TrafficLightInfo.GREEN;
            info.seconds = phase.green - pos;
        } else if (pos < phase.green + phase.yellow) {
            info.color = TrafficLightInfo.YELLOW;
            info.seconds = phase.green + phase.yellow - pos;
        } else {
            info.color = TrafficLightInfo.RED;
            info.seconds = phase.cycle - pos;
        }
        return info;
    }
}
