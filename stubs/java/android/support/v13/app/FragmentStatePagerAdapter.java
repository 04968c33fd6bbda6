/*
 * Unlike the support library's class, this one does not override saveState and restoreState, so
 * saved page states live only in memory and are lost with the adapter.
 */
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Stand-in for support-v13's FragmentStatePagerAdapter over android.app.FragmentManager: pages
 * are added and removed, keeping a removed page's saved state for when its position returns.
 */
public abstract class FragmentStatePagerAdapter extends FragmentAdapterBase {
    private final ArrayList<Fragment.SavedState> states = new ArrayList<Fragment.SavedState>();
    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position < fragments.size() && fragments.get(position) != null) {
            return fragments.get(position);
        }
        Fragment f = getItem(position);
        if (position < states.size() && states.get(position) != null) {
            f.setInitialSavedState(states.get(position));
        }
        while (fragments.size() <= position) fragments.add(null);
        f.setMenuVisibility(false);
        f.setUserVisibleHint(false);
        fragments.set(position, f);
        tx().add(container.getId(), f);
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment) object;
        while (states.size() <= position) states.add(null);
        states.set(position, f.isAdded() ? fm.saveFragmentInstanceState(f) : null);
        if (position < fragments.size()) fragments.set(position, null);
        tx().remove(f);
    }
}
