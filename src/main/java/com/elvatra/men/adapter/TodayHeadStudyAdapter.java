/*
 * Lists today and study items. Each row shows a title, a description, a thumbnail, a formatted
 * time and a pinned marker. The list comes from setList, can be extended with setAllList and is
 * returned by getList. getCount treats a null list as empty, and rows are recycled with every
 * field reset on each bind.
 */
package com.elvatra.men.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.men.Const;
import com.elvatra.men.R;
import com.elvatra.men.model.TodayAndStudyEntity;
import com.jaltarix.utils.XDateUtil;
import com.jaltarix.view.FontIconView;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class TodayHeadStudyAdapter extends BaseAdapter {
    private Context mContext;
    private List<TodayAndStudyEntity> list;
    private ImageOptions options;

    public TodayHeadStudyAdapter(Context mContext, int type) {
        this.mContext = mContext;

        // Thumbnails are centre-cropped, GIFs are ignored, and one placeholder shows while loading
        // and on failure.
        options = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.img_2)
                .setFailureDrawableId(R.mipmap.img_2)
                .build();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public void setList(List<TodayAndStudyEntity> list) {
        this.list = list;
    }

    public List<TodayAndStudyEntity> getList() {
        // Returns the held list itself, so changes made through it show after the next
        // notifyDataSetChanged.
        return list;
    }

    public void setAllList(List<TodayAndStudyEntity> list) {
        // Needs a list set through setList first and appends into it; the view is not notified.
        this.list.addAll(list);
    }

    @Override
    public TodayAndStudyEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.men_item_today_head, null);
        }

        TodayAndStudyEntity todayAndStudyEntity = list.get(position);

        ImageView iv_thumb = XBaseViewHolder.get(convertView, R.id.iv_thumb);
        TextView tv_title = XBaseViewHolder.get(convertView, R.id.tv_title);
        TextView tv_info = XBaseViewHolder.get(convertView, R.id.tv_info);
        TextView tv_time = XBaseViewHolder.get(convertView, R.id.tv_time);
        FontIconView fiv_top = XBaseViewHolder.get(convertView, R.id.fiv_top);
        TextView tv_zd = XBaseViewHolder.get(convertView, R.id.tv_zd);

        tv_title.setText(todayAndStudyEntity.getTitle());
        tv_info.setText(todayAndStudyEntity.getDesc());
        // The thumbnail URL is the prefix from Const.getHostUrl1() followed by the item's img
        // path.
        x.image().bind(iv_thumb, Const.getHostUrl1() + todayAndStudyEntity.getImg(),options);
        // add_time is seconds and is scaled to milliseconds. For example, "1500000000" becomes
        // 1500000000000. An empty value shows no time, so a recycled row keeps none of the last
        // one's.
        if(!TextUtils.isEmpty(todayAndStudyEntity.getAdd_time()))
            tv_time.setText(XDateUtil.getStringByFormat(Long.parseLong(todayAndStudyEntity.getAdd_time()) * 1000L, "yyyy-MM-dd HH:mm"));
        else
            tv_time.setText("");
        // getTop() must be non-null. The icon and the label show together only for exactly "1",
        // and any other value hides both.
        if(todayAndStudyEntity.getTop().equals("1")){
            fiv_top.setVisibility(View.VISIBLE);
            tv_zd.setVisibility(View.VISIBLE);
        }else {
            fiv_top.setVisibility(View.GONE);
            tv_zd.setVisibility(View.GONE);
        }
        
        return convertView;
    }
}
