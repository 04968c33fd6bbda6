package com.jaltarix.view;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches child lookups of a list row in the row's tag.
 */
public class XBaseViewHolder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        SparseArray<View> views;
        if (convertView.getTag() instanceof SparseArray) {
            views = (SparseArray<View>) convertView.getTag();
        } else {
            // A tag set by someone else (e.g. a position) is replaced.
            views = new SparseArray<View>();
            convertView.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
