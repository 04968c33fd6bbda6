package com.elvatra.men.activity.answer;

import android.app.Fragment;

import com.elvatra.men.Const;
import com.elvatra.men.R;
import com.elvatra.men.fragment.SimulationFragment;

/**
 * 模拟考试 (class_id 2) or 人机对话 (3): the same tabs as the chapters, one SimulationFragment each.
 */
public class SimulationAcitivity extends ChapterAcitivity {

    private int classId() {
        return getIntent().getIntExtra("class_id", Const.CLASS_ID_MNKS);
    }

    @Override
    String getPageName() {
        return classId() == Const.CLASS_ID_RJDH ? "人机对话" : getString(R.string.monikaoshi);
    }

    @Override
    Fragment newPage(int type_id) {
        return new SimulationFragment(classId(), type_id);
    }
}
