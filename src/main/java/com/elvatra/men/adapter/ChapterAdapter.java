/*
 * Shows the exam papers for one class and type pair from the local database. Each row has a
 * colored "done/total" counter, the paper title and a progress bar. loadData queries the database
 * and redraws. setList and AddAllList replace or append without redrawing. getData exposes the
 * backing list so callers can find a row's entity by position.
 */
package com.elvatra.men.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.model.ExamEntity;
import com.jaltarix.db.XDB;
import com.jaltarix.view.XBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class ChapterAdapter extends BaseAdapter{
    Context mContext;
    private List<ExamEntity> data;
    public ChapterAdapter(Context mContext) {
        this.mContext = mContext;
    }
    public void loadData(int class_id, int type_id){
        try {
            // Both conditions must match. If a DbException occurs, the previous data stays, the
            // trace is printed and the refresh below still runs.
            data= XDB.getDb().selector(ExamEntity.class).where("class_id","=",class_id).and("type_id","=",type_id).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return data==null?0:data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public List<ExamEntity> getData() {
        return data;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (null==view){
            view = LayoutInflater.from(mContext).inflate(R.layout.men_item_chapter,null);
        }

        TextView tv_jd = XBaseViewHolder.get(view, R.id.tv_jd);
        TextView tv_title = XBaseViewHolder.get(view, R.id.tv_title);
        ProgressBar progressBar2 = XBaseViewHolder.get(view, R.id.progressBar2);

        ExamEntity examEntity = data.get(i);

        // Category number 3 with total 10 becomes "3/10", with "3" in the primary color and "/10"
        // in grey. SPAN_EXCLUSIVE_EXCLUSIVE keeps each color from spreading onto text placed next
        // to it.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString sp = new SpannableString(""+examEntity.getCategory_numberInt());
        sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(sp);
        SpannableString sj = new SpannableString("/"+examEntity.getTotal_count());
        sj.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_adadad)), 0, sj.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(sj);
        tv_jd.setText(stringBuilder);
        tv_title.setText(examEntity.getPaper_name());
        // The cast cuts off the fraction, so a progress of 42.9 shows as 42.
        progressBar2.setProgress((int)examEntity.getProgress());


        return view;
    }
    public void setList(List<ExamEntity> data){
        this.data = data;
    }
    public void AddAllList(List<ExamEntity> data) {
        // Creates the list when nothing has been loaded, so the append always has a target.
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.addAll(data);
    }
}
