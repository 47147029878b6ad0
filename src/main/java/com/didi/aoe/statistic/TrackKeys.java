/*
 * String constants for tracking: names for init and release events, plus parameter keys for module
 * tag, CPU, memory and time cost.
 */
package com.didi.aoe.statistic;

// 埋点事件及参数的键
public interface TrackKeys {
    String moduleTagKey = "key_module_tag";

    String initEventKey = "aoe_event_init";
    String releaseEventKey = "aoe_event_release";

    String cpuKey = "cpu";
    String memKey = "mem";
    String timeCostKey = "timec";
}
