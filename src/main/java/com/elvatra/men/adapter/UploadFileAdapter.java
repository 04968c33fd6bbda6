/*
 * Shows a grid of images to upload. Unless review mode is on, a trailing cell with a camera icon
 * follows them. Each image cell binds a local path or full http URL as is, or adds the host prefix
 * to a server-relative path. A delete badge shows only when the adapter-wide isdel flag is on and
 * that entry's own isdel is set.
 */
package com.elvatra.men.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.elvatra.men.Const;
import com.elvatra.men.R;
import com.elvatra.men.model.UploadEntity;
import com.jaltarix.view.XBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class UploadFileAdapter extends BaseAdapter {
    private Context mContext;
    private List<UploadEntity> path = new ArrayList<>();  // 获取需要上传图片的路径
    private boolean review = false;   // 为true时不显示末尾的添加按钮
    /**
     * Public flag read on every getView, so after changing it callers refresh the grid.
     */
    public boolean isdel = false;
    ImageOptions options;

    public UploadFileAdapter(Context mContext) {
        this.mContext = mContext;

        options = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(R.mipmap.img_2)
                .setFailureDrawableId(R.mipmap.img_2)
                .build();
    }

    public void setPath(List<UploadEntity> path) {
        this.path = path;
        // Notifies at once, unlike addPath.
        notifyDataSetChanged();
    }

    public void addPath(UploadEntity path) {
        // Re-creates the list if setPath set it to null, then appends without notifying the view.
        if (this.path == null) {
            this.path = new ArrayList<>();
        }
        this.path.add(path);
    }

    public void setReview(boolean review) {
        this.review = review;
    }

    public List<UploadEntity> getPath() {
        return path;
    }

    @Override
    public int getCount() {
        // In review mode, three paths give three cells; a null list gives none.
        if (review)
            return path == null ? 0 : path.size() + 0;

        // Otherwise three paths give four cells, with the camera cell at position 3. A null list
        // gives a single camera cell.
        return path == null ? 1 : path.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the layout parameters of the
            // item layout's root.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.men_item_uploadfile, parent, false);
        }

        ImageView item_grida_image = XBaseViewHolder.get(convertView, R.id.item_grida_image);
        ImageView iv_del = XBaseViewHolder.get(convertView, R.id.iv_del);
        ProgressBar bar = XBaseViewHolder.get(convertView, R.id.myProgressBar);
        if (isdel) {
            // Position path.size() is the trailing camera cell, which never shows a delete badge.
            if (path != null && position != path.size()) {
                if (path.get(position).isdel) {
                    iv_del.setVisibility(View.VISIBLE);

                } else {
                    iv_del.setVisibility(View.GONE);
                }
            } else {
                iv_del.setVisibility(View.GONE);
            }
        } else {
            iv_del.setVisibility(View.GONE);
        }

        // Local files are bound as is, relative server paths get the host prefix
        if (path != null && position != path.size()) {
            // startsWith("http") also matches https URLs, which are bound unchanged.
            if(!path.get(position).path.startsWith("http")) {
                // isthis marks a path that is bound as is instead of being given the host prefix.
                if (path.get(position).isthis)
                    x.image().bind(item_grida_image, path.get(position).path, options);
                else {
                    x.image().bind(item_grida_image, Const.getHostUrl() + path.get(position).path, options);
                }
            } else {
                x.image().bind(item_grida_image, path.get(position).path, options);
            }
        } else {
            // The camera cell, and the single cell shown for a null list, both use the camera
            // icon.
            item_grida_image.setImageResource(R.mipmap.cam_photo);
        }

        return convertView;
    }
}
