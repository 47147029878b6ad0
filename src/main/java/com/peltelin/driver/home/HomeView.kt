/*
 * Hosts the driver home screen inside a FrameLayout. It inflates its layout and observes the menu
 * data of an activity-scoped view model. On each update it sets the title logo, shows or hides the
 * title bar, and switches the content area between a web page and the native home fragment. Pages
 * live in the activity's fragment manager, are found by tag, and are hidden rather than removed. A
 * side drawer posts its open state on EventBus, and lifecycle and EventBus callbacks are
 * registered only while the view is attached.
 */
package com.peltelin.driver.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.core.home.HHHomeViewModel
import com.didi.sdk.business.core.home.api.HomeBusinessService
import com.didi.sdk.business.core.home.component.widgets.sidebar.SideBarDrawerListener
import com.didi.sdk.foundation.hybrid.HybridPageFactory
import com.didi.sdk.foundation.hybrid.view.completeRecognize
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.widgets.AutoFitNetImageView
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.widgets.title.HomeV2TitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    private val _fragmentManager: FragmentManager
    private val _lifecycle: Lifecycle
    private val _personalCenterDrawer: SideBarDrawerListener

    /**
     * Page last made visible by showPage; null until the first menu data arrives, and compared by
     * identity to skip redundant transactions.
     */
    private var _curPage: Fragment? = null
    private val _viewModel: HHHomeViewModel

    init {
        if (context is FragmentActivity) {
            _fragmentManager = context.supportFragmentManager
            _lifecycle = context.lifecycle
            // 加载Layout
            LayoutInflater.from(context)
                .inflate(R.layout.hh_main_layout_home_activity_view, this, true)
            // 初始化data
            _viewModel = ViewModelProvider(context).get(HHHomeViewModel::class.java)
            // The activity is the lifecycle owner, so updates pause while it is stopped, and the
            // observer is dropped only when it is destroyed, not when this view detaches.
            _viewModel.menuData.observe(context, Observer {
                // set title logo
                it?.driverInfo?.titleImgUrl?.let { url ->
                    val defaultDrawer = R.drawable.ic_home_icon
                    val logoView: AutoFitNetImageView = findViewById(R.id.home_logo_view)
                    ImageLoader.load(logoView, url, 0, 0, object : ImageLoader.LoadCallback {
                        override fun onLoadFailed(): Boolean {
                            findViewById<AutoFitNetImageView>(R.id.home_logo_view).setImageResource(defaultDrawer)
                            return true
                        }

                        // A null drawable goes through the same fallback as a failed load, so the
                        // default home icon shows in both cases.
                        override fun onDrawableLoaded(drawable: Drawable?): Boolean {
                            if (drawable == null) {
                                return onLoadFailed()
                            }
                            return false
                        }
                    })
                }
                // Only isFullScreen == 1 hides the title bar; any other value, such as 0, shows it
                // again. A null driverInfo leaves visibility unchanged.
                it?.driverInfo?.let {driveInfo ->

                    if (driveInfo.isFullScreen == 1) {
                        findViewById<HomeV2TitleView>(R.id.v2_title).visibility = View.GONE
                    } else {
                        findViewById<HomeV2TitleView>(R.id.v2_title).visibility = View.VISIBLE
                    }
                }


                // A non-empty regUrl takes priority; null menu data, null driverInfo, or a null or
                // empty url all fall back to the native home page.
                if (!TextUtils.isEmpty(it?.driverInfo?.regUrl)){
                    // web
                    showPage(TAG_WEB, it?.driverInfo?.regUrl)
                }else{
                    // home
                    showPage(TAG_V2_HOME)
                }
            })
        } else {
            throw IllegalArgumentException("The type of context must be FragmentActivity.")
        }
        // Created after inflation because it looks up the drawer views inside the inflated layout.
        _personalCenterDrawer = SideBarDrawerListener(
            context, findViewById(R.id.home_v2_drawer_layout_view),
            findViewById(R.id.home_v2_drawer_content),
            R.id.home_v2_drawer_content
        ).apply {
            setToggleListener(object : SideBarDrawerListener.OnToggleListener {
                override fun onToggle(isOpened: Boolean) {
                    // Broadcasts the open or closed state, so listeners such as the title view
                    // need no reference to the drawer.
                    EventBus.getDefault().post(HomeV2TitleView.DrawerChangedStatus(isOpened))
                }
            })
        }
    }

    /**
     * Adding the observer to an already started lifecycle replays ON_START, so attaching also
     * triggers a refresh.
     */
    override fun onAttachedToWindow() {
        _lifecycle.addObserver(this)
        EventBus.getDefault().register(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        _lifecycle.removeObserver(this)
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * An existing fragment with this tag is reused as is, so url only matters when the page is
     * first created. Switching from web to home hides the web fragment; switching back shows the
     * same instance again.
     */
    private fun showPage(pageTag: String, url: String? = null) {
        var fragment = _fragmentManager.findFragmentByTag(pageTag)
        if (fragment == null) {
            fragment = createPage(pageTag, url)
        }
        if (fragment != _curPage) {
            _fragmentManager.beginTransaction().apply {
                // Earlier pages are not removed, only hidden, so they stay in home_page behind the
                // new one.
                _curPage?.let { hide(it) }
                if (fragment != null) {
                    if (fragment.isAdded) show(fragment) else add(R.id.home_page, fragment, pageTag)
                }
                commit()
            }
            // Pages implementing completeRecognize get onVisible each time they become current,
            // including the first time.
            if (fragment is completeRecognize) {
                (fragment as completeRecognize).onVisible()
            }
            _curPage = fragment
        }
    }

    /**
     * Unknown tags throw. The tag is merged into any existing arguments bundle. A null fragment is
     * returned as null, and showPage then only hides the current page.
     */
    private fun createPage(tag: String, url: String? = null): Fragment? {
        val fragment = when (tag) {
            TAG_V2_HOME -> {
                HomeBusinessService.getInstance().createHomeFragment()
            }
            TAG_WEB -> {
                HybridPageFactory.newInstance(url)
            }
            else -> {
                throw IllegalStateException("Unknown type of home page.($tag)")
            }
        }
        fragment?.apply {
            if (null != arguments) {
                arguments?.putString(KEY_TAG, tag)
            } else {
                arguments = bundleOf(KEY_TAG to tag)
            }
        }
        return fragment
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The page name is set to home only while the drawer is closed; otherwise it is left
        // unchanged.
        if (_personalCenterDrawer.isClosed()) {
            AppInfoHolder.getInstance().setPage("home")
        }
        // 更新首页数据
        _viewModel.refresh()
        // An open drawer is reloaded so its content refreshes along with the home data.
        if (_personalCenterDrawer.isShowing) {
            _personalCenterDrawer.reload()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        _personalCenterDrawer.release()
    }

    /**
     * Runs on the main thread because opening the drawer touches views; any poster of
     * ShowPersonalCenterMsg opens it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowPersonalCenter(msg: ShowPersonalCenterMsg) {
        _personalCenterDrawer.open()
    }

    /**
     * Empty marker event; only its type is used to route it to onShowPersonalCenter.
     */
    class ShowPersonalCenterMsg

    companion object {
        private const val KEY_TAG = "tag"
        //开启主站页
        private const val TAG_V2_HOME = "hh_v2_home"
        /**
         * These tags serve both as fragment-manager tags and as the value stored under KEY_TAG.
         */
        private const val TAG_WEB = "page_web"
    }
}
