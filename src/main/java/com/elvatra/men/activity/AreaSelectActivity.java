/*
 * Lets the user walk down an area tree one level at a time, fetching each level from
 * LinkageListFactory by its parent's id, with "0" for the top level. Each load refills two
 * parallel lists: areas holds the entities, and adapter holds the row labels. When an area is
 * opened, it becomes row 0 of its own level. A tap either opens the tapped area or, on row 0,
 * picks the opened area. An area whose fetch returns no children is picked at once. The loading
 * flag blocks taps while a request is in flight.
 */
package com.elvatra.men.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvatra.men.R;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.AreaEntity;
import com.elvatra.men.model.factory.LinkageListFactory;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultList;
import com.jaltarix.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Areas level by level (extras "title", "action"). A row with sub-areas opens them, headed by a
 * "全部" row for the area itself; the choice is posted as an AreaEntity carrying "action".
 */
@ContentView(R.layout.activity_area_select)
public class AreaSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.area_list)
    private ListView listView;
    private ArrayAdapter<String> adapter;
    /**
     * Index i here is the entity behind adapter row i, which is how onItemClick maps a tapped
     * position back to an area.
     */
    private final List<AreaEntity> areas = new ArrayList<>();
    /**
     * The area whose children are listed now, or null at the top level; onItemClick compares rows
     * against it by identity.
     */
    private AreaEntity parent;
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setTitle(title == null || title.isEmpty() ? getString(R.string.area_select) : title);
        setBtn_leftIcon(getString(R.string.ic_back));
        adapter = new ArrayAdapter<>(this, R.layout.men_item_area);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        load(null);
    }

    @Event(R.id.btn_left)
    private void onBack(View v) {
        finish();
    }

    /**
     * Sub-areas of area (root for null); an area without any is the choice.
     */
    private void load(final AreaEntity area) {
        loading = true;
        LinkageListFactory.getAreaList(this, null, area == null ? "0" : area.getArea_id(), new Callback<XResultList<AreaEntity>>() {
            @Override
            public void onSuccess(XResultList<AreaEntity> result) {
                // At the top level an empty result leaves the screen unchanged; for a deeper area
                // it means a leaf, so that area is picked.
                if (result.data == null || result.data.isEmpty()) {
                    if (area != null) choose(area);
                    return;
                }
                // State is replaced only after a non-empty result, so an empty or failed fetch
                // keeps the previous level on screen.
                parent = area;
                areas.clear();
                adapter.clear();
                if (area != null) {
                    areas.add(area);
                    adapter.add(getString(R.string.area_all) + area.getArea_name());
                }
                for (AreaEntity a : result.data) {
                    areas.add(a);
                    adapter.add(a.getArea_name());
                }
                listView.setSelection(0);
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                XToastUtil.showToast(AreaSelectActivity.this, msg);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                loading = false;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Ignores taps until the current request finishes, so two loads cannot overwrite each
        // other's rows.
        if (loading) return;
        AreaEntity area = areas.get(position);
        // Only the row-0 entry added in load is the same object as parent, so this identity check
        // picks out the whole-area row.
        if (area == parent) {
            choose(area);
        } else {
            load(area);
        }
    }

    private void choose(AreaEntity area) {
        // The caller's action is copied onto the posted entity; it is 0 when the Intent has none.
        area.setAction(getIntent().getIntExtra("action", 0));
        EventBus.getDefault().post(area);
        finish();
    }
}
