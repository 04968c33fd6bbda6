/*
 * Lists mock exam papers by title, and each row has a ranking button and a start button. Data
 * comes from setList, from AddAllList, or from loadData, which queries the local database and
 * refreshes the view. Each click reads the row position from the button's tag at click time, so a
 * recycled row acts on the paper it currently shows. Starting a paper hands it over through the
 * application object instead of the intent, and papers whose total count is zero or less are
 * refused.
 */
package com.elvatra.men.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvatra.men.MyApp;
import com.elvatra.men.R;
import com.elvatra.men.activity.answer.AnswerActivity;
import com.elvatra.men.activity.answer.RankActivity;
import com.elvatra.men.model.ExamEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.jaltarix.db.XDB;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.XBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class SimulationAdapter extends BaseAdapter {
    private List<ExamEntity> data;
    Context mContext;
    /**
     * Passed unchanged into AnswerActivity as the "ljt" extra.
     */
    private int ljt;

    private int class_id;
    private int type_id;
    public SimulationAdapter(Context context, int ljt, int class_id, int type_id) {
        this.mContext = context;
        this.ljt = ljt;
        this.class_id = class_id;
        this.type_id = type_id;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.men_item_simulation, null);
        }
        View btn_paiming = XBaseViewHolder.get(convertView, R.id.btn_paiming);
        // The tag is reset on every bind, and the new listener replaces the old one, so a reused
        // button always points at its current row.
        btn_paiming.setTag(position);
        btn_paiming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                int pos = (Integer) view.getTag();
                ExamEntity examEntity = data.get(pos);
                Intent intent = new Intent(mContext, RankActivity.class);
                intent.putExtra("class_id", class_id);
                // The ranking screen gets the class_id given to the constructor and the paper's
                // key_id.
                intent.putExtra("paperid", examEntity.getKey_id());
                mContext.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        View btn_start = XBaseViewHolder.get(convertView, R.id.btn_start);
        btn_start.setTag(position);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                int pos = (Integer) view.getTag();
                ExamEntity examEntity = data.get(pos);
                // A total count of zero or less shows a toast saying the paper has no questions,
                // and nothing opens.
                if (examEntity.getTotal_countInt() > 0) {
                    Intent intent = new Intent(mContext, AnswerActivity.class);
                    intent.putExtra("title", mContext.getString(R.string.monikaoshi));
                    intent.putExtra("ljt", ljt);
                    intent.putExtra("class_id", class_id);
                    // The paper goes through MyApp.setObject instead of an extra, so it must be
                    // set before AnswerActivity starts. Only the title, ljt and class_id travel in
                    // the intent.
                    MyApp.getInstance().setObject(examEntity);
                    mContext.startActivity(intent);
                } else {
                    XToastUtil.showToast(mContext, "没有题目");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        TextView tv_title = XBaseViewHolder.get(convertView, R.id.tv_title);
        tv_title.setText(data.get(position).getPaper_name());
        return convertView;
    }

    public void setList(List<ExamEntity> data) {
        this.data = data;
    }

    public void AddAllList(List<ExamEntity> data) {
        // Unlike setList, this creates an empty list on first use. It then appends into whatever
        // list is held, including one passed to setList.
        if(this.data == null)
            this.data = new ArrayList<>();
        this.data.addAll(data);
    }

    public void loadData(int class_id, int type_id){
        try {
            // If the query throws DbException, data keeps its previous value.
            data = XDB.getDb().selector(ExamEntity.class).where("class_id", "=", class_id).where("type_id","=",type_id).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Runs whether or not the query succeeded, so after a failure the list redraws with its
        // earlier data.
        notifyDataSetChanged();
    }
}
