package com.sdk.address.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;
import java.util.List;

/**
 * The index bar beside the city list: one entry per group the list holds (the hot group first);
 * touching an entry shows it in the tip view and scrolls the list to that group.
 */
public class AlphabetIndexControllerWithHeaderView extends View {

    private final List<String> mIndex = new ArrayList<>();
    private final List<Integer> mFirstPositions = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextView;
    private ListView mListView;

    public AlphabetIndexControllerWithHeaderView(Context context) {
        this(context, null);
    }

    public AlphabetIndexControllerWithHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    /** Rebuilds the entries from the groups of the shown cities, in list order. */
    public void updateIndex(List<RpcCity> cities) {
        mIndex.clear();
        mFirstPositions.clear();
        if (cities != null) {
            for (int i = 0; i < cities.size(); i++) {
                String group = cities.get(i).group;
                if (TextUtils.isEmpty(group)) {
                    continue;
                }
                String key = group.substring(0, 1);
                if (!mIndex.contains(key)) {
                    mIndex.add(key);
                    mFirstPositions.add(i);
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndex.isEmpty()) {
            return;
        }
        float cell = (float) getHeight() / mIndex.size();
        for (int i = 0; i < mIndex.size(); i++) {
            canvas.drawText(mIndex.get(i), getWidth() / 2f, cell * i + cell * 0.75f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndex.isEmpty()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mTextView != null) {
                mTextView.setVisibility(GONE);
            }
            return true;
        }
        int i = (int) (event.getY() / getHeight() * mIndex.size());
        selectIndex(Math.max(0, Math.min(mIndex.size() - 1, i)));
        return true;
    }

    /** Shows the entry and scrolls the list to the first city of its group. */
    private void selectIndex(int i) {
        String key = mIndex.get(i);
        if (mTextView != null) {
            mTextView.setText(key);
            mTextView.setVisibility(VISIBLE);
        }
        if (mListView == null) {
            return;
        }
        int position = mFirstPositions.get(i);
        char c = key.charAt(0);
        if (c >= 'A' && c <= 'Z' && mListView.getAdapter() instanceof SectionIndexer) {
            int byLetter = ((SectionIndexer) mListView.getAdapter()).getPositionForSection(c);
            if (byLetter >= 0) {
                position = byLetter;
            }
        }
        mListView.setSelection(position);
    }
}
