package com.didi.sdk.view.picker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.sdk.view.SimplePopupBase;
import com.didi.sdk.tools.widgets.R;
import com.didi.sdk.view.wheel.Wheel;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker that rises from the bottom: a header, one wheel a column, and a bottom row that the
 * subclass gives; {@link #notifySelected()} hands the selected item of each column to
 * {@link #onSelectConfirm}.
 */
public abstract class FreePicker<T> extends SimplePopupBase {

    protected List<Wheel> pages = new ArrayList<>();

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> bottomViews = new ArrayList<>();
    private PickerColumn[] columns = new PickerColumn[0];
    private PickerStyle style = new PickerStyle();

    @Override
    protected int getLayout() {
        return R.layout.picker_layout_free_picker;
    }

    @Override
    protected void initView() {
        if (style.mCarPickerBg != 0) {
            mRootView.setBackgroundResource(style.mCarPickerBg);
        }
        addAll((ViewGroup) mRootView.findViewById(R.id.picker_header), headerViews);
        addAll((ViewGroup) mRootView.findViewById(R.id.picker_bottom), bottomViews);
        LinearLayout wheels = mRootView.findViewById(R.id.time_picker);
        wheels.setPadding(style.mLinePadding, 0, style.mLinePadding, 0);
        pages = new ArrayList<>();
        for (PickerColumn column : columns) {
            Wheel wheel = new Wheel(mRootView.getContext());
            wheel.setData(column.items);
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            pages.add(wheel);
        }
        onPickerLayout();
    }

    private static void addAll(ViewGroup parent, List<View> views) {
        for (View view : views) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            parent.addView(view);
        }
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
    }

    public void addBottomView(View view) {
        bottomViews.add(view);
    }

    public void applyPickerStyle(PickerStyle style) {
        this.style = style;
    }

    /** The columns to pick from; shown the next time the picker's view is made. */
    public void setPickerData(PickerColumn[] columns) {
        this.columns = columns;
    }

    /** Called once the wheels are in place. */
    protected void onPickerLayout() {
    }

    public int[] getSelectIndexes() {
        int[] indexes = new int[pages.size()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = pages.get(i).getSelectedIndex();
        }
        return indexes;
    }

    /** Hands the selected item of each column, and its index, to {@link #onSelectConfirm}. */
    @SuppressWarnings("unchecked")
    public void notifySelected() {
        int[] indexes = getSelectIndexes();
        List<T> selected = new ArrayList<>();
        for (int i = 0; i < indexes.length && i < columns.length; i++) {
            List<Object> items = columns[i].items;
            selected.add(indexes[i] < items.size() ? (T) items.get(indexes[i]) : null);
        }
        onSelectConfirm(selected, indexes);
    }

    protected void onSelectConfirm(List<T> columnData, int[] columnIndex) {
    }
}
