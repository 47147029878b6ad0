/*
 * Base screen for the address pages. It installs a shared frame with a toolbar (back image, title
 * text and right-hand menu), a content container and a lazily inflated empty view, and it sends
 * subclasses' setContentView calls into that container. It also owns two loading dialogs, each
 * guarded by its own shown flag, and toast helpers that pick a duration from the message length.
 * Subclasses may assign a location manager, which this class pauses, resumes and destroys with the
 * lifecycle. On API 26, translucent or floating activities have their orientation cleared and
 * their orientation requests ignored.
 */
package com.sdk.address.fastframe;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.immersive.ImmersiveManager;
import com.didi.sdk.map.common.base.location.DepartureLocationManager;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.sdk.address.R;
import com.sdk.address.address.confirm.search.helper.SearchPageHelper;
import com.sdk.address.util.DisplayUtil;
import com.sdk.address.util.MapLogoUtil;
import com.sdk.poibase.PoiLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * common base activity
 */
public abstract class BaseActivity extends FragmentActivity implements BaseView {

    /**
     * This intent extra is read in onCreate; when it is absent it counts as true, so the immersive
     * callback runs unless a caller passes false.
     */
    public static final String EXTRA_KEY_STATUSBAR_TRANSPARENT_LISTENER = "status_bar_transparent_listener";

    /**
     * Messages longer than this many characters get the long duration: a 21-character message is
     * long and a 20-character one is short.
     */
    static final int MESSAGE_LENGTH_LIMIT = 20;
    protected static final int COMMON_REQUEST_CODE = 0x01;
    /**
     * Subclasses assign this; while it stays null, the lifecycle hooks below skip it.
     */
    protected DepartureLocationManager myLocation;
    private View mToolBarLine;
    private LoadingDialog mProgressDialog = null;// 以对话框形式显示的进度标识
    /**
     * Set on the first successful show and cleared in dismissProgressDialog, so repeated show
     * calls only update the message.
     */
    private boolean mIsProgressShow = false;
    private Toast mToast = null;

    private RelativeLayout mToolbar = null;
    /**
     * 默认标题栏，包括左右图标及中间文字
     */
    private ImageView mDefaultImage = null;
    private TextView mDefauteTitleTxt = null;

    private ViewGroup mTitleLayout = null;
    private ViewGroup mContentLayout = null;
    private ViewStub mEmptyViewStub = null;
    private ViewGroup mEmptyLayout = null;
    private TextView mMenuTxt = null;
    /**
     * Records whether the empty view or the content view was shown last; onRestoreInstanceState
     * reads it.
     */
    private boolean isEmptyView = false;

    /**
     * Filled in onCreate as 10 dp converted to pixels, together with isDisplayMapLogo.
     */
    protected int logoLeft = 0;
    protected boolean isDisplayMapLogo = false;

    private LoadingDialogV2 mProgressDialogV2 = null;
    private boolean mIsProgressShowV2 = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only on API 26 (O), and only for a translucent or floating window, the activity's
        // orientation is reset to unspecified before super.onCreate runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                fixOrientation();
            }
        }

        boolean isTransparent = true;
        Intent intent = getIntent();
        if (intent != null) {
            isTransparent = intent.getBooleanExtra(EXTRA_KEY_STATUSBAR_TRANSPARENT_LISTENER, true);
        }

        // The immersive callback runs before super.onCreate, and only when a callback is
        // registered and the extra is not false.
        ImmersiveManager.ActivityCallback cb = ImmersiveManager.getInstance().getCallback();
        if (cb != null && isTransparent) {
            cb.onActivity(this);
        }
        super.onCreate(savedInstanceState);
        // The super version is called on purpose, because the override below inflates into
        // mContentLayout, which does not exist until this frame layout is set.
        super.setContentView(R.layout.poi_one_address_fastframe_activity_base);

        mToolbar = findViewById(R.id.toolbar_main);
        mToolBarLine = findViewById(R.id.view_toolbar_line);
        // The divider under the toolbar starts hidden; setToolbarLineVisibility can show it.
        mToolBarLine.setVisibility(View.GONE);
        // Clears the platform title; visible titles go to mDefauteTitleTxt instead.
        super.setTitle("");

        // On recreation the fragment manager can restore a LoadingDialog fragment, but the
        // mProgressDialog created below is a new instance that would not track it, so the restored
        // one is found by its tag and dismissed.
        if (savedInstanceState != null && getSupportFragmentManager() != null) {
            LoadingDialog dialog = (LoadingDialog) getSupportFragmentManager().findFragmentByTag(LoadingDialog.class.getSimpleName());
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        // Both dialogs are created once per activity and reused by every later show and dismiss
        // call.
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog();
        }
        if (mProgressDialogV2 == null) {
            mProgressDialogV2 = new LoadingDialogV2();
        }

        /*
   默认标题栏，包括左右图标及中间文字
    */
        mDefaultImage = findViewById(R.id.image_title_default);
        // The onBackClick hook runs first and the activity then finishes regardless, so the hook
        // cannot stop the finish.
        mDefaultImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackClick();
                finish();
            }
        });

        mDefauteTitleTxt = findViewById(R.id.txt_title);
        mTitleLayout = findViewById(R.id.layout_title);
        mContentLayout = findViewById(R.id.layout_content);
        mMenuTxt = findViewById(R.id.txt_menu);

        isDisplayMapLogo = MapLogoUtil.isMapLogoVisible();
        logoLeft = DisplayUtil.dpToPx(this, 10.0F);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Subclasses must call this after super.onCreate, because before that mContentLayout is
        // null and the layout is silently dropped. Inflating into the container adds views, so a
        // second call appends to the content instead of replacing it.
        if (mContentLayout != null) {
            LayoutInflater.from(this).inflate(layoutResID, mContentLayout);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The location manager follows the activity lifecycle: it is paused here, resumed in
        // onResume and destroyed in onDestroy.
        if (myLocation != null) {
            myLocation.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (myLocation != null) {
            myLocation.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the last toast created by showToast.
        mToast = null;

        if (myLocation != null) {
            myLocation.destroy();
        }
    }

    public void setTitle(String title) {
        // The title view is made visible even for an empty string, and this method never hides it.
        super.setTitle("");

        if (mDefauteTitleTxt != null) {
            mDefauteTitleTxt.setText(title);
            mDefauteTitleTxt.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title)) {
            setTitleTextVisible(true);
        }
    }

    /**
     * 设置标题栏显示与隐藏
     */
    public void setToolbarVisibility(int visibility) {
        if (mToolbar != null) {
            mToolbar.setVisibility(visibility);
        }
    }

    public void setToolbarLineVisibility(int visibility) {
        if (mToolBarLine != null) {
            mToolBarLine.setVisibility(visibility);
        }
    }

    /**
     * 设置标题栏为自定义视图(样式参考订单列表页)
     *
     * @param view
     */

    public void setTitle(View view) {
        // Hides the text title and replaces any earlier custom title view with this one; a later
        // setTitle(String) shows the text again but leaves the custom view in place.
        super.setTitle("");
        if (mDefauteTitleTxt != null) {
            mDefauteTitleTxt.setVisibility(View.GONE);
        }
        if (mTitleLayout != null) {
            mTitleLayout.setVisibility(View.VISIBLE);
            mTitleLayout.removeAllViews();
            mTitleLayout.addView(view);
        }
    }

    /**
     * 是否显示标题文字
     *
     * @param enable
     */
    public void setTitleTextVisible(boolean enable) {
        if (mDefauteTitleTxt != null) {
            mDefauteTitleTxt.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置右侧单独菜单
     *
     * @param text     菜单文案信息
     * @param listener 点击监听器。二者任一为空时，直接将View隐藏
     */
    public void setSingleMenu(String text, View.OnClickListener listener) {
        if (mMenuTxt != null) {
            // Both the text and the listener are required; otherwise the menu is hidden and its
            // text and listener are cleared, so an earlier listener can no longer fire.
            if (!TextUtils.isEmpty(text) && listener != null) {
                mMenuTxt.setVisibility(View.VISIBLE);
                mMenuTxt.setText(text);
                mMenuTxt.setOnClickListener(listener);
            } else {
                mMenuTxt.setVisibility(View.GONE);
                mMenuTxt.setText(null);
                mMenuTxt.setOnClickListener(null);
            }
        }
    }

    public ViewGroup getTitleLayout() {
        return mTitleLayout;
    }

    public ViewGroup getContentLayout() {
        return mContentLayout;
    }

    /**
     * Show dialog.
     *
     * @param title            标题
     * @param messageText      消息
     * @param positiveBtnText  确认按钮文字
     * @param negativeBtnText  取消按钮文字
     */
    @Override
    public void showDialog(String title, String messageText,
                           String positiveBtnText, String negativeBtnText) {
    }

    /**
     * Show progress dialog.
     *
     * @param message     waiting information
     * @param dissmissAble dissmiss able
     */
    @Override
    public void showProgressDialog(String message,
                                   boolean dissmissAble) {

        try {
            // setMessage runs before the shown check, so a call made while the dialog is up only
            // updates its message and its dismissable setting.
            mProgressDialog.setMessage(message,dissmissAble);
            if(mIsProgressShow){
                return;
            }
            // The dialog is shown only when its fragment is not already attached; the cancel
            // listener routes through dismissProgressDialog so the flag is cleared.
            if(!mProgressDialog.isAdded()){
                mIsProgressShow = true;
                mProgressDialog.show(getSupportFragmentManager(), LoadingDialog.class.getSimpleName());
                mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dismissProgressDialog();
                    }
                });
            }
        }  catch (Exception e2) {
            // This fallback clears the private saved-state field of the fragment manager through
            // reflection and retries the show. This path does not set mIsProgressShow, and any
            // failure here is swallowed.
            try {
                // 异常：androidx.fragment.app.IllegalStateException: Can not perform this action after onSaveInstanceState
                // 强制显示dialog Not allowing dialog after activity's saved instance state
                // 跳过系统检测流程
                Class cls = Class.forName("androidx.fragment.app.FragmentManagerImpl");
                Field mStateSaved = cls.getDeclaredField("mStateSaved");
                mStateSaved.setAccessible(true);
                mStateSaved.set(getSupportFragmentManager(), false);
                // 显示Dialog
                mProgressDialog.setMessage(message, dissmissAble);
                mProgressDialog.show(getSupportFragmentManager(), mProgressDialog.getClass().getSimpleName());
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Show progress dialog.
     *
     * @param dissmissAble default message
     */
    @Override
    public void showProgressDialog(boolean dissmissAble) {
        // Uses the waiting string resource as the message.
        showProgressDialog(this.getString(R.string.poi_one_address_base_activity_waiting), dissmissAble);
    }

    /**
     * Dismiss progress dialog.
     */
    @Override
    public void dismissProgressDialog() {
        try {
            // The flag is cleared before dismissing, so even if dismiss throws, the next show call
            // is not blocked.
            mIsProgressShow = false;
            mProgressDialog.dismiss();
        }catch (Exception e){

        }
    }

    /**
     * Show toast for complete, default long duration.
     *
     * @param content toast content
     */
    @Override
    public void showToastComplete(String content) {
        if (content != null) {
            // The length threshold picks the duration, for example a 25-character message becomes
            // long.
            boolean isLong = content.length() > MESSAGE_LENGTH_LIMIT;
            showToastComplete(content, isLong);
        }
    }

    /**
     * Show toast for complete.
     *
     * @param content toast content
     * @param isLong  true if long duration, false if short duration
     */
    @Override
    public void showToastComplete(String content, boolean isLong) {

    }

    /**
     * Show toast for info with default duration.
     *
     * @param content toast content
     */
    @Override
    public void showToastInfo(String content) {
        if (content != null) {
            // Null content is ignored; otherwise the duration follows the same length rule as
            // above.
            boolean isLong = content.length() > MESSAGE_LENGTH_LIMIT;
            showToastInfo(content, isLong);
        }
    }

    /**
     * Show toast for info.
     *
     * @param content toast content
     * @param isLong  true if long duration, false if short duration
     */
    @Override
    public void showToastInfo(String content, boolean isLong) {

    }

    /**
     * Show toast for error with default duration.
     *
     * @param content toast content
     */
    @Override
    public void showToastError(String content) {
        if (content != null) {
            // Null content is ignored; otherwise the duration follows the same length rule as
            // above.
            boolean isLong = content.length() > MESSAGE_LENGTH_LIMIT;
            showToastError(content, isLong);
        }
    }

    /**
     * Show toast for error.
     *
     * @param content toast content
     * @param isLong  true if long duration, false if short duration
     */
    @Override
    public void showToastError(String content, boolean isLong) {
        // Passes the message to ToastHelper's long or short error style, according to isLong.
        if (content != null) {
            if (isLong) {
               ToastHelper.showLongError(BaseActivity.this, content);
            } else {
                ToastHelper.showShortError(BaseActivity.this, content);
            }
        }
    }

    /**
     * Show toast for error with default duration.
     *
     * @param content toast content
     */
    @Override
    public void showToastErrorV2(String content) {
        ToastHelper.showErrorV2(this,content);
    }

    /**
     * Show toast.
     *
     * @param content
     * @deprecated 删除重复的toast
     */
    @Override
    @Deprecated
    public void showToast(String content) {
        // Null or empty content shows nothing; otherwise the previous toast is cancelled first, so
        // only the latest message stays on screen.
        if (!TextUtils.isEmpty(content)) {
            boolean isLong = content.length() > MESSAGE_LENGTH_LIMIT;
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(BaseActivity.this, content,
                    Toast.LENGTH_LONG);
            mToast.show();
        }
    }

    /**
     * 显示正常内容视图
     */
    @Override
    public void showContentView() {
        // Shows the content container and hides the empty layout if it was ever inflated.
        isEmptyView = false;
        if (mContentLayout != null) {
            mContentLayout.setVisibility(View.VISIBLE);
        }
        if (null != mEmptyLayout) {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示空视图
     */
    @Override
    public void showEmptyView() {
        isEmptyView = true;
        if (mContentLayout != null) {
            mContentLayout.setVisibility(View.GONE);
        }
        // The empty-view stub is inflated only on first use; later calls reuse mEmptyLayout.
        if (null == mEmptyViewStub) {
            mEmptyViewStub = findViewById(R.id.viewstub_empty);
            mEmptyViewStub.inflate();
            mEmptyLayout = findViewById(R.id.layout_empty);
        }

        if (null != mEmptyLayout) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            // Tapping the empty view calls loadContentView with a null bundle so the subclass can
            // reload.
            mEmptyLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    loadContentView(null);
                }
            });
        }
    }

    @Override
    public abstract void loadContentView(Bundle savedInstanceState);

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
            // Re-applies whichever view isEmptyView names after restoration; if a
            // NullPointerException occurs here, it is logged with the class name and the activity
            // finishes.
            if (isEmptyView) {
                showEmptyView();
            } else {
                showContentView();
            }
        } catch (NullPointerException e) {
            PoiLogger.error("BaseActivity", "onRestoreInstanceState--exception" + getClass().getSimpleName());
            finish();
        }
    }

    @Override
    public boolean inContentView() {
        // Returns true only when the content container exists and is visible, so it turns false
        // after showEmptyView.
        if (mContentLayout != null && mContentLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 with a translucent or floating window, orientation requests are dropped
        // instead of being passed to the platform.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the internal Window styleable array and asks the hidden
            // ActivityInfo.isTranslucentOrFloating method to evaluate the theme with it; any
            // reflection failure is printed and gives false.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    private boolean fixOrientation() {
        try {
            // Sets the private activity info's screenOrientation to unspecified through
            // reflection; it returns true on success and false if the field cannot be reached.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public TextView getMenuTxt() {
        return mMenuTxt;
    }

    /**
     * Runs just before finish when the toolbar back image is tapped; it does nothing by default.
     */
    protected void onBackClick() {

    }

    /**
     * This hook and the two below are called from mLocationListener and do nothing unless a
     * subclass overrides them.
     */
    protected void handleLocationChanged(DIDILocation location) {
    }

    protected void handleStatusUpdate(String provider, int status, String description) {
    }

    protected void handleLocationError(int errCode, ErrInfo error) {
    }


    /***************************添加滴滴定位SDK对三个回调的处理***************************/
    protected DIDILocationListener mLocationListener = new DIDILocationListener() {

        /**
         * 获取到定位信息回调该方法 
         */
        @Override
        public void onLocationChanged(DIDILocation location) {
            // Each listener callback forwards its arguments unchanged to the matching protected
            // hook.
            handleLocationChanged(location);
        }

        /**
         * 定位出错回调该方法
         */
        @Override
        public void onLocationError(int status, ErrInfo error) {
            handleLocationError(status, error);
        }

        /**
         * 暂不使用
         */
        @Override
        public void onStatusUpdate(String provider, int status, String description) {
            handleStatusUpdate(provider, status, description);
        }
    };

    public static boolean isDestroy(Activity mActivity) {
        // Counts a null or finishing activity as gone, and on API 17 and above a destroyed one as
        // well.
        if (mActivity== null ||
                mActivity.isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Show progress dialog.
     *
     * @param message      waiting information
     * @param dissmissAble dissmiss able
     */
    @Override
    public void showProgressDialogV2(String message, boolean dissmissAble) {
        try {
            // Works like showProgressDialog but uses its own dialog and its own mIsProgressShowV2
            // flag.
            mProgressDialogV2.setMessage(message, dissmissAble);
            if (mIsProgressShowV2) {
                return;
            }
            if (!mProgressDialogV2.isAdded()) {
                mIsProgressShowV2 = true;
                mProgressDialogV2.show(getSupportFragmentManager(), LoadingDialog.class.getSimpleName());
                mProgressDialogV2.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dismissProgressDialogV2();
                    }
                });
            }
        } catch (Exception e2) {
            // This fallback likewise clears the fragment manager's saved-state field and retries
            // the show, leaving the V2 flag unset and swallowing any failure.
            try {
                // 异常：androidx.fragment.app.IllegalStateException: Can not perform this action after onSaveInstanceState
                // 强制显示dialog Not allowing dialog after activity's saved instance state
                // 跳过系统检测流程
                Class cls = Class.forName("androidx.fragment.app.FragmentManagerImpl");
                Field mStateSaved = cls.getDeclaredField("mStateSaved");
                mStateSaved.setAccessible(true);
                mStateSaved.set(getSupportFragmentManager(), false);
                // 显示Dialog
                mProgressDialogV2.setMessage(message, dissmissAble);
                mProgressDialogV2.show(getSupportFragmentManager(), mProgressDialogV2.getClass().getSimpleName());
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Show progress dialog.
     *
     * @param dissmissAble default message
     */
    @Override
    public void showProgressDialogV2(boolean dissmissAble) {
        showProgressDialogV2(this.getString(R.string.poi_one_address_base_activity_waiting), dissmissAble);
    }

    /**
     * Dismiss progress dialog.
     */
    @Override
    public void dismissProgressDialogV2() {
        try {
            // The V2 flag is cleared before dismissing, so a throwing dismiss does not block the
            // next show.
            mIsProgressShowV2 = false;
            mProgressDialogV2.dismiss();
        } catch (Exception e) {

        }
    }

    protected void finishAllSugActivity() {
        // Finishes with no enter animation and an alpha fade-out, then calls
        // SearchPageHelper.finishAll with this activity.
        super.finish();
        this.overridePendingTransition(0, R.anim.poi_one_address_alpha_out);
        SearchPageHelper.finishAll(this);
    }
}
