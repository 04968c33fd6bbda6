/*
 * Lists the replies to a post, one row per entity. Each row shows the user name, content, posting
 * date, thumb count, avatar and level name. The list starts as null and is supplied through
 * setList, and getCount treats null as empty. Rows are recycled, and each bind overwrites every
 * field it sets. Neither setter notifies the list, so callers call notifyDataSetChanged
 * themselves.
 */
package com.elvatra.men.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.model.PostListEntity;
import com.jaltarix.utils.XDateUtil;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ReplyAdapter extends BaseAdapter {
    private Context mContext;
    private List<PostListEntity> list;
    private ImageOptions options;

    public ReplyAdapter(Context mContext) {
        this.mContext = mContext;
        // FIT_CENTER scales the whole avatar to fit instead of cropping it.
        options = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(R.mipmap.img_2)
                .setFailureDrawableId(R.mipmap.img_2)
                .build();
    }

    public void setList(List<PostListEntity> list) {
        // Keeps the caller's list object itself, so setAllList later appends into that same list.
        this.list = list;
    }

    public void setAllList(List<PostListEntity> list) {
        // Needs a list from setList first. While list is still null, addAll has nothing to append
        // to.
        this.list.addAll(list);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.men_post_details_reply, null);
        }

        LinearLayout layout = XBaseViewHolder.get(convertView, R.id.bt_thumb);

        ImageView image = XBaseViewHolder.get(convertView, R.id.iv_head);
        TextView tv_uname = XBaseViewHolder.get(convertView, R.id.tv_uname);
        TextView tv_content = XBaseViewHolder.get(convertView, R.id.tv_describe);
        TextView tv_addtime = XBaseViewHolder.get(convertView, R.id.tv_send_date);
        TextView tv_floor = XBaseViewHolder.get(convertView, R.id.tv_floor);
        TextView tv_thumb = XBaseViewHolder.get(convertView, R.id.thumb_member);

        // getView runs only while getCount is above zero, so list is non-null here.
        PostListEntity entity = list.get(position);

        tv_uname.setText(entity.getUname());
        tv_content.setText(entity.getContent());
        // add_time is a string of seconds. For example, "1500000000" becomes 1500000000000
        // milliseconds and is shown as a date. An empty or non-numeric value makes Long.parseLong
        // throw.
        tv_addtime.setText(XDateUtil.getStringByFormat(Long.parseLong(entity.getAdd_time()) * 1000L, "yyyy-MM-dd"));
        // Concatenating with "" hands setText text, so it displays the value itself.
        tv_thumb.setText(entity.thumb_member + "");

        x.image().bind(image, entity.getUimg(), options);

        tv_floor.setText(entity.getLevel_name());


        return convertView;
    }
}
