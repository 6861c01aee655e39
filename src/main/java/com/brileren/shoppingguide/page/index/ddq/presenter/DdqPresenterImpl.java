/*
 * Requests the flash-sale sessions and builds the page from them. Each session becomes a time and
 * state label in the indicator and a GoodsListFragment in the pager, and the pager opens on the
 * session that is on now. The indicator and the pager follow each other through listeners. Float
 * buttons held statically by IndexDdqNewFragment follow whichever list is shown. cancel should run
 * when the view goes, so that a late response does not touch it.
 */
package com.brileren.shoppingguide.page.index.ddq.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brileren.shoppingguide.net.ApiClient;
import com.brileren.shoppingguide.net.ApiParams;
import com.brileren.shoppingguide.page.index.ddq.DdqView;
import com.brileren.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.brileren.shoppingguide.page.index.ddq.bean.DdqSession;
import com.brileren.shoppingguide.ui.fragment.GoodsListFragment;
import com.brileren.shoppingguide.ui.widget.HackyViewPager;
import com.brileren.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.brileren.shoppingguide.util.device.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Subscription;


/** Flash-sale presenter: the sessions fill the indicator, and each gets a goods page in the pager. */
public class DdqPresenterImpl implements DdqPresenter {
    /**
     * Indexed by DdqSession state 0, 1 or 2; any other state makes show throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] STATES = {"已开抢", "抢购中", "即将开始"};
    private final DdqView view;
    /**
     * Fragments in session order; the pager adapter, the to-top button and showFloat all index
     * into this list by pager position.
     */
    private final List<GoodsListFragment> pages = new ArrayList<>();
    /**
     * Kept so cancel can unsubscribe a request still in flight.
     */
    private Subscription loadCall;

    public DdqPresenterImpl(DdqView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // Hides an earlier error before showing the spinner, so a retry starts from the loading
        // state.
        view.getLinearErrorReload().setVisibility(View.GONE);
        view.getLinearLoading().setVisibility(View.VISIBLE);
        Map<String, Object> params = ApiParams.route("ddq/sessions", view.getHostActivity());
        loadCall = ApiClient.onMain(ApiClient.create(ApiClient.BASE_URL).getDdqSessions(params))
                .subscribe(response -> {
                    view.getLinearLoading().setVisibility(View.GONE);
                    show(response.getData());
                }, throwable -> {
                    LogUtil.error("DdqPresenterImpl-loadData-->" + throwable);
                    view.getLinearLoading().setVisibility(View.GONE);
                    view.getLinearErrorReload().setVisibility(View.VISIBLE);
                    // Each failure binds retry to loadData again, so one tap starts one new
                    // request.
                    view.getBtnErrorReload().setOnClickListener(v -> loadData());
                });
    }

    @Override
    public void cancel() {
        if (loadCall != null) loadCall.unsubscribe();
    }

    private void show(List<DdqSession> sessions) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        List<String> times = new ArrayList<>(), states = new ArrayList<>();
        int currentSession = 0;
        for (int i = 0; i < sessions.size(); i++) {
            DdqSession s = sessions.get(i);
            // Start times are in seconds and Date takes milliseconds, so a start of 3600 becomes
            // 3600000 before HH:mm formatting.
            times.add(format.format(new Date(s.getStart_time() * 1000)));
            states.add(STATES[s.getState()]);
            // The last session in state 1 wins; with none, the pager opens on session 0.
            if (s.getState() == 1) currentSession = i;
            HashMap<String, String> query = new HashMap<>();
            query.put("ids", s.getIds());
            // Each page queries its goods only by that session's ids.
            pages.add(GoodsListFragment.newInstance(query));
        }
        final RecyclerIndicatorView indicator = view.getRecIndicator();
        final HackyViewPager pager = view.getViewPager();
        indicator.setTitles(times, states);
        // Tapping a time in the indicator turns the pager to that session.
        indicator.setOnItemSelectedListener(pager::setCurrentItem);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setSelectedPosition(position);
                // A page change hides the float buttons until the new list scrolls and reports.
                IndexDdqNewFragment.getRelativeFloatBtn().setVisibility(View.GONE);
            }
        });
        IndexDdqNewFragment.getLinearFloatBtnToTop().setOnClickListener(v -> {
            // Scrolls the list of the page the pager shows right now, found by current item in
            // pages.
            pages.get(pager.getCurrentItem()).getRecyclerView().scrollToPosition(0);
            IndexDdqNewFragment.getRelativeFloatBtn().setVisibility(View.GONE);
        });
        // Catches each page's view as it is created, since the pager makes pages lazily; false
        // limits this to this manager's own fragments. Each page's root view is cast to
        // RecyclerView, so a page with another root type throws here.
        view.getPagerFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, final Fragment page, View list, Bundle state) {
                ((RecyclerView) list).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView rv, int newState) {
                        // Both scroll callbacks refresh the float buttons; showFloat drops the
                        // calls that come from lists not on screen.
                        showFloat((GoodsListFragment) page);
                    }

                    @Override
                    public void onScrolled(RecyclerView rv, int dx, int dy) {
                        showFloat((GoodsListFragment) page);
                    }
                });
            }
        }, false);
        // Set only after the lifecycle callbacks are registered, so the views of the first pages
        // are caught too.
        pager.setAdapter(new FragmentPagerAdapter(view.getPagerFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // Opens on the current session without animation and marks the same position in the
        // indicator.
        pager.setCurrentItem(currentSession, false);
        indicator.setSelectedPosition(currentSession);
    }

    /** The float buttons follow the shown list only. */
    private void showFloat(GoodsListFragment page) {
        // Fragment equality is identity, so a page of another session never drives the shared
        // buttons.
        if (pages.indexOf(page) != view.getViewPager().getCurrentItem()) return;
        page.showFloat(IndexDdqNewFragment.getRelativeFloatBtn(), IndexDdqNewFragment.getLinearFloatBtnNum(),
                IndexDdqNewFragment.getLinearFloatBtnToTop());
    }
}
