/*
 * Fixes the item type of panel view holders to KFPanelInfo.IMultiItemType, which subclasses such
 * as BroadcastViewHolder then bind.
 */
package com.didi.sdk.business.core.hotmap.adapter

import android.view.View
import com.didi.sdk.business.core.hotmap.mode.KFPanelInfo

abstract class BaseViewHolder(itemView: View) : AbsViewHolder<KFPanelInfo.IMultiItemType>(itemView)
