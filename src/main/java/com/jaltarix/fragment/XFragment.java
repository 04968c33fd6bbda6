package com.jaltarix.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Base tab: a root holding the subclass content and a loading spinner. The content view is built
 * once per instance, so a re-attached fragment gets the same views back (and registers nothing twice).
 */
public class XFragment extends Fragment {
    private FrameLayout rootView;
    private View loadingView;
    private AbFragmentOnLoadListener onLoadListener;

    public interface AbFragmentOnLoadListener {
        void onLoad();
    }

    public XFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            if (rootView.getParent() instanceof ViewGroup)
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            return rootView;
        }
        rootView = new FrameLayout(getActivity());
        View content = onCreateContentView(inflater, rootView, savedInstanceState);
        if (content != null)
            rootView.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(getActivity());
        rootView.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The listener is set at the end of onCreateContentView, so it fires here.
        if (onLoadListener != null)
            onLoadListener.onLoad();
        return rootView;
    }

    /**
     * The tab's content; null leaves the root empty.
     */
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void setAbFragmentOnLoadListener(AbFragmentOnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * Hides the loading spinner. Does nothing when the subclass built its own view.
     */
    public void showContentView() {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
    }
}
