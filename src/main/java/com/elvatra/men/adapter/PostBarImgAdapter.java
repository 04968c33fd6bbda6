/*
 * Shows at most three image cells for one post. Each cell is a square one third of the screen
 * wide, and its image is loaded through the xUtils image loader by adding ".jpg" to the entry.
 * getCount caps the cells at three, and getView reuses cells, binds each image and decides whether
 * the third cell shows a badge counting the hidden images.
 */
package com.elvatra.men.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.men.R;
import com.jaltarix.view.XBaseViewHolder;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PostBarImgAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Read on every call, so it must not be null; an empty array gives zero cells.
     */
    private String[] list;
    private ImageOptions options;
    private int screenWidth;

    public PostBarImgAdapter(Context context, String [] list, int screenWidth){
        this.context = context;
        this.list = list;
        this.screenWidth = screenWidth;
        // Every cell shares these options: GIFs are ignored, images are centre-cropped, and one
        // placeholder drawable shows while loading and on failure.
        options = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.img_2)
                .setFailureDrawableId(R.mipmap.img_2)
                .build();
    }

    @Override
    public int getCount()
    {
        // For example, five entries give 3 cells and two entries give 2.
        return list.length <= 3 ? list.length : 3;
    }

    @Override
    public String getItem(int position)
    {
        return list[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.men_item_bar_img, null);
            // The size is set only when a cell is inflated, and a recycled cell keeps it. A width
            // of 1080 gives 360 by 360 pixels, and integer division drops any remainder.
            convertView.setLayoutParams(new AbsListView.LayoutParams(screenWidth/3, screenWidth/3));
        }
        ImageView iv_barImg = XBaseViewHolder.get(convertView, R.id.iv_barImg);
        TextView tv_imgNum = XBaseViewHolder.get(convertView, R.id.tv_imgNum);

        x.image().bind(iv_barImg, list[position] + ".jpg", options);

        // The last visible cell shows how many images are hidden; other cells, and the third of
        // three, hide the badge.
        if(position == 2 && list.length > 3){
            tv_imgNum.setVisibility(View.VISIBLE);
            // For example, eight entries show "+5" on the third cell.
            int num = list.length - 3;
            tv_imgNum.setText("+" + num);
        } else {
            tv_imgNum.setVisibility(View.GONE);
        }

        return convertView;
    }
}
