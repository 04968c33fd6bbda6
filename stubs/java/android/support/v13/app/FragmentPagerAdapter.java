/*
 * Each page is tagged by container id and getItemId, so a page whose tag is found again only needs
 * re-attaching.
 */
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

/**
 * Stand-in for support-v13's FragmentPagerAdapter over android.app.FragmentManager: pages are
 * added once under a tag, then detached and re-attached.
 */
public abstract class FragmentPagerAdapter extends FragmentAdapterBase {

    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + getItemId(position);
        Fragment f = fm.findFragmentByTag(tag);
        if (f != null) {
            tx().attach(f);
        } else {
            f = getItem(position);
            tx().add(container.getId(), f, tag);
        }
        if (f != primary) {
            f.setMenuVisibility(false);
            f.setUserVisibleHint(false);
        }
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        tx().detach((Fragment) object);
    }
}
