/*
 * Holder for the person-center header row: a round avatar, a shortened name and a nested grid of
 * tools, four per row. The base constructor calls initViews and then setupViews, so the views are
 * found before the grid and its adapter are set up. When bound to null it shows a default avatar,
 * hides the name and empties the grid. Otherwise it fills these views from the item's driver info
 * and tool list. The holder also listens for clicks on the tool cells, reads the tapped position
 * from the cell's tag, opens that tool through ToolLauncher and records a tracking event.
 */
package com.peltelin.driver.home.main.personcenter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.R;
import com.peltelin.driver.home.main.personcenter.model.pojo.CenterItem;
import com.peltelin.driver.home.main.personcenter.model.pojo.DInfoNewInfo;
import com.peltelin.driver.home.main.personcenter.launcher.ToolLauncher;
import com.peltelin.driver.home.main.personcenter.adapter.BaseToolAdapter;
import com.peltelin.driver.ui.CircleImageView;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.TrackUtil;

import java.util.ArrayList;

/**
 * Represents for header view holder
 */
public class HeaderViewHolder extends ToolViewHolder {

    /**
     * Number of grid columns; with eight tools the grid shows two rows of four.
     */
    private static final int SPAN_COUNT = 4;
    private CircleImageView headView;
    private TextView nameView;
    private RecyclerView toolRecycler;

    /**
     * Created once in setupViews and refilled on each bind, so the nested RecyclerView keeps the
     * same adapter.
     */
    private BaseToolAdapter toolAdapter;

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View itemView) {
        headView = itemView.findViewById(R.id.person_center_header_head_view);
        nameView = itemView.findViewById(R.id.person_center_header_name);
        toolRecycler = itemView.findViewById(R.id.person_center_header_tool_recycler);
    }

    @Override
    protected void setupViews() {
        GridLayoutManager manager = new GridLayoutManager(toolRecycler.getContext(), SPAN_COUNT);
        toolRecycler.setLayoutManager(manager);

        toolAdapter = new HeaderToolAdapter();
        // The click listener is set before any items exist, so every cell bound later gets this
        // holder as its listener and its position tag.
        toolAdapter.setItemClickListener(this);
        toolRecycler.setAdapter(toolAdapter);
    }

    @Override
    protected void showEmpty() {
        showDefaultHead();

        // The typed null matches the setItems parameter, and setItems turns it into an empty list.
        toolAdapter.setItems((ArrayList<DInfoNewInfo.Tool>) null);
    }

    @Override
    protected void bindContent(CenterItem item) {
        // This assumes driverInfo holds a DriverInfo and tools holds Tool entries for this view type.
        // Anything else throws ClassCastException.
        DInfoNewInfo.DriverInfo headerInfo = (DInfoNewInfo.DriverInfo) item.driverInfo;
        // A null driverInfo falls back to the default avatar inside bindHeader.
        bindHeader(headerInfo);

        ArrayList<DInfoNewInfo.Tool> infos = (ArrayList<DInfoNewInfo.Tool>) item.tools;
        toolAdapter.setItems(infos);
    }

    @Override
    public void onClick(View v) {
        // Views that are not visible ignore taps, so a hidden cell cannot open a tool.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        final int id = v.getId();
        // This id is the root id from HeaderToolAdapter, so only taps on whole tool cells reach
        // onToolClicked.
        if (id == R.id.person_center_header_grid_item_layout) {
            onToolClicked(v);
        }
    }

    private void showDefaultHead() {
        headView.setVisibility(View.VISIBLE);
        headView.setImageResource(R.drawable.hh_main_main_driver_photo);
        // INVISIBLE keeps the name's layout space, so the header does not shift when no name is
        // shown.
        nameView.setVisibility(View.INVISIBLE);
    }

    private void bindHeader(DInfoNewInfo.DriverInfo headInfo) {
        if (headInfo != null) {
            loadHeadImage(headInfo.mHeaderUrl);
            loadName(headInfo.mName);
        } else {
            showDefaultHead();
        }
    }

    private void loadHeadImage(final String url) {
        headView.setVisibility(View.VISIBLE);
        // The default photo shows while the image loads; loadImage returns early if the view is
        // null.
        loadImage(headView, R.drawable.hh_main_main_driver_photo, url);
    }

    private void loadName(String name) {
        if (StringUtils.isEmpty(name)) {
            nameView.setVisibility(View.INVISIBLE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            // Names longer than four characters are cut to four plus an ellipsis, so "abcdefg"
            // shows as "abcd...". A name of exactly four characters is shown in full.
            if (name.length() > 4) {
                name = name.substring(0, 4) + "...";
            }

            nameView.setText(name);
        }
    }

    private void onToolClicked(View v) {
        // The tool list is read from the bound item, not from the adapter, so a click that comes
        // before any bind does nothing.
        if (item == null || item.tools == null) {
            return;
        }

        // The tag was stored as an Integer by BaseToolAdapter.bindItem and is unboxed here.
        int pos = (int) v.getTag(R.id.person_center_click_id);
        ArrayList<DInfoNewInfo.Tool> tools = (ArrayList<DInfoNewInfo.Tool>) item.tools;

        // Stops a position that is no longer in the list, or a null entry, from reaching get() and
        // the launcher.
        if (tools.size() <= pos || tools.get(pos) == null) {
            return;
        }

        DInfoNewInfo.Tool tool = tools.get(pos);
        // The tool type is stored as a string, and Integer.parseInt throws NumberFormatException
        // if it is not a decimal integer.
        int type = Integer.parseInt(tool.mToolType);
        String url = tool.mToolUrl;
        String h5Name = tool.mToolH5Name;
        ToolLauncher.getInstance().openTool(v.getContext(), type, url, h5Name);

        TrackUtil.trackToolClick(tool.mToolName);
    }

    /**
     * Supplies the header grid's cell layout and view ids; its root id is the one that onClick
     * checks.
     */
    private class HeaderToolAdapter extends BaseToolAdapter {

        @Override
        public int getLayoutId() {
            return R.layout.hh_main_person_center_header_tool_item;
        }

        @Override
        public int getIconId() {
            return R.id.person_center_tool_gride_item_icon;
        }

        @Override
        public int getTitleId() {
            return R.id.person_center_tool_gride_item_title;
        }

        @Override
        public int getRootId() {
            return R.id.person_center_header_grid_item_layout;
        }
    }
}
