/*
 * Shows a one-column picker dialog of OrderSelectorSortType values, with a title header and
 * cancel/confirm buttons built in the constructor. Callers fill it through refreshData, usually
 * via the companion show, and may preselect an index with setSelection. An index set before the
 * view is visible is cached and applied after onViewCreated. On opening, the dialog records the
 * displayed index so that Cancel can restore it for the next opening, while Confirm dismisses and
 * calls notifySelected; onSelectConfirm hands the first column's item and index to the listener.
 */
package com.didi.sdk.business.core.orderselector.view.widgets.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.didi.sdk.business.core.orderselector.R
import com.didi.sdk.business.core.orderselector.model.OrderSelectorSortType
import com.didi.sdk.business.view.tools.ButtonStyleUtils
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.foundation.tools.getAsString
import com.didi.sdk.foundation.tools.inflate
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.view.picker.FreePicker
import com.didi.sdk.view.picker.PickerColumn
import com.didi.sdk.view.picker.PickerStyle

class OrderSortTypeDialog(private var selectedListener: OnSelectedListener? = null): FreePicker<OrderSelectorSortType>(),
    View.OnClickListener {

    private val mCancelBtn: KfTextView
    private val mConfirmBtn: KfTextView

    /**
     * Index the picker showed when the view was created; Cancel copies it back into
     * mInitSelectIndex.
     */
    private var mTempSelectIndex: Int ?= null
    /**
     * Index waiting to be applied once the view exists; null means nothing is pending.
     */
    private var mInitSelectIndex: Int? = null

    init {
        val headerView = inflate<View>(R.layout.hh_orderselector_layout_order_sort_type_dialog_header)
        headerView.findViewById<KfTextView>(R.id.titleView).text =
            R.string.hh_orderselector_pls_select_order_rank_type.getAsString()
        addHeaderView(headerView)
        val bottomView = inflate<View>(R.layout.hh_orderselector_layout_reserve_picker_dialog_bottom)
        mCancelBtn = bottomView.findViewById<KfTextView>(R.id.cancelBtn).apply {
            setOnClickListener(this@OrderSortTypeDialog)
            ButtonStyleUtils.setStyle(this,R.drawable.hh_shape_bg_btn_normal,false,3)
        }
        mConfirmBtn = bottomView.findViewById<KfTextView>(R.id.confirmBtn).apply {
            text = resources?.getString(R.string.confirm)
            setOnClickListener(this@OrderSortTypeDialog)
            ButtonStyleUtils.setStyle(this,R.drawable.hh_shape_bg_btn_highlight,false,3)
        }
        addBottomView(bottomView)
        setCancelable(true)
        val dialogConstructionValues = PickerStyle().apply {
            mCarPickerBg = R.drawable.hh_bg_intercept_dialog
            mBtnSpanWeight = 0
            mLinePadding = R.dimen._17_5_dp.getAsPixels()
        }
        applyPickerStyle(dialogConstructionValues)
    }

    /**
     * The picker view's height is fixed before the parent lays it out; a view with this id that is
     * not a ViewGroup keeps its height.
     */
    override fun onPickerLayout() {
        mRootView.findViewById<View>(R.id.time_picker)?.apply {
            if (this is ViewGroup) {
                val layoutParams = layoutParams
                layoutParams.height = R.dimen._167_5_dp.getAsPixels()
                this.layoutParams = layoutParams
            }
        }
        super.onPickerLayout()
    }

    fun setSelectListener(selectListener: OnSelectedListener? = null) {
        selectedListener = selectListener
    }

    /**
     * 设置数据
     * @param data
     */
    fun refreshData(data: List<OrderSelectorSortType>) {
        setPickerData(arrayOf(PickerColumn(data)))
    }

    /**
     * 设置选中位置
     * @param selectIndex
     */
    fun setSelection(selectIndex: Int) {
        if (isVisible && !isRemoving) { // dialog 还没打开直接设置索引不生效, 先缓存索引等到界面显示的时候设置一次
            // The same index goes to every page; if pages is null nothing changes.
            pages?.forEach {
                it.setSelectedIndex(selectIndex)
            }
        } else {
            mInitSelectIndex = selectIndex
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        // With a cached index, that index becomes the opening state instead of the picker's
        // current one, e.g. cached 2 gives mTempSelectIndex 2.
        mInitSelectIndex?.let {
            mTempSelectIndex = it
            // Posting delays the call until the view is attached, so setSelection can take its
            // visible branch instead of caching again.
            view.post {
                setSelection(it)
                mInitSelectIndex = null
            }
            return
        }
        // Without a cached index, the first column's current index is remembered as the opening
        // state.
        mTempSelectIndex = getSelectIndexes()[0]
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirmBtn -> {
                dismiss()
                notifySelected()
            }
            R.id.cancelBtn -> {
                // If the dialog opened at index 1 and the user scrolled to 3, cancelling stores 1,
                // so reopening this instance shows 1 again.
                mInitSelectIndex = mTempSelectIndex
                dismiss()
            }
        }
    }

    override fun onSelectConfirm(columnData: MutableList<OrderSelectorSortType>?, columnIndex: IntArray?) {
        // Only the first column is reported; a null argument throws here.
        selectedListener?.onSortTypeSelected(columnData!![0], columnIndex!![0])
    }

    interface OnSelectedListener {
        fun onSortTypeSelected(item: OrderSelectorSortType, index: Int): Any?
    }

    override fun dismiss() {
        // Dismissing a dialog that is not added or is hidden does nothing, and failures from the
        // parent dismiss are swallowed.
        if (!isAdded || isHidden) {
            return
        }
        runCatching {
            super.dismiss()
        }
    }

    companion object {
        /**
         * The dialog is created with the listener and filled with data before show, so the data is
         * set before the view is created.
         */
        fun show(fragmentManager: FragmentManager, data: List<OrderSelectorSortType>, selectedListener: OnSelectedListener): OrderSortTypeDialog {
            val orderSortTypeDialog = OrderSortTypeDialog(selectedListener)
            orderSortTypeDialog.refreshData(data)
            orderSortTypeDialog.show(fragmentManager, "orderRankDialog")
            return orderSortTypeDialog
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
