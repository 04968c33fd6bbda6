/*
 * Supplies a ranked list of score entries to an AdapterView, with one row per entry styled by its
 * position. setData swaps in a new list and addData appends to the current one, and both trigger a
 * redraw. getView reads that same list by index, so the list must not be changed elsewhere without
 * also calling notifyDataSetChanged.
 */
package com.elvatra.men.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.model.RankingdetailEntity;
import com.jaltarix.view.FontIconView;
import com.jaltarix.view.XBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ActiveAdapter extends BaseAdapter {
    private Context mContext;
    private List<RankingdetailEntity.TestScroeEntity> list;

    public ActiveAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The list stays null until setData or addData runs, so the count is zero and getView is
        // never asked for a row.
        return list == null ? 0 : list.size();
    }

    @Override
    public RankingdetailEntity.TestScroeEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.men_item_active, null);
        }
        FontIconView tv_rank = XBaseViewHolder.get(view, R.id.tv_rank);
        TextView tv_num = XBaseViewHolder.get(view, R.id.tv_num);
        TextView tv_total = XBaseViewHolder.get(view, R.id.tv_total);
        TextView tv_name = XBaseViewHolder.get(view, R.id.tv_name);

        RankingdetailEntity.TestScroeEntity testScroeEntity = list.get(i);

        tv_name.setText(testScroeEntity.getUname());
        tv_total.setText(testScroeEntity.getScroe());

        // Indexes 0 to 2 are the top three: they show the rank icon at alpha 1.0, 0.8 and 0.6 with
        // a white number. From index 3 the icon is hidden and the number is darker. Both branches
        // set the text, the color and the icon visibility, so a recycled row never keeps top-three
        // styling.
        if (i > 2) {
            tv_num.setText("" + (i + 1));
            tv_num.setTextColor(mContext.getResources().getColor(R.color.text_color_6d));
            tv_rank.setVisibility(View.GONE);
        } else {
            tv_num.setText("" + (i + 1));

            tv_rank.setVisibility(View.VISIBLE);
            tv_rank.setAlpha(1 - i * 0.2f);
            tv_num.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        return view;
    }

    public void setData(List<RankingdetailEntity.TestScroeEntity> test_scroe) {
        this.list = test_scroe;
        notifyDataSetChanged();
    }

    public void addData(List<RankingdetailEntity.TestScroeEntity> test_scroe) {
        // The list is created on the first call, so appending works before setData. Otherwise
        // entries are added into the same list object setData stored, so the caller's list grows
        // too.
        if (null == list) {
            list = new ArrayList<>();
        }
        list.addAll(test_scroe);
        notifyDataSetChanged();
    }
}
