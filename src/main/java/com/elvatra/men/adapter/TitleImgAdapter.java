/*
 * Shows a grid of square image cells, one per entry, each one third of the screen wide. Each image
 * is loaded by adding ".jpg" to its entry. Unlike PostBarImgAdapter, getCount does not cap the
 * cells; only the ninth cell carries a badge counting the entries beyond nine.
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

public class TitleImgAdapter extends BaseAdapter 
{
	private Context context;
	private String[] list;
	private int screenWidth;
	private int screenHeight;

	private ImageOptions options;
	
	public TitleImgAdapter(Context context, String [] list, int screenWidth, int screenHeight)
	{
		this.context = context;
		this.list = list;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;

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
		// Every entry gets a cell, so 12 entries give 12 cells. The badge still sits on the ninth
		// cell.
		return list.length;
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
			// Sized only when inflated. For example, a width of 1080 gives 360-pixel squares.
			convertView.setLayoutParams(new AbsListView.LayoutParams(screenWidth/3, screenWidth/3));
		}

		ImageView iv_barImg = XBaseViewHolder.get(convertView, R.id.iv_barImg);

		TextView tv_imgNum = XBaseViewHolder.get(convertView, R.id.tv_imgNum);

		try {
			// Any exception thrown by the bind call is caught and ignored, so the badge step below
			// still runs.
			x.image().bind(iv_barImg, list[position] + ".jpg",options);
		}catch (Exception e){

		}

		// Position 8 is the ninth cell. For example, 12 entries show "+3" there; every other cell,
		// and the ninth of nine or fewer, hides the badge.
		if(position == 8 && list.length > 9){
			tv_imgNum.setVisibility(View.VISIBLE);
			int num = list.length - 9;
			tv_imgNum.setText("+" + num);
		} else {
			tv_imgNum.setVisibility(View.GONE);
		}

		return convertView;
	}

}
