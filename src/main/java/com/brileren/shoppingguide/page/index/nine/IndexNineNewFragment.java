/*
 * Shows a page made of a top navigation RecyclerView, a custom tab strip and a ViewPager, plus
 * loading and error-reload views. It exposes these through the IndexNineView getters and passes
 * loading and refreshing to an IndexNinePresenter. inflateLayout inflates the root view and stores
 * the swipe, coordinator and app-bar views in static fields. initViews relies on them: it builds
 * the tab strip, wires pull-to-refresh to the app bar's offset, finds the floating-button views,
 * and then marks the page prepared. loadDataIfReady asks the presenter to load only when the page
 * is visible, is prepared, and its pager has no adapter yet. Several views are static and shared
 * by every instance, so the most recently set-up instance's views are the ones returned.
 */
package com.brileren.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app668912.R;
import com.brileren.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.brileren.shoppingguide.page.index.nine.presenter.IndexNinePresenterImpl;
import com.brileren.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.brileren.shoppingguide.ui.widget.HackyViewPager;
import com.brileren.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.brileren.shoppingguide.util.PageStatUtil;
import com.xckj.stat.sdk.tracking.StatAgent;

public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener, IndexNineView {
    /**
     * Static, so it is overwritten each time inflateLayout runs on any instance, and the static
     * getters return that instance's views.
     */
    public static SwipeToLoadLayout swipeToLoadLayout;
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    public static CoordinatorLayout coordinatorLayout;
    /**
     * Not bound by ButterKnife; it is found inside the inflated tab layout in initViews, so
     * getCustomTabLayout returns null before initViews runs.
     */
    private CustomTabLayout customTabLayout;
    public static AppBarLayout appBarLayout;
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * Created in initPresenter; loadDataIfReady and onRefresh call it, so both depend on
     * initPresenter having run first.
     */
    IndexNinePresenter presenter;

    /**
     * These static getters return null until initViews has run on some instance.
     */
    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * 判断是否点击的不是返回键
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Only the key code is compared and the event argument is not read: KEYCODE_BACK gives
        // false and any other code gives true.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * The tag goes into the Bundle under the key "tag" before the Bundle is handed to setArguments.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化Presenter
     */
    @Override
    public void initPresenter() {
        // Passes this fragment as the IndexNineView, so the presenter reaches the views through
        // the getters below.
        presenter = new IndexNinePresenterImpl(this);
    }

    @Override
    protected void loadDataIfReady() {
        // The adapter check below makes this a one-time load: once the pager has an adapter, later
        // visibility changes skip the call.
        if (isVisible && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page-start name is the class's simple name plus a fixed suffix; PageStatUtil records
        // the view under its own label.
        StatAgent.onPageStart(this.getClass().getSimpleName() + "_九块九");
        PageStatUtil.recordPageView(getContext(), "9块9");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The end is reported only when isPageStarted is set, so an end is never sent without a
        // matching start.
        if (isPageStarted) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container,
                savedInstanceState);
        // Fills the @Bind fields from the view returned by super.onCreateView.
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public RecyclerView getRecyclerNineNewNavigation() {
        return recyclerNineNewNavigation;
    }

    @Override
    public CustomTabLayout getCustomTabLayout() {
        return customTabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    protected void initViews() {
        // Passing indicatorBase with attachToRoot false gives the tab layout its parent's layout
        // params, and addView then attaches it only once.
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout
                .layout_indicator_tab_nine_new, indicatorBase, false));
        customTabLayout = indicatorBase.findViewById(
                R.id.custom_smart_text_tab);
        // Both text sizes are set to 14.
        customTabLayout.setTabTextSize(14.0F, 14.0F);
        customTabLayout.setScrollOffset(5);

        // swipeToLoadLayout and appBarLayout are static fields set in inflateLayout, so inflateLayout
        // must run before this method.
        swipeToLoadLayout.setOnRefreshListener(this);
        //  设置下拉刷新是否可用
        swipeToLoadLayout.setRefreshEnabled(false);

        // The floating-button views are looked up in rootView and stored in static fields,
        // replacing whatever another instance stored.
        relativeFloatBtn = rootView.findViewById(R.id
                .relative_float_btn);
        linearFloatBtnNum = rootView.findViewById(R.id
                .linear_float_btn_num);
        linearFloatBtnToTop = rootView.findViewById(R.id
                .linear_float_btn_to_top);

        tvFloatBtnNumCurrent = rootView.findViewById(R.id
                .tv_float_btn_num_current);
        tvFloatBtnNumTotal = rootView.findViewById(R.id
                .tv_float_btn_num_total);

        // 只有列表滚动到顶部时才允许下拉刷新
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the app bar is fully expanded and negative as it collapses.
                // For example, -120 disables refresh and 0 enables it, so a pull only refreshes at
                // the top.
                IndexNineNewFragment.verticalOffset = verticalOffset;
                if (verticalOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);
                }
            }
        });

        // The flag is set only after every view above is ready, and loadDataIfReady is then
        // called directly in case the page is already visible.
        isPrepared = true;
        loadDataIfReady();
    }

    @Override
    public Activity getHostActivity() {
        // Returns the activity field that the base class holds.
        return activity;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public FragmentManager getPagerFragmentManager() {
        // Uses the child fragment manager, so the pager's pages are nested in this fragment's
        // lifecycle.
        return getChildFragmentManager();
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflated with attachToRoot false; rootView is kept for the findViewById calls here and
        // in initViews.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);

        // These three are static and must be set before initViews uses swipeToLoadLayout and
        // appBarLayout.
        swipeToLoadLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super and clears only the @Bind fields; the static view fields keep their
        // references.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // The pull-to-refresh gesture goes straight to the presenter, which holds the refresh
        // logic.
        presenter.refresh();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    /**
     * Holds the last offset reported by the app-bar listener, shared by all instances; it stays 0
     * until the first offset change.
     */
    public static int verticalOffset = 0;
}
