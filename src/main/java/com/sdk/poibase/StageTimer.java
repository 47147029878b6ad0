/*
 * Measures map startup stages and reports each elapsed time once to a TimingListener. The init
 * stage is timed from an externally set start time, and reporting it starts the clock for every
 * later stage.
 */
package com.sdk.poibase;

import android.text.TextUtils;

import java.util.BitSet;

public class StageTimer {
    //起始阶段
    public static final int STAGE_INIT = 1; // 地图初始化
    public static final int STAGE_FIRST_TILE_RENDER = 2; // 首次渲染出底图
    public static final int STAGE_MYLOCATION_SHOW = 3; // 我的位置展示
    public static final int STAGE_START_FILL = 4;
    public static final int STAGE_PIN_SHOW = 5;//大头针展示

    public static final String KEY_MAP_INIT = "key_map_init";
    public static final String KEY_MAP_FIRST_TILE_RENDING = "key_map_first_tile_rending";
    public static final String KEY_MAP_MYLOCATION_SHOW = "key_map_mylocation_show";
    public static final String KEY_START_FILL = "key_map_start_fill";
    public static final String KEY_MAP_PIN_SHOW = "key_map_pin_show";

    private static StageTimer instance;
    /**
     * initStartTime comes from setInitStartTime, and stageStartTime is set when STAGE_INIT is
     * reported and stays -1 until then. reset clears neither.
     */
    private long initStartTime = -1;
    private long stageStartTime = -1;

    private TimingListener listener;

    /**
     * Bit n is set once stage n has been handled; BitSet needs stage numbers to be non-negative.
     */
    private BitSet reportedStages = new BitSet(8);

    private StageTimer() {
    }

    public static StageTimer getInstance() {
        if (instance == null) {
            instance = new StageTimer();
        }
        return instance;
    }

    public void reset() {
        reportedStages.clear();
    }

    public void setInitStartTime(long initStartTime) {
        this.initStartTime = initStartTime;
    }

    public void reportStage(int stage) {
        // With no listener nothing is marked, so the stage can still be reported later. The bit is
        // set before the -1 check, so a stage dropped for lack of a start time stays dropped until
        // reset, as does an unknown stage with no tag.
        if (!reportedStages.get(stage) && listener != null) {
            reportedStages.set(stage);

            Boolean hasStageStart = true;
            String stageTag = "";
            long spot = 0;
            switch (stage) {
                case STAGE_INIT:
                    // Example: with initStartTime 1000 and this call at 1500, the listener gets
                    // 500 and the stage clock starts at 1500; STAGE_FIRST_TILE_RENDER at 2300 then
                    // reports 800.
                    hasStageStart = false;
                    spot = initStartTime;
                    stageTag = KEY_MAP_INIT;
                    stageStartTime = System.currentTimeMillis();
                    break;
                case STAGE_FIRST_TILE_RENDER:
                    spot = stageStartTime;
                    stageTag = KEY_MAP_FIRST_TILE_RENDING;
                    break;
                case STAGE_MYLOCATION_SHOW: {
                    spot = stageStartTime;
                    stageTag =  KEY_MAP_MYLOCATION_SHOW;
                }
                break;
                case STAGE_START_FILL: {
                    spot = stageStartTime;
                    stageTag =  KEY_START_FILL;
                }
                break;
                case STAGE_PIN_SHOW:
                    spot = stageStartTime;
                    stageTag = KEY_MAP_PIN_SHOW;
                    break;
            }

            if (hasStageStart && spot == -1) {
                return;
            }

            if (!TextUtils.isEmpty(stageTag)) {
                listener.onStageTimed(stage, stageTag, System.currentTimeMillis() - spot);
            }
        }
    }

    public void setListener(TimingListener listener) {
        this.listener = listener;
    }

    public interface TimingListener {
        void onStageTimed(int stage, String stageTag, long elapsedTime);
    }
}
