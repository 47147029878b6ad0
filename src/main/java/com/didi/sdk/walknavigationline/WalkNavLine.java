package com.didi.sdk.walknavigationline;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.common.navigation.data.WalkNavData;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.walknavigationline.model.DoubleGeo;
import com.didi.sdk.walknavigationline.util.DistanceUtil;
import com.didi.sdk.walknavigationline.util.NetUtil;
import com.didi.sdk.walknavigationline.util.WalkNavLog;
import com.didi.sdk.walknavigationline.util.WalkNavigationConstant;
import com.didi.sdk.walknavigationline.util.WalkNavigationOmegaUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * A walking line on the map, from the passenger to the point where the car waits: the walking
 * route is asked of the walk-route server (a gzipped form; the answer is JSON with {@code errno},
 * {@code points} as {@code lat}/{@code lng}, {@code distance} in metres and {@code eta} in
 * seconds), and drawn on the map. Ends nearer or farther apart than the params allow get no line;
 * a route the server can't give is drawn straight when the params ask for it.
 */
public class WalkNavLine {

    private final Context context;
    private final WalkNavLineParams params;
    private final String tag;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DidiMap map;
    private List<LatLng> drawnLine;
    private boolean nightMode;
    private volatile boolean destroyed;

    public WalkNavLine(Context context, DidiMap map, WalkNavLineParams params, String tag) {
        this.context = context;
        this.map = map;
        this.params = params;
        this.tag = tag;
    }

    public void setMap(DidiMap map) {
        remove();
        this.map = map;
    }

    /** Draws the line with the night style's image, or the day one. */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        List<LatLng> line = drawnLine;
        if (line != null) {
            remove();
            addToMap(line);
        }
    }

    private void addToMap(List<LatLng> line) {
        if (map != null) {
            map.addLine(line, nightMode ? params.nightLineImage : params.lineImage, params.lineWidth);
            drawnLine = line;
        }
    }

    /** Asks for the walking route and draws it; the callback hears how it went. */
    public void fetchAndDraw() {
        if (!params.enabled || destroyed) {
            return;
        }
        double distance = DistanceUtil.INSTANCE.distanceBetween(params.from, params.to);
        if (distance < params.minDistance || distance > params.maxDistance) {
            WalkNavLog.log(tag + " walk line out of range: " + (int) distance + " m");
            fail(WalkNavigationOmegaUtil.STATUS_OVER_DISTANCE_LIMIT);
            return;
        }
        if (!NetUtil.isReady()) {
            NetUtil.init(context);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Result result = request();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result);
                    }
                });
            }
        }, "WalkNavLine").start();
    }

    private Result request() {
        String url = RequestEnvService.getInstance()
                .withHost(WalkNavigationConstant.HOST + WalkNavigationConstant.REQUEST_WALK_LINE);
        String form = new Uri.Builder()
                .appendQueryParameter("token", params.token)
                .appendQueryParameter("phone", params.phone)
                .appendQueryParameter("uid", params.uid)
                .appendQueryParameter("order_id", params.orderId)
                .appendQueryParameter("biz_type", String.valueOf(params.bizType))
                .appendQueryParameter("start", params.from.longitude + "," + params.from.latitude)
                .appendQueryParameter("end", params.to.longitude + "," + params.to.latitude)
                .build().getEncodedQuery();
        try {
            byte[] body = NetUtil.postForm(url, gzip(form.getBytes("UTF-8")), null);
            if (body == null) {
                return null;
            }
            return new Gson().fromJson(new String(body, "UTF-8"), Result.class);
        } catch (Exception e) {
            WalkNavLog.log(tag + " walk line request failed: " + e);
            return null;
        }
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream zip = new GZIPOutputStream(out);
        zip.write(data);
        zip.close();
        return out.toByteArray();
    }

    private void onResult(Result result) {
        if (destroyed) {
            return;
        }
        if (result != null && result.errno == 0 && result.points != null && result.points.size() >= 2) {
            List<LatLng> line = new ArrayList<>();
            for (DoubleGeo geo : result.points) {
                line.add(new LatLng(geo.getLat(), geo.getLng()));
            }
            draw(line, WalkNavigationOmegaUtil.STATUS_RESULT_CURVE, result.distance, result.eta);
        } else if (params.straightLineOnFail) {
            List<LatLng> line = new ArrayList<>();
            line.add(new LatLng(params.from.latitude, params.from.longitude));
            line.add(new LatLng(params.to.latitude, params.to.longitude));
            draw(line, WalkNavigationOmegaUtil.STATUS_RESULT_STRAIGHT_LINE,
                    (int) DistanceUtil.INSTANCE.distanceBetween(params.from, params.to), 0);
        } else {
            fail(result == null ? WalkNavigationOmegaUtil.STATUS_REQUEST_FAILED
                    : WalkNavigationOmegaUtil.STATUS_NO_RESULT);
        }
    }

    private void draw(List<LatLng> line, int status, int distance, int eta) {
        remove();
        addToMap(line);
        track(status);
        if (params.callback != null) {
            params.callback.onSuccess(new WalkNavData(), distance, eta);
        }
    }

    private void fail(int status) {
        track(status);
        if (params.callback != null) {
            params.callback.onFail(status);
        }
    }

    private void track(int status) {
        WalkNavigationOmegaUtil.INSTANCE.trackWalkNavigationSW(params.orderId, status,
                TextUtils.isEmpty(params.entrance) ? WalkNavigationConstant.WAIT_PICK_ENTRANCE : params.entrance);
    }

    /** Takes the line off the map. */
    public void remove() {
        if (map != null && drawnLine != null) {
            map.removeLine(drawnLine);
        }
        drawnLine = null;
    }

    public void destroy() {
        destroyed = true;
        remove();
        map = null;
    }

    /** The answer of the walk-route server. */
    static class Result {
        int errno = -1;
        List<DoubleGeo> points;
        int distance;
        int eta;
    }
}
