/*
 * Lists assessment comments, each with an avatar, a nickname, the comment text and a relative
 * time. setData replaces the list, addDataAll appends to it and add puts one entry at the top; all
 * three redraw. Avatars load asynchronously through the xUtils image loader, using one options
 * object shared by every row.
 */
package com.elvatra.men.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.model.AssessEntity;
import com.elvatra.men.utils.UrlUtils;
import com.jaltarix.view.XBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class EvaluateAdapter extends BaseAdapter {
    Context mContext;
    private List<AssessEntity> list;
    /**
     * GIFs are ignored and images are fit-centered. The default user picture shows while an image
     * loads and when loading fails, so a recycled row shows the default rather than an empty
     * avatar during the load.
     */
    ImageOptions options = new ImageOptions.Builder()
            .setIgnoreGif(true)
            .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
            .setLoadingDrawableId(R.mipmap.userpicture_default)
            .setFailureDrawableId(R.mipmap.userpicture_default)
            .build();

    public EvaluateAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.men_item_evaluate, null);
        }
        // Reads the entity before the views, so getView needs a non-null list with an entry at
        // index i, which getCount's null check ensures for normal AdapterView calls.
        AssessEntity assessEntity = list.get(i);
        ImageView iv_head = XBaseViewHolder.get(view, R.id.iv_head);
        TextView tv_nickname = XBaseViewHolder.get(view, R.id.tv_nickname);
        TextView tv_describe = XBaseViewHolder.get(view, R.id.tv_describe);
        TextView tv_send_date = XBaseViewHolder.get(view, R.id.tv_send_date);

        // The stored image value is passed through UrlUtils.getUrlAll before binding.
        x.image().bind(iv_head, UrlUtils.getUrlAll(assessEntity.getUimg()), options);
        tv_nickname.setText(assessEntity.getUname());
        tv_describe.setText(assessEntity.getContent());
        tv_send_date.setText(assessEntity.getTime_difference());
        return view;
    }

    private List<AssessEntity> getData() {
        return list;
    }

    public void setData(List<AssessEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addDataAll(List<AssessEntity> list) {
        // addDataAll and add both create the list when none exists, so either one can be the first
        // call.
        if (this.list==null){
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void add(AssessEntity assessEntity){
        if (this.list==null){
            this.list = new ArrayList<>();
        }
        // Inserting at index 0 shows the new comment first and moves every existing row down one
        // position.
        this.list.add(0,assessEntity);
        notifyDataSetChanged();
    }
}
