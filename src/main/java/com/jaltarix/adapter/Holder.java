/*
 * Cell holder for the tool box grid. It finds the image and title views once and attaches the
 * shared click listener. bind then fills them from the entity at the position, or blanks them for
 * padding cells.
 */
package com.jaltarix.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltarix.R;
import com.jaltarix.model.ToolBoxEntity;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

class Holder extends RecyclerView.ViewHolder {
    TextView title;
    ImageView imageView;
    View itemView;

    public Holder(View itemView, View.OnClickListener onClickListener) {
        super(itemView);
        this.itemView = itemView;
        imageView = XBaseViewHolder.get(this.itemView, R.id.xy_image);
        title = XBaseViewHolder.get(this.itemView, R.id.xy_title);
        if (onClickListener != null)
            this.itemView.setOnClickListener(onClickListener);
    }

    public void bind(List<ToolBoxEntity> toolBoxEntitys, int pos) {
        // The position is kept as the tag so the one shared listener can tell which cell was
        // clicked, padding cells included.
        itemView.setTag(pos);
        if (toolBoxEntitys.size() > pos) {
            ToolBoxEntity toolBoxEntity = toolBoxEntitys.get(pos);
            // Without an image URL the entity's local drawable is shown; otherwise xUtils loads
            // the URL into the view.
            if (TextUtils.isEmpty(toolBoxEntity.getImageUrl()))
                imageView.setImageDrawable(toolBoxEntity.getDrawable());
            else
                x.image().bind(imageView, toolBoxEntity.getImageUrl());
            title.setText(toolBoxEntity.getTitle());
        } else {
            // Positions past the end of the list are the padding cells the adapter adds to fill
            // the last row.
            imageView.setImageDrawable(null);
            title.setText("");
        }
        LogUtil.d("bind h" + itemView.getHeight());
    }

}
