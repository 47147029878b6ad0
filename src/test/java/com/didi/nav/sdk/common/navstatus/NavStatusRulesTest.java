package com.didi.nav.sdk.common.navstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.nav.sdk.common.listener.NavStateListener;
import com.didi.nav.sdk.common.window.NavDialogWindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NavStatusRulesTest {

    @Test
    public void stateDecidesWhichWindowsAreAllowed() {
        NavStatusManager manager = new NavStatusManager();
        assertTrue(manager.isNormal());
        assertTrue(manager.allowEventReport(true));
        assertFalse(manager.allowMjo());
        manager.setLandscape(true);
        assertTrue(manager.allowMjo());

        manager.changeState(1, "test");
        assertTrue(manager.isBigView());
        assertEquals("BigViewState", manager.getStateName());
        assertFalse(manager.allowEventReport(true));
        assertTrue(manager.allowEventReport(false));
        assertFalse(manager.allowMjo());

        manager.changeState(5, "test");
        assertTrue(manager.isVoiceAssistOrPoiAndAssist());
        assertTrue(manager.isPoiSelectOrPoiAndAssist());
        assertFalse(manager.allowBigView());
    }

    @Test
    public void oneInnerDialogAtATimeBlocksOtherOverlays() {
        NavDialogWindowManager manager = new NavDialogWindowManager();
        assertTrue(manager.allowShowBigView());

        manager.setInnerWindowShow(NavDialogWindowManager.ROAD_YAW);
        assertFalse(manager.allowShowMJO());
        assertFalse(manager.allowShowBigView());
        assertTrue(manager.allowShowRoadYawWindow());

        manager.setInnerWindowDismiss(NavDialogWindowManager.DYNAMIC_ROAD);
        assertTrue(manager.isRoadYawState());
        manager.setInnerWindowDismiss(NavDialogWindowManager.ROAD_YAW);
        assertTrue(manager.allowShowMJO());

        final boolean[] showing = {true};
        manager.setReportWindow(new NavStateListener.ReportWindow() {
            @Override public void hide() { showing[0] = false; }
            @Override public void dismiss() { showing[0] = false; }
            @Override public boolean isShowing() { return showing[0]; }
            @Override public boolean isShowingManualEventVoteBottomView() { return false; }
            @Override public boolean isEventVoteDetailDialogShow() { return false; }
        });
        assertFalse(manager.allowShowMissionWindow());
        manager.dismissAll();
        assertTrue(manager.allowShowMissionWindow());
    }
}
