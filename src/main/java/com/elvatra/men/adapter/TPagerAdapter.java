/*
 * Feeds a fragment pager with one answer fragment per subject, but exposes only the first sizedati
 * subjects. This lets callers reveal pages step by step through setSizeDati. getItemPosition
 * returns POSITION_NONE, so every notifyDataSetChanged rebuilds the pages from the current list.
 */
package com.elvatra.men.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.elvatra.men.fragment.AnswerFragment;
import com.elvatra.men.model.SubjectEntity;

import java.util.List;

public class TPagerAdapter  extends FragmentStatePagerAdapter{

    /**
     * Number of pages to expose, starting at one.
     */
    int sizedati = 1;

    List<SubjectEntity> data;

    private final int class_id;
    private final AnswerFragment.OnAnswer onAnswer;

    public TPagerAdapter(FragmentManager fm, List<SubjectEntity> subjectEntities, int class_id, AnswerFragment.OnAnswer onAnswer) {
        super(fm);
        this.data = subjectEntities;
        this.class_id = class_id;
        this.onAnswer = onAnswer;
    }

    public void setData(List<SubjectEntity> data) {
        this.data = data;
        // A new list starts again from a single visible page. The pager is notified even for an
        // empty list, whose count drops to 0.
        sizedati = 1;
        notifyDataSetChanged();
    }

    public void addData(List<SubjectEntity> data) {
        if(this.data == null) {
            this.data = data;
        } else {
            this.data.addAll(data);
        }
        // Notifies only when the added batch holds entries, so adding null or an empty list leaves
        // the pager as it was.
        if(data != null && data.size() > 0){
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // With five subjects, sizedati 3 gives 3 pages, sizedati 8 gives 5, and sizedati 0 gives
        // all 5. A null or empty list gives 0.
        return data != null && data.size() > 0 ? data.size() >= sizedati && sizedati > 0 ? sizedati : data.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // Every new fragment gets the same class_id and answer callback, plus its own subject.
        AnswerFragment answerFragment = new AnswerFragment(class_id, onAnswer);
        answerFragment.setData(data.get(position));
        return answerFragment;
    }

    public void setSizeDati(int size) {
        sizedati = size;
        notifyDataSetChanged();
    }

    public int getSizedati() {
        return sizedati;
    }

    public List<SubjectEntity> getData() {
        return data;
    }

    public void remove(int pos) {
        // Does not notify, so callers refresh the pager themselves.
        data.remove(pos);
    }
}
