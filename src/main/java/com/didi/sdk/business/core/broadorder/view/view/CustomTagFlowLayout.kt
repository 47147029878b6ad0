/*
 * A flow layout that fills itself with TagView children: the adapter installed in init creates a
 * TagView for each item view and pushes each tag's data into it on bind.
 */
package com.didi.sdk.business.core.broadorder.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.tools.widgets.tag.ITag
import com.didi.sdk.tools.widgets.tag.TagFlowLayout

/**
 * 使用 TagView 展示标签的流式布局
 */
class CustomTagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TagFlowLayout(context, attrs, defStyleAttr) {
    // 键盘导航簇查找时始终返回自身
    override fun keyboardNavigationClusterSearch(currentCluster: View?, direction: Int): View {
        return this
    }

    init {
        adapter = object : ITagFlowAdapter {
            override fun onBind(itemView: View, tag: ITag) {
                // Views from onCreateView are always TagView, and the check guards the cast so any
                // other view is left unchanged.
                if (itemView is TagView) {
                    itemView.update(tag)
                }
            }

            override fun onCreateView(parent: ViewGroup): View {
                return TagView(parent.context)
            }
        }
    }
}
