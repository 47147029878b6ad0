/*
 * Abstract RecyclerView adapter that shows a list of tools, each as a title and a URL-loaded icon,
 * in a row layout chosen by a subclass. Subclasses supply the layout resource and the ids of the
 * root, icon and title views, and each holder looks these views up once when it is created.
 * setItems replaces the adapter's own list and redraws every row. Binding sets the title, starts
 * the icon load and tags the root view with its position, so one shared click listener can tell
 * which tool was tapped.
 */
package com.peltelin.driver.home.main.personcenter.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.personcenter.model.pojo.DInfoNewInfo;
import com.peltelin.driver.util.MainHandlerUtils;
import com.peltelin.driver.util.StringUtils;

import java.util.ArrayList;

/**
 * Represents the base tool adapter.
 */
public abstract class BaseToolAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list; setItems refills it in place, so changes to a caller's list after
     * that call do not reach the adapter.
     */
    private ArrayList<DInfoNewInfo.Tool> items = new ArrayList<>();
    private View.OnClickListener itemClickListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        // The cast holds because onCreateViewHolder only builds holders through createItemHolder,
        // which always returns a ToolItemHolder.
        bindItem((ToolItemHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null argument is treated as an empty list, so passing null clears every row instead of
     * throwing.
     */
    public void setItems(ArrayList<DInfoNewInfo.Tool> items) {
        if (items == null) {
            items = new ArrayList<>();
        }

        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ToolItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new ToolItemHolder(view);
    }

    public void bindItem(ToolItemHolder holder, int pos) {
        holder.title.setText(items.get(pos).mToolName);

        String url = items.get(pos).mToolIconUrl;
        if (!StringUtils.isEmpty(url)) {
            // The Glide request is built on a background scheduler, but into() is posted to the
            // main thread, because Glide must attach a load to a view on the main thread.
            Schedulers.executeSequencely(new Runnable() {

                @Override
                public void run() {
                    final RequestBuilder<Drawable> builder = Glide.with(holder.icon.getContext())
                            .load(url)
                            .placeholder(R.drawable.hh_main_icon_person_center_default_menu)
                            .error(R.drawable.hh_main_icon_person_center_default_menu);

                    MainHandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the holder has been rebound to another position before this runs,
                            // the new into() call on the same ImageView replaces its earlier
                            // request.
                            builder.into(holder.icon);
                        }
                    });
                }
            });
        }

        // The position stored under person_center_click_id is what the click listener reads back.
        // The listener is only set here when one has been supplied, so setItemClickListener must
        // be called before rows are bound.
        if (itemClickListener != null) {
            holder.root.setTag(R.id.person_center_click_id, pos);
            holder.root.setOnClickListener(itemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The four id getters below are called from the ToolItemHolder constructor, so they must not
     * depend on state that a subclass sets up later.
     */
    public abstract int getTitleId();

    public abstract int getLayoutId();

    public abstract int getIconId();

    public abstract int getRootId();

    class ToolItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public View root;

        public ToolItemHolder(View itemView) {
            super(itemView);

            // findViewById returns null if the subclass's layout lacks one of these ids, and
            // bindItem then fails when it uses that view.
            root = itemView.findViewById(getRootId());
            icon = itemView.findViewById(getIconId());
            title = itemView.findViewById(getTitleId());
        }
    }
}
