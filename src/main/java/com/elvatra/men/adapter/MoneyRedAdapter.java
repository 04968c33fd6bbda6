/*
 * Lists credit records, each with a message, a date and a signed, colored amount. setList and
 * setAllList change the list without redrawing; setData replaces it and redraws. getData returns
 * the backing list object itself.
 */
package com.elvatra.men.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.model.RedPackEntity;
import com.jaltarix.utils.XDateUtil;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

public class MoneyRedAdapter extends BaseAdapter {
    private Context mContext;
    private List<RedPackEntity> list;

    public MoneyRedAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setList(List<RedPackEntity> list) {
        this.list = list;
    }

    public void setAllList(List<RedPackEntity> list) {
        // Appends into the list stored by setList or setData, so one of those must run first.
        this.list.addAll(list);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RedPackEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.men_item_red_pack, null);
        }

        RedPackEntity moneyEntity = list.get(position);

        TextView tv_info = XBaseViewHolder.get(convertView, R.id.tv_info);
        TextView tv_money = XBaseViewHolder.get(convertView, R.id.tv_money);
        TextView tv_time = XBaseViewHolder.get(convertView, R.id.tv_time);
        tv_info.setText(moneyEntity.getMsg());

        // add_time holds seconds; multiplying by 1000 gives milliseconds for the formatter. For
        // example "86400" becomes 86,400,000 ms, which shows as 1970-01-02 in a UTC zone. A
        // non-numeric value throws NumberFormatException.
        tv_time.setText(XDateUtil.getStringByFormat(Long.parseLong(moneyEntity.getAdd_time()) * 1000, "yyyy-MM-dd"));

        // Type "1" is a gain, shown green with "+"; any other non-empty type is shown red with
        // "-". An empty type shows no amount, so a recycled row keeps none of the last one's.
        if (!TextUtils.isEmpty(moneyEntity.getType())) {
            if (moneyEntity.getType().equals("1")) {
                tv_money.setText("+" + moneyEntity.getCredits());
                tv_money.setTextColor(mContext.getResources().getColor(R.color.text_green));
            } else {
                tv_money.setText("-" + moneyEntity.getCredits());
                tv_money.setTextColor(mContext.getResources().getColor(R.color.text_red));
            }
        } else {
            tv_money.setText("");
        }

        return convertView;
    }

    /**
     * Unlike setList, this also redraws the list.
     */
    public void setData(List<RedPackEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<RedPackEntity> getData() {
        return list;
    }
}
