/*
 * Lays out one TagView per Tag and keeps them in tagViews. A click uses that list to mark the
 * clicked view selected and every other view unselected, then tells the listener with the clicked
 * tag. Each setTags call rebuilds the row from scratch.
 */
package com.telrolin.shop.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of TagViews, one per tag; one is selected at a time and a click tells the listener.
 */
public class TagListView extends LinearLayout {

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }

    private final List<TagView> tagViews = new ArrayList<>();
    private OnTagClickListener listener;

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /** Shows the tags, the one whose value is selectedValue selected. */
    public void setTags(List<Tag> tags, String selectedValue) {
        // Clearing both the children and tagViews keeps the list matching exactly the views on
        // screen.
        removeAllViews();
        tagViews.clear();
        for (final Tag tag : tags) {
            final TagView tagView = new TagView(getContext());
            tagView.setText(tag.getTitle());
            // The padding and margin are raw pixels and are not scaled by density.
            tagView.setPadding(24, 8, 24, 8);
            // Every tag needs a non-null value because equals is called on it. A null
            // selectedValue selects none. Tags that share the selected value all start selected.
            tagView.setSelected(tag.getValue().equals(selectedValue));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 20, 0);
            addView(tagView, params);
            tagViews.add(tagView);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (TagView other : tagViews) {
                        other.setSelected(other == tagView);
                    }
                    if (listener != null) {
                        listener.onTagClick(tagView, tag);
                    }
                }
            });
        }
    }
}
