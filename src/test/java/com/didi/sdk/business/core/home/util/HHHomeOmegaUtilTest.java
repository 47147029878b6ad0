package com.didi.sdk.business.core.home.util;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.core.home.component.widgets.sidebar.SideBarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tracker names the page of a fragment: the sidebar as the side page, others unknown. */
@RunWith(RobolectricTestRunner.class)
public class HHHomeOmegaUtilTest {

    @Test
    public void pageTypeOfSideBarAndOfAnUnclaimedFragment() {
        assertEquals(HHHomeOmegaUtil.PAGE_TYPE_HOME_SIDE_PAGE,
                HHHomeOmegaUtil.getPageType(SideBarFragment.newInstance()));
        assertEquals(HHHomeOmegaUtil.PAGE_TYPE_UNKNOWN, HHHomeOmegaUtil.getPageType(new Fragment()));
    }
}
