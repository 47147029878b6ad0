/* Stand-in for the in-house navigation engine SDK (com.didi.navi): a flag marker of the guidance engine, handed to GuidanceDisplay.setModelFlag (type only; the callers read no member). */
package com.didi.navi.core.model;

public class NavFlagItem {
}
