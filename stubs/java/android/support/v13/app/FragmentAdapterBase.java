/*
 * tx() begins a transaction only when none is open, and finishUpdate commits it and drops it, so
 * all changes between startUpdate and finishUpdate go into one commit.
 */
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Part of the stand-in for support-v13's fragment pager adapters (no registry serves v13 app):
 * one transaction per update, committed in finishUpdate, and the primary item's visibility.
 */
abstract class FragmentAdapterBase extends PagerAdapter {
    final FragmentManager fm;
    FragmentTransaction tx;
    Fragment primary;

    FragmentAdapterBase(FragmentManager fm) {
        this.fm = fm;
    }

    public abstract Fragment getItem(int position);

    FragmentTransaction tx() {
        if (tx == null) tx = fm.beginTransaction();
        return tx;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment) object;
        if (f != primary) {
            if (primary != null) {
                primary.setMenuVisibility(false);
                primary.setUserVisibleHint(false);
            }
            if (f != null) {
                f.setMenuVisibility(true);
                f.setUserVisibleHint(true);
            }
            primary = f;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (tx != null) {
            tx.commitNowAllowingStateLoss();
            tx = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
