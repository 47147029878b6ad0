package com.didi.sdk.business.core.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.home.api.DispatchServiceFacade
import com.didi.sdk.business.core.home.api.HomeBusinessService
import com.didi.sdk.business.core.home.api.HomeItemViewType.ItemViewType
import com.didi.sdk.business.core.home.component.widgets.bottom.HomeV2ControlPanelView
import com.didi.sdk.business.core.home.component.widgets.bottom.StartOffBtn
import com.didi.sdk.business.core.home.model.ListenAssistant
import com.didi.sdk.business.core.home.model.NIndexMenuResponse
import com.didi.sdk.business.core.home.msg.HHHomeMsg
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.home.HomeViewModel
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.home.model.HomePageInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The v2 home page: the home list, built from the home data ([HomeViewModel]: the head with the
 * data panel, the banners, the rewards), the home messages and the menu ("dIndex/index"), over
 * the control panel (the listen-order assistant's card, the order selector and the mode settings)
 * and the button that takes the driver on and off line.
 * Whether the list is scrolled to its top is posted on EventBus as a [ScrollStatus] each time it
 * changes; the title bar follows it.
 */
class HHHomeFragment : Fragment() {

    class ScrollStatus(val isTop: Boolean)

    private val adapter = HHHomeListAdapter()
    private var isTop = true
    private var menu: NIndexMenuResponse.Data? = null
    private var msgs: List<HHHomeMsg>? = null
    private var homeRows: List<HomeListAdapter.ItemData>? = null
    private var panel: HomeV2ControlPanelView? = null

    /** Dispatch tasks are pushed while the home page is up. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DispatchServiceFacade.getInstance().provider?.registerDispatchDMCListener()
    }

    override fun onDestroy() {
        DispatchServiceFacade.getInstance().provider?.unRegisterDispatchDMCListener()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val top = !recyclerView.canScrollVertically(-1)
                if (top != isTop) {
                    isTop = top
                    EventBus.getDefault().post(ScrollStatus(top))
                }
            }
        })
        val page = LinearLayout(inflater.context)
        page.orientation = LinearLayout.VERTICAL
        page.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        panel = HomeV2ControlPanelView(inflater.context)
        page.addView(panel, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        page.addView(StartOffBtn(inflater.context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return page
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val model = ViewModelProvider(requireActivity()).get(HHHomeViewModel::class.java)
        model.menuData.observe(viewLifecycleOwner, Observer {
            menu = it
            adapter.setData(rows())
        })
        model.msgs.observe(viewLifecycleOwner, Observer {
            msgs = it
            adapter.setData(rows())
        })
        model.refresh()
        val home = ViewModelProvider(this).get(HomeViewModel::class.java)
        home.list.observe(viewLifecycleOwner, Observer {
            homeRows = it
            adapter.setData(rows())
        })
        home.refreshAll()
        EventBus.getDefault().register(this)
        HomeBusinessService.getInstance().requestListenOrderGuide()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        panel = null
        super.onDestroyView()
    }

    /**
     * The listen-order assistant's answer ("dGetActivityInfo") goes to the control panel's card, on
     * the panel's own thread.
     */
    @Subscribe
    fun onListenAssistant(answer: ListenAssistant) {
        panel?.let { it.post { it.refresh(answer.data) } }
    }

    /**
     * The home data's head and banners, the messages as cards (service notices, pictures, text),
     * the rest of the home data (the rewards, or the empty tips while there is no message), then
     * the platform rules.
     */
    private fun rows(): List<Any> {
        val rows = ArrayList<Any>()
        val home = homeRows.orEmpty().filter { msgs.isNullOrEmpty() || it !is HomePageInfo.EmptyViewInfo }
        val top = home.takeWhile { it is HomePageInfo.HeaderInfo || it is HomePageInfo.BannerInfo }
        rows.addAll(top)
        msgs?.forEach { rows.add(HHHomeListAdapter.Item(cardType(it), it)) }
        rows.addAll(home.drop(top.size))
        menu?.servInfo?.takeUnless { TextUtil.isEmpty(it.servMsg) }?.let {
            rows.add(HHHomeListAdapter.Item(ItemViewType.TYPE_PLATFORM_RULES, it))
        }
        return rows
    }

    /** As the message box tells them apart: a service notice by type 2/5, a picture by show type 3. */
    private fun cardType(msg: HHHomeMsg): Int = when {
        msg.mMsgType == 2 && msg.mMsgSubType == 5 -> ItemViewType.TYPE_MSG_CARD_SERVE_NOTICE
        msg.mShowType == 3 -> ItemViewType.TYPE_MSG_CARD_WITH_PICTURE
        else -> ItemViewType.TYPE_MSG_CARD_NORMAL
    }
}
