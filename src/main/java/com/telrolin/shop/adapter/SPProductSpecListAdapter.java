/*
 * Turns a map from spec names to spec lists into ListView rows, each with a TagListView of that
 * name's values. setData splits the map into parallel lists of keys and values, whose orders match
 * because both come from the same map. Row order is the map's iteration order. The selected
 * collection is held, not copied, so its contents at draw time decide which tag starts chosen.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.model.shop.SPProductSpec;
import com.telrolin.shop.widget.tagview.Tag;
import com.telrolin.shop.widget.tagview.TagListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The spec sheet's rows: one per spec name with its values as tags; the chosen values (spec item
 * ids) start selected.
 */
public class SPProductSpecListAdapter extends BaseAdapter {

    private final Context activity;
    private final TagListView.OnTagClickListener listener;
    /**
     * Spec item ids; may be null, in which case nothing starts selected.
     */
    private final Collection<String> selected;
    private final List<String> names = new ArrayList<>();
    /**
     * Index-matched with names: specs.get(i) lists the values for names.get(i).
     */
    private final List<List<SPProductSpec>> specs = new ArrayList<>();

    public SPProductSpecListAdapter(Context activity, TagListView.OnTagClickListener listener, Collection<String> selected) {
        this.activity = activity;
        this.listener = listener;
        this.selected = selected;
    }

    /**
     * A null map leaves no rows.
     */
    public void setData(Map<String, List<SPProductSpec>> specGroupMap) {
        names.clear();
        specs.clear();
        if (specGroupMap != null) {
            names.addAll(specGroupMap.keySet());
            specs.addAll(specGroupMap.values());
        }
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the row's list of spec values, not its name.
        return specs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row; the name, the tags and the listener are all set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.product_spec_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.spec_name_tv)).setText(names.get(position));
        List<Tag> tags = new ArrayList<>();
        String chosen = null;
        // Builds one tag per value, each carrying the row's spec name, and notes the value whose
        // id is selected; if several match, the last one wins.
        for (SPProductSpec spec : specs.get(position)) {
            tags.add(new Tag(names.get(position), spec.getId(), spec.getItem()));
            if (selected != null && selected.contains(spec.getId())) {
                chosen = spec.getId();
            }
        }
        TagListView tagListView = (TagListView) convertView.findViewById(R.id.spec_tag_lv);
        tagListView.setOnTagClickListener(listener);
        // chosen stays null when no value in this row is selected.
        tagListView.setTags(tags, chosen);
        return convertView;
    }
}
