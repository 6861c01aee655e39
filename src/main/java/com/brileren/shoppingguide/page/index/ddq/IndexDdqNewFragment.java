/*
 * Fragment page whose views come from two routes: ButterKnife fills the @Bind fields in
 * onCreateView, while inflateLayout stores the float button, coordinator and app bar views in
 * static fields that static getters expose. initViews registers an offset listener that keeps the
 * static scrollOffset current, marks the fragment prepared and calls loadDataIfReady. That method
 * asks the presenter to load only while the fragment is visible and prepared and the view pager
 * has no adapter. onVisible and onInvisible report page start and end to the stat services, and
 * onDestroyView cancels the presenter and clears both the static and the bound fields.
 */
package com.brileren.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app668912.R;
import com.brileren.shoppingguide.page.index.ddq.presenter.DdqPresenter;
import com.brileren.shoppingguide.page.index.ddq.presenter.DdqPresenterImpl;
import com.brileren.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.brileren.shoppingguide.ui.widget.HackyViewPager;
import com.brileren.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.brileren.shoppingguide.util.PageStatUtil;
import com.brileren.shoppingguide.util.device.LogUtil;
import com.xckj.stat.sdk.tracking.StatAgent;

public class IndexDdqNewFragment extends BaseChildFragment implements DdqView {

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;//咚咚抢导航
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

    //悬浮按钮
    private static RelativeLayout relativeFloatBtn;
    /**
     * These float button views are static, so each inflateLayout call replaces them, and the static
     * getters return views from the most recently inflated instance until its onDestroyView.
     */
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent, tvFloatBtnNumTotal;

    //监听页面滑动
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Last vertical offset from the app bar listener; it stays 0 until the first callback, and
     * onDestroyView does not reset it.
     */
    public static int scrollOffset = 0;

    private DdqPresenter presenter;

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    /**
     * The event is ignored; the result is true for every key code except KEYCODE_BACK.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return (keyCode != KeyEvent.KEYCODE_BACK);
    }

    /**
     * 新建实例，tag 作为参数传入
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        // The tag goes into the argument Bundle via setArguments, which the framework keeps when
        // it recreates the fragment.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this fragment as its DdqView.
        presenter = new DdqPresenterImpl(this);
    }

    @Override
    protected void loadDataIfReady() {
        // Both flags must be true. initViews sets isPrepared and then calls this.
        if (isVisible && isPrepared) {

            try {
                // Loads only while the pager has no adapter, so once an adapter is set, later
                // visibility changes do not call loadData again; the null check skips the call
                // when the pager is not bound.
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.loadData();
                }
            } catch (Exception e) {
                // Any exception from loadData is logged and swallowed, leaving the page in
                // whatever state it reached.
                LogUtil.log("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {//在可见的时候执行
        super.onVisible();
        // Reports the page start to two stat services under the same page name and records one
        // page view.
        StatService.onPageStart(getActivity(), "咚咚抢");
        StatAgent.onPageStart(getClass().getSimpleName() + "_咚咚抢");
        PageStatUtil.recordPageView(getContext(), "咚咚抢");
    }

    @Override
    protected void onInvisible() {//在不可见的时候执行的
        super.onInvisible();
        // Ends the page on both services only if isPageStarted is set, a flag this class reads but
        // never writes.
        if (isPageStarted) {
            StatService.onPageEnd(getActivity(), "咚咚抢");
            StatAgent.onPageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view returned by the base class, so the @Bind fields are set before the view
        // is returned.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Needs appBarLayout already assigned by inflateLayout, because registering on a null field
     * throws.
     */
    @Override
    protected void initViews() {
        //设置AppBarLayout监听器
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Stores the raw offset, which AppBarLayout reports as 0 when fully expanded and
                // as a negative value as it scrolls up.
                scrollOffset = verticalOffset;
            }
        });
        isPrepared = true;
        loadDataIfReady();
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since a fragment's view must not be added to the
        // container here.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);

        // Looked up directly rather than through @Bind, so onDestroyView clears these static fields
        // itself.
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);

        // These two are also public static fields, so other code can read them directly as well as
        // through the getters.
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels presenter work before the views it may touch are cleared below.
        presenter.cancel();
        relativeFloatBtn = null;
        // The chained assignments null both fields in one statement.
        linearFloatBtnNum = linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
        // Clears the @Bind fields, so their getters return null after this.
        ButterKnife.unbind(this);
    }

    @Override
    public RelativeLayout getRelativeTabBac() {
        return relativeTabBac;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public Activity getHostActivity() {
        // Returns the inherited activity field rather than calling getActivity().
        return activity;
    }

    @Override
    public FragmentManager getPagerFragmentManager() {
        // The child manager ties any fragments added through it to this fragment rather than to
        // the activity.
        return getChildFragmentManager();
    }

    @Override
    public RecyclerIndicatorView getRecIndicator() {
        return recIndicator;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

}
