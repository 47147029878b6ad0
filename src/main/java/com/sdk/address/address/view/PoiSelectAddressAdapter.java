/*
 * Binds a list of RpcPoi results to the rows of a ListView, choosing an English or a default row
 * layout from the language tag and reusing a row only when its cached holder was built for the
 * same layout. Each getView call fills in tags, transit stops or the district and address lines
 * with colour spans, distance, sub-POIs, icon, name and first tag, and wires the swipe, delete and
 * select callbacks. Data and listeners arrive through setters and are read at bind or click time.
 * Deletion reports the POI to the delete listener; removePoi then drops it from the list,
 * refreshes and removes it from PoiSelectorDataManager by id. The adapter also acts as the list's
 * scroll listener and hides the soft keyboard while scrolling.
 */
package com.sdk.address.address.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.peltelin.driver.util.SystemServiceUtil;
import com.sdk.address.R;
import com.sdk.address.address.storage.PoiSelectorDataManager;
import com.sdk.address.address.widget.SubPoiView;
import com.sdk.address.address.widget.SweepView;
import com.didi.sdk.util.collection.CollectionUtils;
import com.sdk.address.util.DisplayUtil;
import com.sdk.address.util.ImageUrlUtil;
import com.sdk.address.util.ColorUtilsKt;
import com.sdk.address.util.AddressUtil;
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
     * Passed as both width and height to ImageUrlUtil.getSizedUrl when the left icon URL is built.
     */
    private final int iconSize = 48;

    private final Context context;
    /**
     * isCommonPoi and recSugInfo are never read by the adapter itself; they are handed back
     * unchanged in every onPoiSelected call.
     */
    private boolean isCommonPoi;
    /**
     * Held by reference, so removePoi changes the caller's list as well.
     */
    private ArrayList<RpcPoi> poiList;
    private RpcRecSug.RecSugInfo recSugInfo;
    /**
     * Subtracted from the screen width to give maxTitleWidth.
     */
    private final static int reservedWidthDp = 78;
    /**
     * A row can be swiped open only when its extend_info.pointOpType equals this value and
     * allowExpand is set.
     */
    private final String expandOpType = "1";

    /**
     * 10dp converted once in the constructor; computeAvailableWidth subtracts it as the gap
     * between title and tag.
     */
    private int spacingPx = 0;
    /**
     * Screen width minus reservedWidthDp in px; for example, if 78dp converts to 234px on a
     * 1080px-wide screen, the cap is 846px.
     */
    private int maxTitleWidth = 0;
    private OnPoiDeleteListener poiListener;
    private OnPoiSelectedListener poiSelectListener;

    /**
     * One ConstraintSet shared by all rows; each posted update clones a row's current constraints
     * into it before changing anything, so no earlier row's state carries over.
     */
    private ConstraintSet constraintSet = new ConstraintSet();
    /**
     * Set to the sweep view that last reported Open and cleared when a sweep view reports Close.
     */
    private SweepView openedSweepView = null;

    /**
     * Compared with "en-US" in getView to pick the English row layout.
     */
    private String languageTag = "";

    //是否支持展开的标识
    private boolean allowExpand = true;

    /**
     * Spacing and the title width cap are computed once here from the given context, not on each
     * bind.
     */
    public PoiSelectAddressAdapter(Context context) {
        this.context = context;
        spacingPx = DisplayUtil.dpToPx(context, 10);
        maxTitleWidth = AddressUtil.getScreenWidth(context) - DisplayUtil.dpToPx(context, reservedWidthDp);
    }

    /**
     * 设置POI对象数据.
     */
    public void setPoiData(boolean isCommonPoi, ArrayList<RpcPoi> poiList, RpcRecSug.RecSugInfo recSugInfo, String language) {
        // Nothing is refreshed here; the caller has to call notifyDataSetChanged for new data to
        // appear.
        this.isCommonPoi = isCommonPoi;
        this.poiList = poiList;
        this.recSugInfo = recSugInfo;
        this.languageTag = language;
    }

    public void setPoiListener(OnPoiSelectedListener listener) {
        this.poiSelectListener = listener;
    }

    /**
     * Read only in getView, so the change reaches a row the next time it is bound.
     */
    public void setAllowExpand(boolean isAllowExpand) {
        allowExpand = isAllowExpand;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The parent's context is used for inflation, resources and the broadcast; the field
        // context is used for dp conversions.
        final Context context = parent.getContext();
        final RpcPoi poi = getPoi(position);
        // An exact match: any other tag, including "en", gets the default layout.
        boolean isEn = TextUtils.equals(languageTag, "en-US");
        ViewHolder holder;
        // A recycled row is reused only if it was built for the same layout, because the holder
        // leaves engNameText or nameText and tagText null depending on the layout it was built
        // for.
        if (convertView == null || ((ViewHolder) convertView.getTag()).isEnglish != isEn) {
            convertView = LayoutInflater.from(context).inflate(isEn ? R.layout.poi_one_address_poi_select_address_en_item : R.layout.poi_one_address_poi_select_address_item, parent, false);
            holder = new ViewHolder();
            holder.deleteButton = convertView.findViewById(R.id.button_delete);
            // 地址图标
            holder.icon = convertView.findViewById(R.id.sug_icon);
            holder.titleLayout = convertView.findViewById(R.id.layout_title);
            //商圈信息
            holder.districtText = convertView.findViewById(R.id.sug_district);
            //地址信息
            holder.addressText = convertView.findViewById(R.id.sug_addr);
            // 距离
            holder.distanceText = convertView.findViewById(R.id.sug_distance);
            // 子地址
            holder.subPoiView = convertView.findViewById(R.id.view_subpoi);
            // 滑动容器
            holder.sweepView = convertView.findViewById(R.id.sweep_view);
            //显示标签
            holder.tagLayout = convertView.findViewById(R.id.tag_linear_layout);
            //公交站点信息
            holder.transitLayout = convertView.findViewById(R.id.transit_linear_layout);
            // Only the views of the chosen layout are looked up; the later isEn branches touch
            // only these fields.
            if (isEn) {
                //地址名称
                holder.engNameText = convertView.findViewById(R.id.eng_name);
            } else {
                //地址名称
                holder.nameText = convertView.findViewById(R.id.sug_name);
                // 标签
                holder.tagText = convertView.findViewById(R.id.cf_tag);
            }
            holder.isEnglish = isEn;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Without a POI or its base_info the row is returned without rebinding, so a recycled view
        // keeps whatever it showed before.
        if (poi == null) {
            return convertView;
        }
        if (poi.base_info == null) {
            return convertView;
        }

        // The layout is cleared in both branches so a recycled row never keeps or adds to the tags
        // of its previous item.
        if (poi.extend_info != null && !CollectionUtils.isEmpty(poi.extend_info.tagList)) {
            holder.tagLayout.clear();
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagLayout.setTags(poi.extend_info.tagList);
        } else {
            holder.tagLayout.clear();
            holder.tagLayout.setVisibility(View.GONE);
        }

        // Transit stops take the place of the address and district lines; the else branch shows
        // those lines again because a recycled row may have hidden them.
        if (poi.extend_info != null && !CollectionUtils.isEmpty(poi.extend_info.transitList)) {
            holder.addressText.setVisibility(View.GONE);
            holder.districtText.setVisibility(View.GONE);
            holder.transitLayout.setVisibility(View.VISIBLE);
            holder.transitLayout.clear();
            holder.transitLayout.setTransits(poi.extend_info.transitList);
        } else {
            holder.transitLayout.clear();
            holder.transitLayout.setVisibility(View.GONE);
            holder.addressText.setVisibility(View.VISIBLE);
            holder.districtText.setVisibility(View.VISIBLE);
        }

        // 左侧图标
        if (poi.extend_info != null) {
            // The icon is loaded only when extend_info exists, through the application context,
            // with the thumbtack drawable as placeholder and on error.
            Glide.with(context.getApplicationContext())
                    .load(ImageUrlUtil.getSizedUrl(poi.extend_info.poi_left_icon, iconSize, iconSize))
                    .placeholder(R.drawable.poi_one_address_thumbtack_v6)
                    .error(R.drawable.poi_one_address_thumbtack_v6)
                    .into(holder.icon);
        }

        // A null pointOpType makes equals return false, so such rows cannot be swiped open.
        if (allowExpand && poi.extend_info != null && expandOpType.equals(poi.extend_info.pointOpType)) {
            holder.sweepView.setExpandable(true);
        } else {
            holder.sweepView.setExpandable(false);
        }

        // A fresh listener is set on each bind, so the callback captures the holder currently
        // shown in this row.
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
                    // 记录展开项，并发送左滑广播
                    openedSweepView = holder.sweepView;
                    // The broadcast carries only the action string and goes out through
                    // LocalBroadcastManager, so only receivers registered there for this action
                    // get it.
                    Intent intent=new Intent();
                    intent.setAction("sdk_address_rec_left_drag_action");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } else if(status==SweepView.Status.Close){
                    openedSweepView=null;
                }
            }
        });

        // 删除
        holder.deleteButton.setOnClickListener(v -> onDeleteClick(position, v));

        // 选择地址
        holder.sweepView.setDragClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sub-position -1 marks a click on the main row; sub-POI clicks pass their own
                // index instead.
                if (poiSelectListener != null) {
                    poiSelectListener.onPoiSelected(isCommonPoi, poi, recSugInfo, position, -1);
                }

            }
        });

        //商圈相关信息
        if (poi.extend_info != null && poi.extend_info.business_district_attribute != null
                && !TextUtils.isEmpty(poi.extend_info.business_district_attribute.name)) {
            // Highlighted district: text on a rounded pill coloured from the attribute, 4dp by 1dp
            // padding and a 4dp right margin; each of the three branches resets background,
            // padding and margin because rows are recycled.
            holder.districtText.setText(poi.extend_info.business_district_attribute.name);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DisplayUtil.dpToPx(this.context, 2));
            gradientDrawable.setColor(ColorUtilsKt.parseColor(DisplayUtil.normalizeColor(poi.extend_info.business_district_attribute.backgroundColor)));
            holder.districtText.setBackground(gradientDrawable);
            holder.districtText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.poi_one_address_district_high_light_text));
            holder.districtText.setTextColor(ColorUtilsKt.parseColor(DisplayUtil.normalizeColor(poi.extend_info.business_district_attribute.contentColor)));
            holder.districtText.setPadding(DisplayUtil.dpToPx(this.context, 4), DisplayUtil.dpToPx(this.context, 1), DisplayUtil.dpToPx(this.context, 4), DisplayUtil.dpToPx(this.context, 1));
            if (holder.districtText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) holder.districtText.getLayoutParams()).rightMargin = DisplayUtil.dpToPx(this.context, 4);
            }
        } else if (poi.extend_info != null && !TextUtils.isEmpty(poi.extend_info.business_district)) {
            // Plain district text: no background, dark small text, 4dp right padding and a 2dp
            // right margin.
            holder.districtText.setText(poi.extend_info.business_district);
            holder.districtText.setBackground(null);
            holder.districtText.setTextColor(context.getResources().getColor(R.color.poi_one_address_text_dark));
            holder.districtText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.poi_one_address_text_small));
            holder.districtText.setPadding(0, 0, DisplayUtil.dpToPx(this.context, 4), 0);
            if (holder.districtText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) holder.districtText.getLayoutParams()).rightMargin = DisplayUtil.dpToPx(this.context, 2);
            }
        } else {
            //空字符串
            holder.districtText.setBackground(null);
            // No district: empty text with zero padding and margin, so it takes no horizontal
            // space.
            holder.districtText.setText("");
            holder.districtText.setPadding(0, 0, 0, 0);
            if (holder.districtText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) holder.districtText.getLayoutParams()).rightMargin = 0;
            }
        }
        //地址信息设置高亮
        String baseAddress;
        // Each attribute colours the characters from location to location + length; location 3 and
        // length 4 colour indices 3 to 6.
        List<AddressAttribute> addressAttributes = poi.extend_info != null ? poi.extend_info.address_attribute : null;
        baseAddress = poi.base_info.address;
        if (addressAttributes == null || addressAttributes.isEmpty()) {
            holder.addressText.setText(baseAddress);
        } else {
            SpannableString spannableStr = new SpannableString(baseAddress);
            // If any span cannot be set, for example because its range passes the end of the text,
            // the catch shows the plain address and drops every span, not just the failing one.
            try {
                for (AddressAttribute temp : addressAttributes) {
                    spannableStr.setSpan(new ForegroundColorSpan(ColorUtilsKt.parseColor(temp.color)),
                            temp.location, temp.location + temp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.addressText.setText(spannableStr);
            } catch (Exception e) {
                holder.addressText.setText(baseAddress);
            }
        }

        // distance
        if (poi.extend_info != null && !TextUtils.isEmpty(poi.extend_info.distance)) {
            // Distance is shown only when the plain district string or the address has text; the
            // highlighted district name is not checked here.
            if (!TextUtils.isEmpty(poi.extend_info.business_district) || !TextUtils.isEmpty(baseAddress)) {
                holder.distanceText.setVisibility(View.VISIBLE);
                holder.distanceText.setText(poi.extend_info.distance);
            } else {
                // 当businessDistrict和address都为空时，不展示距离
                holder.distanceText.setVisibility(View.GONE);
            }

        } else {
            holder.distanceText.setVisibility(View.GONE);
        }

        // Sub POI
        holder.subPoiView.setSubPoiList(poi.sub_poi_list);
        // A new click listener is set on each bind so it reports the current row position as the
        // parent position.
        holder.subPoiView.setOnItemClickLister(new SubPoiView.SubPoiItemListener() {
            @Override
            public void onItemClick(RpcPoi rpcPoi, int subPosition) {
                if (poiSelectListener != null) {
                    if (rpcPoi != null) {
                        // 全称不为空时用全称作为展示名称
                        if (!TextUtils.isEmpty(rpcPoi.base_info.fullname)) {
                            // Setting displayname writes into the clicked sub-POI object itself,
                            // so the change stays on it for later binds and readers.
                            rpcPoi.base_info.displayname = rpcPoi.base_info.fullname;
                        }
                    }

                    poiSelectListener.onPoiSelected(isCommonPoi, rpcPoi, recSugInfo, position, subPosition);
                }
            }
        });
        //英文样式
        if (isEn) {
            // Unlike the address, each name span has its own try, so a bad colour skips only that
            // attribute and is logged.
            if (poi.extend_info != null && poi.extend_info.displayname_attribute != null && !TextUtils.isEmpty(poi.base_info.displayname)) {
                List<AddressAttribute> displayNameAttributes = poi.extend_info.displayname_attribute;
                String displayNameBase = poi.base_info.displayname;
                SpannableString spannableDisplayName = new SpannableString(displayNameBase);
                for (AddressAttribute temp : displayNameAttributes) {
                    if (temp != null && !TextUtils.isEmpty(temp.color)) {
                        try {
                            spannableDisplayName.setSpan(new ForegroundColorSpan(ColorUtilsKt.parseColor(temp.color)),
                                    temp.location, temp.location + temp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            PoiLogger.error("PoiSelectAddressAdapter", "address.extend_info.displayName_attribute color Error, color: " + temp.color);
                        }
                    }
                }
                // The attribute list is passed alongside the spanned text; update at the end
                // applies this together with the tag settings.
                holder.engNameText.setTextAttribute(poi.extend_info.displayname_attribute);
                holder.engNameText.setContent(spannableDisplayName);
            } else {
                holder.engNameText.setTextAttribute(null);
                // A null display name becomes an empty string because SpannableString needs a
                // non-null source.
                holder.engNameText.setContent(new SpannableString(poi.base_info.displayname == null ? "" : poi.base_info.displayname));
            }

            //标签设置
            if (poi.base_info.poi_tag != null && poi.base_info.poi_tag.size() > 0) {
                // Only the first tag of poi_tag is shown; a tag without background colour gets a
                // fixed green.
                RpcPoiBaseInfoTag tag = poi.base_info.poi_tag.get(0);
                if (tag != null) {
                    holder.engNameText.setTagContent(poi.base_info.poi_tag.get(0).name);
                    if (!TextUtils.isEmpty(tag.contentColor)) {
                        holder.engNameText.setTagTextColor(tag.contentColor);
                    }
                    if (!TextUtils.isEmpty(tag.backgroundColor)) {
                        holder.engNameText.setTagBgColor(tag.backgroundColor);
                    } else {
                        holder.engNameText.setTagBgColor("#3cbca3");
                    }
                    holder.engNameText.setShowTag(true);
                } else {
                    holder.engNameText.setShowTag(false);
                }
            } else {
                holder.engNameText.setShowTag(false);
            }
            // Called after every setter so the English view applies name, attributes and tag in
            // one pass.
            holder.engNameText.update();
        } else {
            // The same per-attribute span logic as the English branch, applied to the default name
            // view.
            if (poi.extend_info != null && poi.extend_info.displayname_attribute != null && !TextUtils.isEmpty(poi.base_info.displayname)) {
                List<AddressAttribute> displayNameAttributes = poi.extend_info.displayname_attribute;
                String displayNameBase = poi.base_info.displayname;
                SpannableString spannableDisplayName = new SpannableString(displayNameBase);
                for (AddressAttribute temp : displayNameAttributes) {
                    if (temp != null && !TextUtils.isEmpty(temp.color)) {
                        try {
                            spannableDisplayName.setSpan(new ForegroundColorSpan(ColorUtilsKt.parseColor(temp.color)),
                                    temp.location, temp.location + temp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            PoiLogger.error("PoiSelectAddressAdapter", "address.extend_info.displayName_attribute color Error, color: " + temp.color);
                        }
                    }
                }
                holder.nameText.setText(spannableDisplayName);
            } else {
                holder.nameText.setText(poi.base_info.displayname);
            }

            //标签设置
            if (poi.base_info.poi_tag != null && poi.base_info.poi_tag.size() > 0) {
                // Only the first tag is shown; the tag background must be a GradientDrawable, and
                // mutate keeps the colour change from reaching other views that share the same
                // drawable state.
                RpcPoiBaseInfoTag tag = poi.base_info.poi_tag.get(0);
                if (tag != null) {
                    holder.tagText.setText(poi.base_info.poi_tag.get(0).name);
                    if (!TextUtils.isEmpty(tag.contentColor)) {
                        ColorUtilsKt.setTColor(holder.tagText, tag.contentColor);
                    }
                    if (!TextUtils.isEmpty(tag.backgroundColor)) {
                        ((GradientDrawable) holder.tagText.getBackground().mutate()).setColor(ColorUtilsKt.parseColor(tag.backgroundColor));
                    } else {
                        ((GradientDrawable) holder.tagText.getBackground().mutate()).setColor(context.getResources().getColor(R.color.poi_confirm_tag_default_color));
                    }
                    holder.tagText.setVisibility(View.VISIBLE);
                } else {
                    holder.tagText.setVisibility(View.GONE);
                }
            } else {
                holder.tagText.setVisibility(View.GONE);
            }
            // The fixed cap applies at once; updateConstraints narrows it after layout, once the
            // tag and distance widths are known.
            holder.nameText.setMaxWidth(maxTitleWidth);
            updateConstraints(holder);
        }

        return convertView;
    }

    /**
     * The position is the one captured at bind time and is bounds-checked; nothing is removed
     * here, the listener decides, for example by calling removePoi.
     */
    private void onDeleteClick(int position, View view) {
        if (poiListener != null && poiList != null && poiList.size() > position) {
            RpcPoi poi = poiList.get(position);
            poiListener.onPoiDelete(poi);
        }
    }

    /**
     * Removal matches by equals; the row list is refreshed before the stored copy is deleted, and
     * that deletion is skipped when poi_id is empty.
     */
    public void removePoi(RpcPoi poi) {
        if (poi == null) {
            return;
        }
        poiList.remove(poi);
        notifyDataSetChanged();
        if (!TextUtils.isEmpty(poi.base_info.poi_id)) {
            PoiSelectorDataManager.getInstance().deletePoiItem(poi.base_info.poi_id);
        }
    }

    /**
     * Posted to the title layout so it runs after layout, when widths are known; for example, a
     * 900px title, 120px tag, 30px spacing and 150px distance give a name limit of 600px.
     */
    private void updateConstraints(final ViewHolder holder) {
        holder.titleLayout.post(new Runnable() {
            @Override
            public void run() {
                constraintSet.clone((ConstraintLayout) holder.titleLayout);
                constraintSet.constrainMaxWidth(holder.nameText.getId(), holder.computeAvailableWidth());
                constraintSet.applyTo((ConstraintLayout) holder.titleLayout);
            }
        });
    }

    @Override
    public int getCount() {
        // The count comes from CollectionUtils.size on poiList.
        return CollectionUtils.size(poiList);
    }

    @Override
    public Object getItem(int position) {
        return getPoi(position);
    }

    /**
     * Returns null only for an empty or null list; otherwise position is passed to get without a
     * range check.
     */
    public RpcPoi getPoi(int position) {
        if (!CollectionUtils.isEmpty(poiList)) {
            return poiList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int pos) {
        // The id is the position, so ids move when items are removed; BaseAdapter reports no
        // stable ids by default.
        return pos;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state other than idle, whether touch scroll or fling, hides the soft keyboard from
        // the list's window.
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ((InputMethodManager) SystemServiceUtil.getSystemService(context, Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Only state changes matter; scroll positions are ignored.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Poi item 删除事件监听.
     */
    public interface OnPoiDeleteListener {
        /**
         * Called with the row's POI; removing it is up to the implementer, for example through
         * removePoi.
         */
        void onPoiDelete(RpcPoi poi);
    }

    /**
     * poi点击事件监听.
     */
    public interface OnPoiSelectedListener {

        /**
         * parentPosition is the row index; position is the sub-POI index, or -1 when the main row
         * was clicked.
         */
        void onPoiSelected(boolean isCommonPOI, RpcPoi poi, RpcRecSug.RecSugInfo sugInfo, int parentPosition, int position);
    }

    /**
     * Sets the delete listener that onDeleteClick reports to.
     */
    public void setActionListener(OnPoiDeleteListener listener) {
        this.poiListener = listener;
    }

    /**
     * view holder.
     */
    private class ViewHolder {

        // 标题
        public ViewGroup titleLayout;
        // 图标
        public ImageView icon;
        //商圈信息
        public TextView districtText;
        // 标题地址文本
        public TextView addressText;
        // 中文样式标题文本
        public TextView nameText;
        // 英文样式标题文本
        public EnglishTextView engNameText;
        // 距离
        public TextView distanceText;
        // 标签
        public TextView tagText;
        // 子地址
        public SubPoiView subPoiView;
        // 删除按钮
        public TextView deleteButton;
        // 滑动View
        public SweepView sweepView;
        //标签内容
        public TagLinearLayout tagLayout;
        //公交站结果下客点信息
        public TransitLinearLayout transitLayout;
        //是否英文样式
        public boolean isEnglish;

        /**
         * Uses tagText, which exists only in the default layout, and is called only from that
         * branch. A hidden or not yet laid out tag has width 0, but spacingPx is still subtracted,
         * so the result is layout width minus tag, spacing and distance widths.
         */
        public int computeAvailableWidth() {
            int tagWidth = this.tagText.getWidth();
            int spacing = spacingPx; // 标题与标签之间的间距
            int distanceWidth = this.distanceText.getMeasuredWidth(); // 距离文本宽度

            // 计算总宽度与间距
            int totalWidth = tagWidth + spacing ;

            return this.titleLayout.getWidth() - totalWidth - distanceWidth;
        }
    }
}
