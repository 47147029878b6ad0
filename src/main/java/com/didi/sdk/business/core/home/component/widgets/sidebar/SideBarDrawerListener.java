/*
 * Ties a DrawerLayout to one sidebar fragment. Opening adds and shows the fragment in the given
 * container before the drawer slides open, and the drawer's closed callback hides it again. The
 * drawer starts locked closed and is unlocked only once it reports fully opened, so it cannot be
 * swiped open by hand; closing locks it again. The open state comes only from the drawer callbacks
 * and is forwarded to an optional toggle listener, while release() drops the activity and detaches
 * from the drawer.
 */
package com.didi.sdk.business.core.home.component.widgets.sidebar;

import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.core.home.util.HHHomeOmegaUtil;
import com.didi.sdk.tools.utils.ActivityUtils;

/**
 * Implementation of DrawerListener. Controls drawer view and sidebar fragment.
 */
public class SideBarDrawerListener implements DrawerLayout.DrawerListener {
    private FragmentActivity activity;
    private final DrawerLayout drawerLayout;
    private final FrameLayout containerView;
    private int containerId;
    private final Fragment sideBarFragment;
    private OnToggleListener toggleListener;

    /**
     * Set only by the drawer callbacks. isShowing instead tracks the last show or hide requested
     * on the fragment.
     */
    private boolean drawerOpen;
    public boolean isShowing = false;

    public interface OnToggleListener {
        void onToggle(boolean isOpen);
    }


    public SideBarDrawerListener(FragmentActivity activity,
                                 DrawerLayout drawerLayout,
                                 FrameLayout containerView,
                                 int containerId) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.containerView = containerView;
        this.containerId = containerId;

        drawerLayout.addDrawerListener(this);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // One fragment is built here and reused for the life of this object; it is attached to the
        // container only on the first showSideBar call.
        sideBarFragment = SideBarFragment.newInstance();

    }

    /**
     * 判断抽屉是否关闭
     */
    public boolean isClosed() {
        // Besides answering the question, a call while the drawer is open reports a sidebar
        // page-show event.
        if (drawerOpen) {//已经打开
            HHHomeOmegaUtil.hh_sidebar_pg_sw(HHHomeOmegaUtil.getPageType(sideBarFragment));//返回当前业务的pageId
        }
        return !drawerOpen;
    }

    /**
     * Drops the activity reference and removes this drawer listener.
     */
    public void release() {
        activity = null;
        drawerLayout.removeDrawerListener(this);
    }

    /**
     * 打开侧边栏
     */
    public void open() {
        // The fragment is shown before the drawer animates, so its content is already in place as
        // it slides in.
        showSideBar(true);
        drawerLayout.openDrawer(containerView);
    }

    /**
     * Loads the driver info again into the shown sidebar.
     */
    public void reload() {
        ((SideBarFragment) sideBarFragment).reload();
    }

    /**
     * 关闭侧边栏
     */
    public void close() {
        // Does not close the drawer itself; it relocks the drawer and hides the fragment, and
        // onDrawerClosed calls it after the drawer has closed.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        showSideBar(false);
    }

    /**
     * 显示或隐藏
     */
    private void showSideBar(boolean show) {
        // After release() the activity is null or may be destroyed, and then no transaction is
        // attempted.
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction tran = fm.beginTransaction();
        // Checks both the fragment and the tag, so any fragment already registered under
        // "personal_center" blocks adding a second one into the container.
        if (!sideBarFragment.isAdded()
                && fm.findFragmentByTag("personal_center") == null) {
            tran.add(containerId, sideBarFragment, "personal_center");
        }
        if (show) {
            tran.show(sideBarFragment);
            isShowing = true;
        } else {
            tran.hide(sideBarFragment);
            isShowing = false;
        }
        try {
            // commitAllowingStateLoss lets the commit run even after state is saved. A failure is
            // only logged, and isShowing has already been updated by then.
            tran.commitAllowingStateLoss();
        } catch (Exception e) {
            BusinessLogger.getInstance().logError("Failed to showSideBar. " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        drawerOpen = true;
        // Unlocking only now lets the user swipe the opened drawer closed without being able to
        // swipe it open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        if (toggleListener != null) {
            toggleListener.onToggle(true);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        drawerOpen = false;
        // Hides the fragment and relocks the drawer now that it is fully closed.
        close();

        if (toggleListener != null) {
            toggleListener.onToggle(false);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    public void setToggleListener(OnToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }
}
