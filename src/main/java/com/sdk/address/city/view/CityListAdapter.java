/*
 * Adapter that binds RpcCity rows into the city list, drawing group labels, search highlights and
 * foreign-city details; it also serves as the list's scroll listener, section indexer and
 * pinned-header source. bindItem shows a row's group label only where the group changes from the
 * row above, and the pinned header repeats the group of the first visible row. Sections map group
 * letters A to Z onto 1 to 26, the star group onto 0 and anything else onto 27, and
 * getPinnedHeaderState compares neighbouring rows' sections to pick the header state. Any
 * scrolling hides the soft keyboard.
 */
package com.sdk.address.city.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.peltelin.driver.util.SystemServiceUtil;
import com.sdk.address.R;
import com.sdk.address.fastframe.BaseListAdapter;
import com.sdk.address.util.TextHighlightUtil;
import com.sdk.address.widget.PinnedHeaderListView;
import com.sdk.poibase.model.city.RpcCity;

import java.util.List;

/**
 * 城市列表adapter
 */
public class CityListAdapter extends BaseListAdapter<RpcCity>
        implements AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {

    /**
     * Section number for groups that start with anything other than A to Z, one past the letter
     * sections 1 to 26.
     */
    private static int otherSectionIndex = 26 + 1;

    public CityListAdapter(Context context, List<RpcCity> list, String query, boolean isNeedT9) {
        super(context, list, query, isNeedT9);
    }

    // 设置item内容
    @Override
    public void bindItem(RpcCity itemData, int pos, String highlightText) {
        if (null == itemData) {
            return;
        }

        TextView name = (TextView) findItemView(R.id.search_city_name);
        // Plain name unless this is a search with a non-empty highlight text.
        if (TextUtils.isEmpty(highlightText) || !mIsSearch) {
            name.setText(itemData.name);
        } else {
            name.setText(TextHighlightUtil.highlight(mHighlightColor, itemData.name,
                    highlightText));
        }

        TextView groupText = (TextView) findItemView(R.id.search_group);
        groupText.setText(itemData.group);
        TextView extraCityText = (TextView) findItemView(R.id.extra_city_country_name);

        // Country and extra names show only for foreign cities in search mode.
        if (itemData.isForeignCity() && mIsSearch) {
            String extInfo = "";

            extInfo = itemData.country_name + " " + itemData.extra_city_name;
            if (!TextUtils.isEmpty(itemData.extra_country_name)) {
                extInfo += ", " + itemData.extra_country_name;
            }

            if (!TextUtils.isEmpty(extInfo)) {
                extraCityText.setVisibility(View.VISIBLE);
                extraCityText.setText(extInfo);
            }
        } else {
            extraCityText.setVisibility(View.GONE);
        }

        // The first row always shows its label, and later rows only when their group differs from
        // the row above; for example groups A, A, B show labels on rows 0 and 2.
        if (pos == 0) {
            groupText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            groupText.setVisibility(View.VISIBLE);
        } else if (!(mItems.get(pos - 1).group.equals(itemData.group))) {
            groupText.setVisibility(View.VISIBLE);
            // Only the hot group gets the star icon before its label.
            if (mContext.getString(R.string.poi_one_address_search_hot_group_name_without_star).equals(
                    itemData.group)) {
                groupText.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(
                        R.drawable.base_one_address_hot_city_star), null, null, null);
            } else {
                groupText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            groupText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any drag or fling hides the soft keyboard; the idle state does nothing.
        if (scrollState != SCROLL_STATE_IDLE) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) SystemServiceUtil.getSystemService(mContext, Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 (no header) for positions past the end or rows in the "$" group. Otherwise it
        // returns 2 when the next row starts a new section, as with groups A then B, and 1 inside
        // a section.
        if (this.getCount() > position && !mItems.get(position).group.equals("$")) {
            if (this.getSectionForPosition(position) != this
                    .getSectionForPosition(position + 1)) {
                return 2;
            } else {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        if (position >= 0 && header != null) {
            if (mItems != null) {
                // Positions past the last item are ignored, so the header keeps its previous text.
                if ((mItems.size() - 1) < position) {
                    return;
                }
            }

            TextView textView = (TextView) (header
                    .findViewById(R.id.search_city_pinned_header));

            String group = mItems.get(position).group;

            if (mContext.getString(R.string.poi_one_address_search_hot_group_name_without_star).equals(
                    group)) {
                // 仅限于hot group
                textView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(
                        R.drawable.base_one_address_hot_city_star), null, null, null);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            textView.setText(group);
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // section is treated as a character code. Values outside 65 to 90 ('A' to 'Z') give 0, a
        // match gives the first row whose group starts with that letter (the hot group is
        // skipped), and no match gives -1. For example, groups hot, A, C with section 67 ('C')
        // return 2. With an empty list the loop never runs, so even an out-of-range section
        // returns -1.
        if (mItems == null || mContext == null) {
            return 0;
        } else {
            int count = mItems.size();
            for (int i = 0; i < count; i++) {
                if (section > 90) {
                    return 0;
                } else if (section < 65) {
                    return 0;
                } else {
                    String group = mItems.get(i).group;
                    if (!TextUtils.isEmpty(group)
                            && !group.equals(mContext.getString(
                            R.string.poi_one_address_search_hot_group_name_without_star))) {
                        char firstChar = group.toCharArray()[0];
                        if (firstChar == section) {
                            return i;
                        }
                    }
                }
            }
            return -1;
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        if (mItems == null) {
            return 0;
        }

        if (mItems.size() <= position || TextUtils.isEmpty(mItems.get(position).group)) {
            return 0;
        }

        // Letters map to their alphabet position, so 'C' gives 3; the star group gives 0 and any
        // other group 27; empty groups and positions past the end also give 0.
        char first = mItems.get(position).group.toCharArray()[0];
        if (first >= 'A' && first <= 'Z') {
            return (first - 'A') + 1;
        } else if (mContext.getResources().getString(R.string.poi_one_address_star)
                .equals(mItems.get(position).group)) {
            return 0;
        } else {
            return otherSectionIndex;
        }
    }
}
