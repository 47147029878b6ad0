/*
 * Binds a list of RpcPoi results to rows of an address list and forwards row actions to listeners.
 * setData supplies the list, the rec/sug flag and the info that getView binds into recycled rows
 * through a ViewHolder. A bound row can show the name, the first tag, an icon, the business
 * district, the colored address, the distance, sub-POIs and a drop-off entrance. Row and sub-POI
 * taps go to ViewListener, and delete taps go to PoiActionListener. The adapter also acts as the
 * scroll listener, hiding the soft keyboard when scrolling starts.
 */
package com.sdk.address.address.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.sdk.map.config.MapConfig;
import com.peltelin.driver.util.SystemServiceUtil;
import com.sdk.address.R;
import com.sdk.address.address.widget.SubPoiView;
import com.sdk.address.address.widget.SweepView;
import com.didi.sdk.util.collection.CollectionUtils;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.util.ColorUtilsKt;
import com.sdk.address.util.DisplayUtil;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfoTag;
import com.sdk.poibase.model.poi.AddressAttribute;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;
import java.util.List;

public class PoiListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    private ArrayList<RpcPoi> mPoiList;
    private final Context mContext;
    private ViewListener mViewListener;
    private PoiActionListener mActionListener;
    private boolean mIsSugShow;
    private RpcRecSug.RecSugInfo mSugInfo;
    /**
     * Width in dp taken off the screen width to get the default name width cap.
     */
    private static final int RESERVED_WIDTH_DP = 78;

    @Override
    public Object getItem(int position) {
        // Delegates to getPoi, so it shares getPoi's empty-list behaviour.
        return getPoi(position);
    }

    private class ViewHolder {
        public TextView nameView;
        public TextView districtView;
        public TextView addrView;
        public ImageView sugIcon;
        public TextView distanceView;
        public TextView deleteButton;
        public SubPoiView subPoiView;
        public TextView dropPoiText;
        public ViewGroup dropPoiLayout;
        public SweepView sweepView;
        public ViewGroup titleLayout;
        public TextView tagView;

        /**
         * Space left for the name in the title row: row width minus the drop-off text, the
         * distance, and the tag plus tagSpace when the tag has width. For example, a 600px row,
         * 100px drop-off text, an 80px tag with a 30px gap and 90px distance leave 300px. It reads
         * laid-out sizes, which is why updateTitleWidth posts the call.
         */
        public int computeTitleWidth() {
            int width = dropPoiText.getMeasuredWidth();
            int tagWidth = tagView.getWidth();
            if (tagWidth > 0) {
                tagWidth += tagSpace;
            }
            int distanceWidth = distanceView.getMeasuredWidth();
            return titleLayout.getWidth() - width - tagWidth - distanceWidth;
        }
    }

    public interface ViewListener {
        void onItemAction(boolean isRecSug, RpcPoi poi, RpcRecSug.RecSugInfo info, int position, int action);
    }

    /**
     * pointOpType value that makes a row swipeable in getView.
     */
    private final String BUSINESS_ENTRANCE = "1";
    private int tagSpace = 0;

    private boolean mEnableDropOffPoiPage = true;
    /** Whether rows may be swiped open to delete; the report page turns it off. */
    private boolean allowExpand = true;

    /**
     * Name width cap in px for rows without the drop-off entrance: screen width minus 78dp.
     */
    private int screenWidth = 0;
    /**
     * Cap used when the drop-off entrance shows. For example, a 1080px screen at density 3 gives
     * screenWidth 1080 - 234 = 846 and this 846 - 360 = 486.
     */
    private int maxWidthWithDropOff = 0;

    public PoiListAdapter(Context context, boolean dropOffEnable) {
        mEnableDropOffPoiPage = dropOffEnable;
        mContext = context;

        tagSpace = DisplayUtil.dpToPx(mContext, 10);

        screenWidth = AddressUtil.getScreenWidth(mContext) - DisplayUtil.dpToPx(mContext, RESERVED_WIDTH_DP);
        maxWidthWithDropOff = screenWidth - DisplayUtil.dpToPx(mContext, 120);
    }

    /**
     * Keeps the list by reference, so removePoi later changes the caller's list. Rows only refresh
     * after notifyDataSetChanged. isRecSug and info are passed back with every row action.
     */
    public void setData(boolean isRecSug, ArrayList<RpcPoi> data, RpcRecSug.RecSugInfo info) {
        mIsSugShow = isRecSug;
        mPoiList = data;
        mSugInfo = info;
    }

    public void setAllowExpand(boolean allowExpand) {
        this.allowExpand = allowExpand;
    }

    public void setViewListener(ViewListener listener) {
        mViewListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Context context = parent.getContext();

        // New row: inflate it and cache the child lookups in a ViewHolder stored as the tag, which
        // recycled views reuse.
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.poi_one_address_address_item, parent, false);
            holder = new ViewHolder();
            holder.deleteButton = convertView.findViewById(R.id.button_delete);
            holder.sugIcon = convertView.findViewById(R.id.sug_icon);
            holder.titleLayout = convertView.findViewById(R.id.layout_title);
            holder.nameView = convertView.findViewById(R.id.sug_name);
            holder.districtView = convertView.findViewById(R.id.sug_district);
            holder.addrView = convertView.findViewById(R.id.sug_addr);
            holder.tagView = convertView.findViewById(R.id.cf_tag);
            holder.distanceView = convertView.findViewById(R.id.sug_distance);
            holder.subPoiView = convertView.findViewById(R.id.view_subpoi);
            holder.sweepView = convertView.findViewById(R.id.sweep_view);
            holder.dropPoiLayout = convertView.findViewById(R.id.drop_poi_entrance_layout);
            holder.dropPoiText = convertView.findViewById(R.id.drop_poi_entrance_text_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Most views below are set in both branches of their check, so a recycled row keeps
        // nothing from the POI it showed before.
        RpcPoi poi = getPoi(position);

        // 改美文名称换行
        if (MapConfig.getInstance().getLanguage().equals("en-US")) {
            holder.nameView.setMaxLines(2);
            holder.nameView.setSingleLine(false);
        } else {
            holder.nameView.setMaxLines(1);
            holder.nameView.setSingleLine(true);
        }

        holder.nameView.setText(poi.base_info.displayname);

        // 标签
        if (poi.base_info.poi_tag == null || poi.base_info.poi_tag.size() <= 0) {
            holder.tagView.setVisibility(View.GONE);
        } else {
            RpcPoiBaseInfoTag poiTag = poi.base_info.poi_tag.get(0);
            if (poiTag != null) {
                holder.tagView.setText(poi.base_info.poi_tag.get(0).name);
                if (!TextUtils.isEmpty(poiTag.contentColor)) {
                    holder.tagView.setTextColor(ColorUtilsKt.parseColor(poiTag.contentColor));
                }
                // mutate() gives this row's tag background its own state, so recoloring it does
                // not recolor other rows sharing the drawable. An empty backgroundColor falls back
                // to the default tag color, while an empty contentColor keeps the previous text
                // color.
                if (!TextUtils.isEmpty(poiTag.backgroundColor)) {
                    ((GradientDrawable) holder.tagView.getBackground().mutate()).setColor(ColorUtilsKt.parseColor(poiTag.backgroundColor));
                } else {
                    ((GradientDrawable) holder.tagView.getBackground().mutate()).setColor(context.getResources().getColor(R.color.poi_confirm_tag_default_color));
                }
                holder.tagView.setVisibility(View.VISIBLE);
            } else {
                holder.tagView.setVisibility(View.GONE);
            }
        }

        if (poi.extend_info != null) {
            // Shows the thumbtack while loading and on failure. Without extend_info, the icon is
            // left as the recycled row had it.
            Glide.with(context.getApplicationContext())
                    .load(poi.extend_info.pre_logo_url)
                    .placeholder(R.drawable.poi_one_address_thumbtack)
                    .error(R.drawable.poi_one_address_thumbtack)
                    .into(holder.sugIcon);
        }

        // Rows are swipeable only when allowExpand is on and pointOpType equals "1".
        if (allowExpand && poi.extend_info != null && BUSINESS_ENTRANCE.equals(poi.extend_info.pointOpType)) {
            holder.sweepView.setExpandable(true);
        } else {
            holder.sweepView.setExpandable(false);
        }

        holder.deleteButton.setOnClickListener(v -> notifyPoiAction(position, v));

        final RpcPoi finalPoi = poi;
        holder.sweepView.setDragClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewListener != null) {
                    // Row taps report action -1, while sub-POI taps report the sub-POI's index in
                    // the same slot.
                    mViewListener.onItemAction(mIsSugShow, finalPoi, mSugInfo, position, -1);
                }
            }
        });

        // 商圈
        if (poi.extend_info != null && !TextUtils.isEmpty(poi.extend_info.business_district)) {
            holder.districtView.setText(poi.extend_info.business_district);
            holder.districtView.setPadding(0, 0, DisplayUtil.dpToPx(this.mContext, 6), 0);
        } else {
            holder.districtView.setText("");
            holder.districtView.setPadding(0, 0, 0, 0);
        }

        // 地址着色
        List<AddressAttribute> attributes = null;
        if (poi.extend_info != null) {
            attributes = poi.extend_info.address_attribute;
        }
        String address = poi.base_info.address;

        // Each attribute colors the characters from location up to location + length, exclusive.
        // For example, location 3 and length 4 color characters 3 to 6. Any exception, such as a
        // range past the end of the address, drops all spans and shows plain text.
        if (attributes != null && !attributes.isEmpty()) {
            SpannableString spannableString = new SpannableString(address);
            try {
                for (AddressAttribute attr : attributes) {
                    spannableString.setSpan(new ForegroundColorSpan(ColorUtilsKt.parseColor(attr.color))
                            , attr.location, attr.location + attr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.addrView.setText(spannableString);
            } catch (Exception e) {
                holder.addrView.setText(address);
            }
        } else {
            holder.addrView.setText(address);
        }

        // 距离
        if (poi.extend_info == null || TextUtils.isEmpty(poi.extend_info.distance)
                || (TextUtils.isEmpty(poi.extend_info.business_district) && TextUtils.isEmpty(address))) {
            // Distance is hidden when it is missing, or when both the district and the address are
            // empty.
            holder.distanceView.setVisibility(View.GONE);
        } else {
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.distanceView.setText(poi.extend_info.distance);
        }

        holder.subPoiView.setSubPoiList(poi.getSubPoiList());
        //添加点击事件
        final int index = position;
        // index keeps the row position, because the callback's own position parameter is the
        // sub-POI index.
        holder.subPoiView.setOnItemClickLister(new SubPoiView.SubPoiItemListener() {
            @Override
            public void onItemClick(RpcPoi poi, int position) {
                if (mViewListener != null) {
                    if (poi != null && !TextUtils.isEmpty(poi.base_info.fullname)) {
                        // A sub-POI with a fullname has its displayname overwritten in place
                        // before it is reported.
                        poi.base_info.displayname = poi.base_info.fullname;
                    }
                    mViewListener.onItemAction(mIsSugShow, poi, mSugInfo, index, position);
                }
            }
        });

        // When the entrance shows, the narrower name cap applies.
        if (mEnableDropOffPoiPage && poi.extend_info != null && poi.extend_info.enableEnterConfirmDropOffPage == 1
                && !TextUtils.isEmpty(poi.extend_info.drop_Off_right_side_desc)) {
            holder.dropPoiLayout.setVisibility(View.VISIBLE);
            holder.dropPoiText.setText(poi.extend_info.drop_Off_right_side_desc);
            holder.nameView.setMaxWidth(maxWidthWithDropOff);
        } else {
            holder.nameView.setMaxWidth(screenWidth);
            holder.dropPoiLayout.setVisibility(View.GONE);
        }

        // The caps above hold only until layout; after that, the posted task sets the name width
        // from the real sizes.
        updateTitleWidth(holder);

        return convertView;
    }

    private void notifyPoiAction(int position, View view) {
        // Ignores the tap when there is no listener or the position is past the list's end.
        if (mActionListener == null || mPoiList == null || mPoiList.size() <= position) {
            return;
        }
        mActionListener.onPoiAction(mPoiList.get(position));
    }

    private void updateTitleWidth(final ViewHolder holder) {
        // Posting defers the measurement until the row is laid out. A recycled holder can collect
        // several pending tasks, and the last one to run wins.
        holder.titleLayout.post(new Runnable() {
            @Override
            public void run() {
                int measureWidth = holder.computeTitleWidth();
                holder.nameView.setMaxWidth(measureWidth);
            }
        });
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(mPoiList);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public RpcPoi getPoi(int position) {
        if (CollectionUtils.isEmpty(mPoiList)) {
            return null;
        }
        return mPoiList.get(position);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any non-idle state, touch scroll or fling, hides the soft keyboard.
        if (scrollState != SCROLL_STATE_IDLE) {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) SystemServiceUtil.getSystemService(mContext, Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface PoiActionListener {
        void onPoiAction(RpcPoi poi);
    }

    public void setActionListener(PoiActionListener listener) {
        mActionListener = listener;
    }

    /**
     * Removes the POI by equals from the list given to setData, then refreshes the rows.
     */
    public void removePoi(RpcPoi poi) {
        if (poi == null) {
            return;
        }
        mPoiList.remove(poi);
        notifyDataSetChanged();
    }
}
