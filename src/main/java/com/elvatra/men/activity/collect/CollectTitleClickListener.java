/*
 * Click listener that removes the question shown in the collection pager from favourites. It
 * indexes subjectEntitys with the pager's current item and passes that entry to
 * CollectFactory.cancelCollect, so both must share the same order. The NBS enter and exit calls
 * bracket the work for click tracing.
 */
package com.elvatra.men.activity.collect;

import android.view.View;

import com.elvatra.men.model.SubjectEntity;
import com.elvatra.men.model.factory.CollectFactory;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CollectTitleClickListener implements View.OnClickListener {
  final CollectTitleActivity activity;

  CollectTitleClickListener(CollectTitleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    SubjectEntity subjectEntity = activity.subjectEntitys.get(activity.xViewPager.getCurrentItem());
      CollectFactory.cancelCollect(activity,subjectEntity);
    NBSEventTraceEngine.onClickEventExit();
  }
}
