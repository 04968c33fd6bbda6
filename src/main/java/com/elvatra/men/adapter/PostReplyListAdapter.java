/*
 * Adapts a floor's child replies to a list. For each row it builds or reuses a PostReplyItemView
 * and hands it the reply together with the post author's uid. Unlike the other adapters here,
 * setList refreshes the view itself.
 */
package com.elvatra.men.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvatra.men.model.PostDerailsEntity;
import com.elvatra.men.view.PostReplyItemView;

import java.util.List;

/**
 * 楼中楼回复列表: one PostReplyItemView per child reply of a floor.
 */
public class PostReplyListAdapter extends BaseAdapter {
    private Context mContext;
    private List<PostDerailsEntity.ChildBean> list;
    private String uid;

    public PostReplyListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * uid is the post author's, for the "楼主" tag. A null list shows nothing. Notifies the view.
     */
    public void setList(List<PostDerailsEntity.ChildBean> list, String uid) {
        this.list = list;
        this.uid = uid;
        notifyDataSetChanged();
    }

    public List<PostDerailsEntity.ChildBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, in line with setList's rule.
        return list == null ? 0 : list.size();
    }

    @Override
    public PostDerailsEntity.ChildBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled view is reused only if it is already a PostReplyItemView; anything else is
        // replaced by a new one.
        PostReplyItemView itemView = view instanceof PostReplyItemView ? (PostReplyItemView) view : new PostReplyItemView(mContext);
        // The same uid goes to every row, so each row can compare its author with the post's.
        itemView.setPostChildEntity(list.get(position), uid);
        return itemView;
    }
}
