/*
 * Binds a list of RpcPoi suggestions to swipeable rows in a ListView and hides the soft keyboard
 * when the list scrolls. getView inflates either the English layout or the default layout. It
 * fills each row with tags, transit lines or district and address, distance, sub-POIs and a name
 * colored by span attributes. Row taps and sub-POI taps go to ItemClickListener with the flag and
 * rec-sug info from setData. A swipe that opens a row sends a local broadcast, and the delete
 * button passes the row's POI to RemoveListener, which is expected to call removePoi. setData does
 * not refresh the list, so the caller must call notifyDataSetChanged afterwards.
 */
package com.sdk.address.address.confirm.search.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.util.SystemServiceUtil;
import com.sdk.address.R;
import com.sdk.address.address.storage.PoiSelectorDataManager;
import com.sdk.address.address.widget.SubPoiView;
import com.sdk.address.address.widget.SweepView;
import com.didi.sdk.util.collection.CollectionUtils;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.util.DisplayUtil;
import com.sdk.address.widget.EnglishTextView;
import com.sdk.address.widget.TagLinearLayout;
import com.sdk.address.widget.TransitLinearLayout;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfoTag;
import com.sdk.poibase.model.poi.AddressAttribute;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;
import java.util.List;

public class PoiSelectAddressAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * Holds the caller's list by reference, so the removal in removePoi also changes the list the
     * caller passed to setData.
     */
    private ArrayList<RpcPoi> poiList;
    private final int itemHeight = 48;
    private ItemClickListener itemClickListener;
    private RpcRecSug.RecSugInfo recSugInfo;
    /**
     * Destination-address flag from setData, passed through as isDestAddr in every click callback.
     */
    private boolean flag;
    private final String type = "1";
    private RemoveListener removeListener;
    private final Context context;
    /**
     * Ten dp in pixels, computed once in the constructor and used as extra end space beside the
     * name in getNameAvailableWidth.
     */
    private int marginPx = 0;
    /**
     * Screen width minus the 78 dp delete area. For example, a 1080 px screen at density 3 gives
     * 1080 - 234 = 846 px, which caps the name before the exact layout-based limit is applied.
     */
    private int maxNameWidth = 0;
    /**
     * One ConstraintSet is shared by all rows; it is re-cloned from each row's title layout before
     * it is applied, so no constraints carry over between rows.
     */
    private ConstraintSet constraintSet = new ConstraintSet();
    /**
     * Tracks the row most recently swiped open and is cleared when a row reports Close.
     */
    private SweepView openedSweepView = null;
    /**
     * Only the exact value "en-US" selects the English layout; any other value, including empty,
     * uses the default layout.
     */
    private String language = "";
    private static final int DELETE_WIDTH_DP = 78;

    public PoiSelectAddressAdapter(Context context) {
        this.context = context;
        marginPx = DisplayUtil.dpToPx(context, 10.0f);
        maxNameWidth = AddressUtil.getScreenWidth(this.context) - DisplayUtil.dpToPx(this.context, DELETE_WIDTH_DP);
    }

    /**
     * Stores the data and context for later binds only; nothing is redrawn until the caller
     * notifies the adapter.
     */
    public void setData(boolean isDestAddr, ArrayList<RpcPoi> poiList, RpcRecSug.RecSugInfo recSugInfo, String language) {
        this.flag = isDestAddr;
        this.poiList = poiList;
        this.recSugInfo = recSugInfo;
        this.language = language;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(poiList);
    }

    @Override
    public Object getItem(int position) {
        return getPoi(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across removals.
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        final RpcPoi poi = getPoi(i);
        boolean language_en = TextUtils.equals(language, "en-US");

        ViewHolder holder;
        // A recycled view is reused only if its holder was built for the same language, because
        // the two layouts expose different name views. Reusing a mismatched holder would leave
        // nameView or englishNameView null.
        if (convertView != null && ((ViewHolder) convertView.getTag()).isEnglish == language_en) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(language_en ?
                            R.layout.search_address_poi_select_address_en_item : R.layout.search_address_poi_select_address_item,
                    parent, false);
            holder = new ViewHolder();
            holder.contentLayout = convertView.findViewById(R.id.layout_content);
            holder.deleteButton = convertView.findViewById(R.id.button_delete);
            holder.titleLayout = convertView.findViewById(R.id.layout_title);
            holder.districtView = convertView.findViewById(R.id.sug_district);
            holder.addressView = convertView.findViewById(R.id.sug_addr);
            holder.distanceView = convertView.findViewById(R.id.sug_distance);
            holder.subPoiView = convertView.findViewById(R.id.view_subpoi);
            holder.sweepView = convertView.findViewById(R.id.sweep_view);
            holder.tagLayout = convertView.findViewById(R.id.tag_linear_layout);
            holder.transitLayout = convertView.findViewById(R.id.transit_linear_layout);
            // The English layout has its own name view that also draws the tag, so nameView and
            // tagView stay null in English holders and vice versa.
            if (language_en) {
                holder.englishNameView = convertView.findViewById(R.id.eng_name);
            } else {
                holder.nameView = convertView.findViewById(R.id.sug_name);
                holder.tagView = convertView.findViewById(R.id.cf_tag);
            }
            holder.isEnglish = language_en;
            convertView.setTag(holder);
        }
        // Without a POI or its base info the row is returned unbound, so a recycled view still
        // shows the previous row's content.
        if (poi == null || poi.base_info == null) {//兜底逻辑
            return convertView;
        }

        // The first row gets a 2 dp top inset and every other row gets 13 dp, so the list starts
        // tight but rows stay spaced apart.
        if (i == 0) {
            holder.contentLayout.setPadding(0, DisplayUtil.dpToPx(context, 2.0f), 0, 0);
        } else {
            holder.contentLayout.setPadding(0, DisplayUtil.dpToPx(context, 13.0f), 0, 0);
        }

        // Only the last row gets 13 dp of bottom padding. The padding is reset on the other rows
        // because views are recycled.
        if (i != getCount() - 1) {
            holder.sweepView.setPadding(0, 0, 0, 0);
        } else {
            holder.sweepView.setPadding(0, 0, 0, DisplayUtil.dpToPx(context, 13.0f));
        }

        // The tag layout is cleared in both branches so that a recycled row never keeps tags from
        // an earlier POI.
        if (poi.extend_info != null && !CollectionUtils.isEmpty(poi.extend_info.tagList)) {
            holder.tagLayout.clear();
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagLayout.setTags(poi.extend_info.tagList);
        } else {
            holder.tagLayout.clear();
            holder.tagLayout.setVisibility(View.GONE);
        }
        // When transit lines exist they take the place of both the address and the district text.
        // The else branch restores both, because a recycled row may have hidden them.
        if (poi.extend_info != null && !CollectionUtils.isEmpty(poi.extend_info.transitList)) {
            holder.addressView.setVisibility(View.GONE);
            holder.districtView.setVisibility(View.GONE);
            holder.transitLayout.setVisibility(View.VISIBLE);
            holder.transitLayout.clear();
            holder.transitLayout.setTransits(poi.extend_info.transitList);
        } else {
            holder.transitLayout.clear();
            holder.transitLayout.setVisibility(View.GONE);
            holder.addressView.setVisibility(View.VISIBLE);
            holder.districtView.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on each bind so that it refers to this row's holder. Opening a
        // row sends a local broadcast and records it as the opened row.
        holder.sweepView.setOnSwipeStatusListener(new SweepView.OnSwipeStatusListener() {
            @Override
            public void onSwipeStart() {

            }

            @Override
            public void onSwipeEnd() {

            }

            @Override
            public void onSwipeStatusChanged(SweepView.Status status) {
                if (status == SweepView.Status.Open) {
                    openedSweepView = holder.sweepView;
                    Intent intent = new Intent();
                    intent.setAction("sdk_address_rec_left_drag_action");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } else if (status == SweepView.Status.Close) {
                    openedSweepView = null;
                }
            }
        });

        // The position is captured at bind time and is checked against the list size again when
        // the button is clicked.
        holder.deleteButton.setOnClickListener(v -> onDeleteClick(i, v));
        // A tap on the sweep view reports the main row, which is marked with sub-position -1.
        holder.sweepView.setDragClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(flag, poi, recSugInfo, i, -1);
                }
            }
        });

        // The district gets 6 dp of end padding only when it has text, which separates it from the
        // address; when empty, the padding is removed so no gap is left.
        if (poi.extend_info != null && !TextUtils.isEmpty(poi.extend_info.business_district)) {
            holder.districtView.setText(poi.extend_info.business_district);
            holder.districtView.setPadding(0, 0, DisplayUtil.dpToPx(this.context, 6.0f), 0);
        } else {
            holder.districtView.setText("");
        	holder.districtView.setPadding(0, 0, 0, 0);
        }
        List<AddressAttribute> attributes = poi.extend_info != null ? poi.extend_info.address_attribute : null;
        String address = poi.base_info.address;
        // Any exception while building the spans, such as a malformed color or a span range past
        // the end of the address, drops all coloring and shows the plain address. The name spans
        // below instead skip only the attribute that failed.
        if (attributes != null && !attributes.isEmpty()) {
            SpannableString poiAddressSpannableString = new SpannableString(address);
            try {
                for (AddressAttribute ada : attributes) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(ada.color));
                    poiAddressSpannableString.setSpan(colorSpan, ada.location, ada.location + ada.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.addressView.setText(poiAddressSpannableString);
            } catch (Exception e) {
                holder.addressView.setText(address);
            }
        } else {
            holder.addressView.setText(address);
        }
        // Distance is shown only when it has text and at least one of the district or the address
        // also has text.
        if (poi.extend_info != null && !TextUtils.isEmpty(poi.extend_info.distance) && (!TextUtils.isEmpty(poi.extend_info.business_district) || !TextUtils.isEmpty(address))) {
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.distanceView.setText(poi.extend_info.distance);
        } else {
            holder.distanceView.setVisibility(View.GONE);
        }
        holder.subPoiView.setSubPoiList(poi.sub_poi_list);
        // Before forwarding a sub-POI tap, its displayname is overwritten with fullname when
        // present. The callback gets the parent row's position and the sub-item position.
        holder.subPoiView.setOnItemClickLister(new SubPoiView.SubPoiItemListener() {
            @Override
            public void onItemClick(RpcPoi poi, int position) {
                if (itemClickListener != null) {
                    if (poi != null && !TextUtils.isEmpty(poi.base_info.fullname)) {
                        poi.base_info.displayname = poi.base_info.fullname;
                    }
                    itemClickListener.onItemClick(flag, poi, recSugInfo, i, position);
                }
            }
        });
        if (language_en) {
            // Each name attribute with a color becomes a foreground span. An attribute whose color
            // fails to parse or whose range is invalid is logged and skipped, so the other spans
            // still apply.
            if (poi.extend_info != null && poi.extend_info.displayname_attribute != null && !TextUtils.isEmpty(poi.base_info.displayname)) {
                List<AddressAttribute> displayNameAttributeList = poi.extend_info.displayname_attribute;
                String name = poi.base_info.displayname;
                SpannableString spannableString = new SpannableString(name);
                for (AddressAttribute displayNameAttribute : displayNameAttributeList) {
                    if (displayNameAttribute != null && !TextUtils.isEmpty(displayNameAttribute.color)) {
                        try {
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(displayNameAttribute.color));
                            spannableString.setSpan(colorSpan, displayNameAttribute.location, displayNameAttribute.location + displayNameAttribute.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            PoiLogger.log("PoiSelectAddressAdapter", "address.extend_info.displayName_attribute color Error, color: " + displayNameAttribute.color);
                        }
                    }
                }
                // The raw attribute list is passed to the English view along with the styled text.
                holder.englishNameView.setTextAttribute(poi.extend_info.displayname_attribute);
                holder.englishNameView.setContent(spannableString);
            } else {
                holder.englishNameView.setTextAttribute(null);
                // A null display name is turned into an empty string, so the English view always
                // receives content.
                holder.englishNameView.setContent(new SpannableString(poi.base_info.displayname == null ? "" : poi.base_info.displayname));
            }
            // Only the first poi_tag is shown. A tag without a background color falls back to
            // "#3cbca3", while a missing text color leaves the view's current text color
            // unchanged.
            if (poi.base_info.poi_tag != null && poi.base_info.poi_tag.size() > 0) {
                RpcPoiBaseInfoTag rpcPoiBaseInfoTag = poi.base_info.poi_tag.get(0);
                if(rpcPoiBaseInfoTag != null){
                    holder.englishNameView.setTagContent(poi.base_info.poi_tag.get(0).name);
                    if (!TextUtils.isEmpty(rpcPoiBaseInfoTag.contentColor)) {
                        holder.englishNameView.setTagTextColor(rpcPoiBaseInfoTag.contentColor);
                    }
                    if (!TextUtils.isEmpty(rpcPoiBaseInfoTag.backgroundColor)) {
                        holder.englishNameView.setTagBgColor(rpcPoiBaseInfoTag.backgroundColor);
                    } else {
                        holder.englishNameView.setTagBgColor("#3cbca3");
                    }
                    holder.englishNameView.setShowTag(true);
                } else {
                    holder.englishNameView.setShowTag(false);
                }
            } else {
                holder.englishNameView.setShowTag(false);
            }
            // Called last, after content, attributes and the tag settings have all been set on the
            // English view.
            holder.englishNameView.update();
        } else {
            // Same name styling as the English branch, applied to the default layout's plain
            // TextView.
            if (poi.extend_info != null && poi.extend_info.displayname_attribute != null && !TextUtils.isEmpty(poi.base_info.displayname)) {
                List<AddressAttribute> displayNameAttributeList = poi.extend_info.displayname_attribute;
                String name = poi.base_info.displayname;
                SpannableString spannableString = new SpannableString(name);
                for (AddressAttribute displayNameAttribute : displayNameAttributeList) {
                    if (displayNameAttribute != null && !TextUtils.isEmpty(displayNameAttribute.color)) {
                        try {
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(displayNameAttribute.color));
                            spannableString.setSpan(colorSpan, displayNameAttribute.location, displayNameAttribute.location + displayNameAttribute.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            PoiLogger.log("PoiSelectAddressAdapter", "address.extend_info.displayName_attribute color Error, color: " + displayNameAttribute.color);
                        }
                    }
                }
                holder.nameView.setText(spannableString);
            } else {
                holder.nameView.setText(poi.base_info.displayname);
            }
            // Only the first poi_tag is shown, and a null first entry hides the tag view just as
            // an empty list does.
            if (poi.base_info.poi_tag != null && poi.base_info.poi_tag.size() > 0) {
                RpcPoiBaseInfoTag rpcPoiBaseInfoTag = poi.base_info.poi_tag.get(0);
                if(rpcPoiBaseInfoTag != null){
                    holder.tagView.setText(poi.base_info.poi_tag.get(0).name);
                    if (!TextUtils.isEmpty(rpcPoiBaseInfoTag.contentColor)) {
                        // Color.parseColor throws on a malformed color here; like the name spans
                        // the error is logged and the color is skipped.
                        try {
                            holder.tagView.setTextColor(Color.parseColor(rpcPoiBaseInfoTag.contentColor));
                        } catch (IllegalArgumentException e) {
                            PoiLogger.log("PoiSelectAddressAdapter", "poi_tag contentColor Error, color: " + rpcPoiBaseInfoTag.contentColor);
                        }
                    }
                    if (!TextUtils.isEmpty(rpcPoiBaseInfoTag.backgroundColor)) {
                        // The background is mutated before it is recolored so the change stays on
                        // this row's drawable and does not spread to others that share the same
                        // resource. A bad color falls back to the default tag color resource.
                        try {
                            ((GradientDrawable) holder.tagView.getBackground().mutate()).setColor(Color.parseColor(rpcPoiBaseInfoTag.backgroundColor));
                        } catch (IllegalArgumentException e) {
                            PoiLogger.log("PoiSelectAddressAdapter", "poi_tag backgroundColor Error, color: " + rpcPoiBaseInfoTag.backgroundColor);
                            ((GradientDrawable) holder.tagView.getBackground().mutate()).setColor(context.getResources().getColor(R.color.poi_confirm_tag_default_color));
                        }
                    } else {
                        ((GradientDrawable) holder.tagView.getBackground().mutate()).setColor(context.getResources().getColor(R.color.poi_confirm_tag_default_color));
                    }
                    holder.tagView.setVisibility(View.VISIBLE);
                } else {
                    holder.tagView.setVisibility(View.GONE);
                }
            } else {
                holder.tagView.setVisibility(View.GONE);
            }

            // The screen-based cap applies at once, and updateConstraints tightens it after
            // layout, once the real widths are known.
            holder.nameView.setMaxWidth(maxNameWidth);
            updateConstraints(holder);
        }
        return convertView;
    }

    private void onDeleteClick(final int i, View view) {
        // The size check makes a click on a position past the end of the list do nothing.
        if (removeListener != null && poiList != null && poiList.size() > i) {
            removeListener.onRemove(poiList.get(i));
        }
    }

    /**
     * The POI is removed by equals, the list is redrawn, and then the stored item is deleted by
     * poi_id only if the id has text.
     */
    public void removePoi(RpcPoi poi) {
        if (poi == null) {
            return;
        }

        poiList.remove(poi);
        notifyDataSetChanged();

        if(!TextUtils.isEmpty(poi.base_info.poi_id)){
            PoiSelectorDataManager.getInstance().deletePoiItem(poi.base_info.poi_id);
        }
    }

    /**
     * Returns null when the list is empty. A position outside a non-empty list throws from
     * ArrayList.get.
     */
    public RpcPoi getPoi(int i) {
        if (!CollectionUtils.isEmpty(poiList)) {
            return poiList.get(i);
        } else {
            return null;
        }
    }

    // Constrains the name width once the title layout has been laid out
    private void updateConstraints(final ViewHolder holder) {
        // Posting to the title layout defers the work until after layout, so that the widths read
        // in getNameAvailableWidth are not zero.
        holder.titleLayout.post(new Runnable() {
            @Override
            public void run() {
                constraintSet.clone((ConstraintLayout) holder.titleLayout);
                // The name's maximum width is set to whatever space the tag, the margin and the
                // distance leave in the title row.
                constraintSet.constrainMaxWidth(holder.nameView.getId(), holder.getNameAvailableWidth());
                constraintSet.applyTo((ConstraintLayout) holder.titleLayout);
            }
        });
    }

    private class ViewHolder {
        public ViewGroup titleLayout;
        public TextView districtView;
        public TextView nameView;
        public EnglishTextView englishNameView;
        public TextView addressView;
        public TextView tagView;
        public TextView distanceView;
        public SubPoiView subPoiView;
        public RelativeLayout contentLayout;
        public TextView deleteButton;
        public SweepView sweepView;
        public TagLinearLayout tagLayout;
        public TransitLinearLayout transitLayout;
        public boolean isEnglish;

        /**
         * Example: a title of 600 px, a tag of 120 px, a margin of 30 px and a distance of 90 px
         * give 600 - 150 - 90 = 360 px. A hidden tag or distance can report 0 width, which leaves
         * more room for the name.
         */
        public int getNameAvailableWidth() {
            int name_margin_end = tagView.getWidth() + marginPx;
            int name_margin_right = distanceView.getMeasuredWidth();
            return titleLayout.getWidth() - name_margin_end - name_margin_right;
        }
    }

    /**
     * subPosition is -1 for a tap on the main row; otherwise it is the index reported by
     * SubPoiView.
     */
    public interface ItemClickListener {
        void onItemClick(boolean isDestAddr, RpcPoi poi, RpcRecSug.RecSugInfo recSugInfo, int position, int subPosition);
    }

    public interface RemoveListener {
        void onRemove(RpcPoi poi);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any non-idle scroll state, whether dragging or flinging, hides the keyboard using the
        // list's window token.
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ((InputMethodManager) SystemServiceUtil.getSystemService(context, Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int i, int j, int k) {
    }

    /**
     * Without a listener, delete clicks do nothing and nothing is removed.
     */
    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }
}
