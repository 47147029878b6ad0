package com.peltelin.driver.home.main.personcenter.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.peltelin.driver.home.main.personcenter.model.pojo.CenterItem;

/**
 * Represents the base information view holder
 */
public abstract class ToolViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected CenterItem item;

    /**
     * The abstract hooks are called from the super constructor, before the subclass's field
     * initializers run. Fields set in initViews or setupViews must not also have initializers, or
     * those values would be overwritten.
     */
    public ToolViewHolder(View itemView) {
        super(itemView);
        // Initialize all views here.
        initViews(itemView);
        // Set default values for views
        setupViews();
    }

    /**
     * Present information in views
     *
     * @param item item to present
     */
    public void bind(CenterItem item) {
        this.item = item;

        // The item is stored before the null check, so click handlers see null and bail out.
        if (item == null) { // No data, show empty view
            showEmpty();
            return;
        }

        bindContent(item);
    }

    protected void loadImage(ImageView iv, int placeholderId, String url) {
        if (iv == null) {
            return;
        }

        // dontAnimate stops the placeholder crossfade when a holder is rebound with a new image.
        Glide.with(iv.getContext())
                .load(url)
                .placeholder(placeholderId)
                .dontAnimate()
                .into(iv);
    }

    protected abstract void setupViews();

    protected abstract void initViews(View itemView);

    protected abstract void showEmpty();

    protected abstract void bindContent(CenterItem item);
}
