package com.didi.sdk.business.core.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus

/**
 * The v2 home page: the home list. Whether the list is scrolled to its top is posted on EventBus
 * as a [ScrollStatus] each time it changes; the title bar follows it.
 */
class HHHomeFragment : Fragment() {

    class ScrollStatus(val isTop: Boolean)

    private val adapter = HHHomeListAdapter()
    private var isTop = true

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
        return list
    }
}
