/*
 * Gives child pages a fixed setup order and a visibility hook. The subclass inflates into
 * rootView, and once the activity exists the presenter and then the views are set up. Every later
 * change through hide/show or the pager's user-visible hint calls onVisible, which marks the page
 * as started and calls loadDataIfReady, or calls onInvisible, after which that mark is cleared.
 */
package com.brileren.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Base of the six index pages: inflate hook, presenter and views set-up, lazy load on visibility. */
public abstract class BaseChildFragment extends Fragment {
    protected View rootView;
    protected Activity activity;
    /**
     * isVisible starts true, so a fragment that is never hidden and never given a hint counts as
     * visible.
     */
    protected boolean isVisible = true, isPrepared, isPageStarted;

    protected abstract void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initViews();

    public abstract void initPresenter();

    protected abstract void loadDataIfReady();

    protected void onVisible() {
        isPageStarted = true;
        loadDataIfReady();
    }

    protected void onInvisible() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateLayout(inflater, container, savedInstanceState);
        // inflateLayout must assign rootView; otherwise this returns null and the fragment has no
        // view.
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment that is added or restored hidden starts out invisible.
        if (isHidden()) {
            isVisible = false;
        }
        // The presenter comes first so initViews can already use it.
        initPresenter();
        initViews();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visibilityChanged(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // A hint can arrive before attach; then it is only stored and does not call onVisible.
        if (activity == null) {
            isVisible = visible;
        } else {
            visibilityChanged(visible);
        }
    }

    private void visibilityChanged(boolean visible) {
        isVisible = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
            // Cleared after onInvisible runs, so that hook still sees the page as started.
            isPageStarted = false;
        }
    }
}
