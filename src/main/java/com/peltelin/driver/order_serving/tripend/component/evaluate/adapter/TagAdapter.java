/*
 * RecyclerView adapter that shows evaluation tags, keeping only those with both an id and text.
 * With mode MODE_DISPLAY every tag is drawn with the checked style and cannot be clicked. In any
 * other mode each tag's style follows its own checked flag, and a click toggles that flag, updates
 * selectedTags and notifies the optional listener.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.component.evaluate.EvaluateKeys;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.EvaluateTag;
import com.peltelin.driver.order_serving.tripend.component.evaluate.listener.OnTagSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagViewHolder> {

    private final Context context;
    /**
     * Fixed at construction, so every holder this adapter binds gets the same display or edit
     * treatment.
     */
    private final int mode;
    private List<EvaluateTag> tags;
    private OnTagSelectedListener presenter;
    /**
     * Filled only by clicks: tags that arrive already checked are not in it until toggled, and
     * setData does not clear it.
     */
    private final List<EvaluateTag> selectedTags = new ArrayList<>();

    public TagAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void setOnTagSelectedListener(OnTagSelectedListener presenter) {
        this.presenter = presenter;
    }

    public TagViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.hh_main_layout_tag_item, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        bindTag(holder, position);
    }

    public void bindTag(TagViewHolder holder, int position) {
        // The tags list is never null after setData because filterValid always returns a list, but
        // getItemCount still needs setData called first.
        if (tags != null && !tags.isEmpty()) {
            holder.tagText.setText(tags.get(position).tagInfo);

            if (mode == EvaluateKeys.MODE_DISPLAY) {
                setTagStyle(holder, R.drawable.hh_main_bg_checked_tag, R.color.primary_color);
            } else {
                if (tags.get(position).isChecked()) {
                    setTagStyle(holder, R.drawable.hh_main_bg_checked_tag, R.color.primary_color);
                } else {
                    setTagStyle(holder, R.drawable.hh_main_bg_unchecked_tag, R.color.color_333333);
                }
                // The lambda captures the position from this bind; when the holder is rebound for
                // another row, a new listener replaces it.
                holder.tagText.setOnClickListener(
                        (v) -> {
                            toggleTag(position, holder, v);
                        }
                );
            }
        }
    }

    private void toggleTag(int position, TagViewHolder holder, View v) {

        EvaluateTag tag = tags.get(position);
        // The checked flag lives on the tag object, so the state survives rebinding, and bindTag
        // restores the style from it in edit mode.
        tag.setChecked(!tag.isChecked());

        if (tag.isChecked()) {
            setTagStyle(holder, R.drawable.hh_main_bg_checked_tag, R.color.primary_color);
            selectedTags.add(tags.get(position));
        } else {
            setTagStyle(holder, R.drawable.hh_main_bg_unchecked_tag, R.color.color_333333);
            selectedTags.remove(tags.get(position));
        }

        // The listener is optional; the checked flag and the selected list are updated even when
        // none is set.
        if (null != presenter) {
            presenter.onTagSelected(tag, tag.isChecked());
        }
    }

    private void setTagStyle(TagViewHolder holder, int bgResId, int textColorResId) {
        if (holder != null) {
            holder.tagText.setBackgroundResource(bgResId);
            holder.tagText.setTextColor(context.getResources().getColor(textColorResId));
        }
    }

    /**
     * @return tag个数
     */
    @Override
    public int getItemCount() {
        return tags.size();
    }

    public void setData(List<EvaluateTag> tags) {
        this.tags = filterValid(tags);
    }

    /**
     * 丢弃异常的数据
     */
    private List<EvaluateTag> filterValid(List<EvaluateTag> list) {
        // A new list is always returned. A null or empty input gives an empty list, and any tag
        // with an empty id or text is dropped, so three tags where one lacks an id give two items.
        List<EvaluateTag> filteredList = new ArrayList<>();

        if (list != null && !list.isEmpty()) {
            for (EvaluateTag item : list) {
                if (!TextUtil.isEmpty(item.tagId) && !TextUtil.isEmpty(item.tagInfo)) {
                    filteredList.add(item);
                }
            }
        }

        return filteredList;
    }

    /**
     * Returns the adapter's own list rather than a copy, so later clicks change what the caller
     * holds.
     */
    public List<EvaluateTag> getSelectedTags() {
        return selectedTags;
    }
}
