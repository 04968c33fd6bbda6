/*
 * Hosts four tab fragments in R.id.main_content and switches between them with a radio group.
 * onCreate reuses any fragment the FragmentManager already holds under tags "tab0" to "tab3" and
 * adds only the missing ones. onCheckedChanged shows the fragment whose TABS entry matches the
 * checked button and hides the others. The array index links TABS, fragments, the tags and the
 * cases of newTab.
 */
package com.elvatra.men.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.elvatra.men.MyApp;
import com.elvatra.men.R;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.fragment.IndexFragment;
import com.elvatra.men.fragment.JobHuntFragment;
import com.elvatra.men.fragment.MyFragment;
import com.elvatra.men.fragment.PostBarFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The four tabs. All are added at once and only shown or hidden, so no tab view is built twice
 * (three of them register with EventBus when their view is made) and IndexFragment runs from
 * the start.
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The order must match the cases in newTab, because radio id i selects fragment i.
     */
    private static final int[] TABS = {R.id.tab_index, R.id.tab_job, R.id.tab_post, R.id.tab_my};

    @ViewInject(R.id.main_tab_bar)
    private RadioGroup tabBar;
    private final Fragment[] fragments = new Fragment[TABS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            // After the activity is recreated, the manager already has the tagged fragments, and
            // adding new ones would stack a second copy of each tab.
            fragments[i] = fm.findFragmentByTag("tab" + i);
            if (fragments[i] == null) {
                fragments[i] = newTab(i);
                ft.add(R.id.main_content, fragments[i], "tab" + i);
            }
        }
        ft.commit();
        tabBar.setOnCheckedChangeListener(this);
        // Applies the layout's initial checked button; if none is checked the id is -1 and every
        // fragment is hidden.
        onCheckedChanged(tabBar, tabBar.getCheckedRadioButtonId());
    }

    private static Fragment newTab(int i) {
        switch (i) {
            case 0:
                return new IndexFragment();
            case 1:
                return new JobHuntFragment();
            case 2:
                return new PostBarFragment();
            // Index 3, and any other value, gives MyFragment.
            default:
                return new MyFragment();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == checkedId) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
        }
        // A tab switch after the state is saved would throw with plain commit; this variant
        // accepts losing it instead.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back goes through MyApp's exit rather than only finishing this screen.
        MyApp.getInstance().exit();
    }
}
