/*
 * Builds a tag flow layout whose item views are all TagView instances, filled from their ITag
 * through an adapter installed at construction.
 */
package com.peltelin.driver.ui.tag

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.tools.widgets.tag.ITag
import com.didi.sdk.tools.widgets.tag.TagFlowLayout

class CustomTagFlowLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TagFlowLayout(context, attrs, defStyleAttr) {

    init {
        setAdapter(object : ITagFlowAdapter {
            // A view that is not a TagView is skipped by the safe cast rather than throwing.
            override fun onBind(itemView: View, tag: ITag) {
                (itemView as? TagView)?.update(tag)
            }

            override fun onCreateView(parent: ViewGroup): View = TagView(parent.context)
        })
    }
}
