/*
 * Hosts the home page: a category ViewPager under a custom tab strip, a title bar with search and
 * footprint entries, and a drop-down category grid (the pop) with an animated arrow.
 * IndexHomePresenter fills these views through the IndexHomeViews getters, and the static getters
 * hand the float-button views to other code. The order of calls matters: inflateLayout stores the
 * static views, initPresenter creates the static presenter, and initViews then wires listeners and
 * has the presenter build the page and load data. Whether the pop is open is tracked both by
 * popState and by the visibility of todayPopLayout, and togglePop keeps the two in step.
 */
package com.brileren.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app668912.R;
import com.brileren.shoppingguide.cache.prefs.CategoryIdStore;
import com.brileren.shoppingguide.model.db.Today_Classify;
import com.brileren.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.brileren.shoppingguide.page.index.aindex.IndexActivity;
import com.brileren.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.brileren.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.brileren.shoppingguide.ui.widget.DragFloatView;
import com.brileren.shoppingguide.ui.widget.HackyViewPager;
import com.brileren.shoppingguide.ui.widget.MyGridView;
import com.brileren.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.brileren.shoppingguide.util.PageStatUtil;
import com.brileren.shoppingguide.util.device.DensityUtils;
import com.brileren.shoppingguide.util.device.LogUtil;
import com.xckj.stat.sdk.tracking.StatAgent;

import java.util.List;

/**
 * Home page fragment with a category ViewPager, a tab strip and a drop-down category grid (the
 * "pop"). Most views are static so the static helpers (handlePushNavigation, handleBackKey,
 * reloadData) can reach them without an instance; they point at whichever instance last ran
 * inflateLayout.
 */
public class IndexHomeFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeViews
{
    /**
     * This is an instance field, unlike the static views below. It is filled in initViews from the
     * inflated tab layout, so getTabLayout returns null before that.
     */
    private CustomTabLayout tabLayout;
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout titleTodayNewLayout, floatToTopLayout;
    private static View popCloseView, cutLineView;
    private static Animation deployAnimation, popAnimation, popDismissAnimation;
    private static ImageView todayDeployImage;
    private static LinearLayout todayPopLayout, floatBtnNumLayout;
    private static MyGridView todayGridView;
    private static TextView todayChoseTypeView, floatBtnNumCurrentView, floatBtnNumTotalView;
    /**
     * The host activity is captured in inflateLayout. It is used to load animations, send stats
     * events and start activities from static code.
     */
    private static Activity activity;
    /**
     * 0 while the pop is closed or closing, 1 while it is open; set in togglePop and reset in
     * initViews.
     */
    private static int popState;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac;
    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;

    @Bind(R.id.linear_tab_pick)
    LinearLayout linear_tab_pick;
    @Bind(R.id.tv_tab_pick)
    TextView tv_tab_pick;

    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    /**
     * Static so that reloadData can reach it. It stays null until initPresenter runs, and each new
     * instance replaces it.
     */
    private static IndexHomePresenter presenter;
    /**
     * Public and static so other classes can switch pages. It points at the pager of the instance
     * that ran inflateLayout most recently.
     */
    public static HackyViewPager viewPager;
    /**
     * handlePushNavigation sets this to whether it acted, and onDestroyView clears it.
     */
    public static boolean todayPopShown = false;

    /**
     * 推送跳转时收起弹窗，并切换到推送指定分类所在的页面
     */
    public static void handlePushNavigation()
    {
        // Only acts when a push asked for navigation and inflateLayout has already run; otherwise
        // nothing changes and IndexActivity.pushNavigate stays set.
        todayPopShown = todayPopLayout != null && IndexActivity.pushNavigate;
        if (todayPopShown) {
            togglePop(false);
            // Falls back to page 0 when the list is null or empty, or when no entry matches the
            // stored cid.
            int currentPage = 0;
            List<Today_Classify> todayClassifyList = IndexHomePresenter.todayClassifyList;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                LogUtil.log("push-todayClassifyList-->" + todayClassifyList.size());
                String cid = CategoryIdStore.get();
                // Scans the whole list without breaking, so when several entries share the stored
                // cid the last index wins. For example, with cids 5, 9, 12 and a stored "9", the
                // page becomes 1.
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    Today_Classify classify = todayClassifyList.get(i);
                    // The cid is turned into a string by concatenation so it can be compared with
                    // the stored string id.
                    if ((classify.getCid() + "").equals(cid)) {
                        currentPage = i;
                    }
                }
            }
            LogUtil.log("push-currentPage-->" + currentPage);
            // The flag is cleared before switching pages, so the same push request is not handled
            // a second time.
            IndexActivity.pushNavigate = false;
            // Passing true asks the pager for a smooth scroll to the target page.
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LogUtil.log("IndexHomeFragment_onResume---->");
    }

    public static View getDividerView()
    {
        return cutLineView;
    }

    public static RelativeLayout getFloatBtnLayout()
    {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatBtnNumLayout()
    {
        return floatBtnNumLayout;
    }

    public static TextView getFloatBtnNumCurrentView()
    {
        return floatBtnNumCurrentView;
    }

    public static TextView getFloatBtnNumTotalView()
    {
        return floatBtnNumTotalView;
    }

    public static LinearLayout getFloatToTopLayout()
    {
        return floatToTopLayout;
    }

    public static void reloadData()
    {
        presenter.loadData();
    }

    public static boolean handleBackKey(int keyCode, KeyEvent event)
    {
        // Starts as true, so any key other than back is reported as handled. The method returns
        // false only for a back press while the pop is hidden.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (todayPopLayout.isShown()) { //如果弹窗显示了， 将其隐藏
                togglePop(false);   //回退关闭弹窗
            } else {
                handled = false;
            }
        }
        return handled;
    }

    private void setupPopGrid()
    {
        // The presenter refills the grid on every opening, because this method runs from the
        // deploy click just before togglePop(true).
        presenter.initClassifyGrid();

        // Replaces any earlier listener, so opening the pop again and again still leaves a single
        // listener.
        todayGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(
                    AdapterView<?> parent, View view, int position, long id
            )
            {
                // The grid position is used directly as the page index, so the grid order is
                // expected to match the pager order.
                selectPage(position);
                floatBtnLayout.setVisibility(View.GONE);
            }
        });
    }

    private void onSearchClick()
    {

        // Records the stats event, then closes the pop before the presenter handles the search.
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        togglePop(false);
        presenter.toSearch();
    }

    private void onFootClick()
    {
        StatAgent.onEvent(activity, "linear_click_index_to_foot", "index_to_foot");
        togglePop(false);
        // Opens BrowseGoodsActivity from the host activity, after closing the pop.
        Intent intent = new Intent(getActivity(), BrowseGoodsActivity.class);
        activity.startActivity(intent);
    }

    private void selectPage(int page)
    {
        // Closes the pop first so it does not cover the chosen page. togglePop does nothing if the
        // pop is already hidden.
        togglePop(false);
        viewPager.setCurrentItem(page, true);
    }

    public static IndexHomeFragment newInstance(String tag)
    {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens or closes the pop with animations. The close path runs only while todayPopLayout is
     * shown, so repeated close calls do nothing.
     */
    private static void togglePop(boolean isOpen)
    {
        if (isOpen) {
            // The open path runs only from the deploy click, which loads deployAnimation just
            // before, so reset() has an object to act on. A fresh 0-to-180 rotation is then loaded
            // for the arrow.
            deployAnimation.reset();
            deployAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            todayDeployImage.startAnimation(deployAnimation);
            // The layout is made visible before the grid's show animation starts, so that
            // animation plays inside a visible parent.
            todayPopLayout.setVisibility(View.VISIBLE);
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            todayGridView.startAnimation(popAnimation);
            todayChoseTypeView.setVisibility(View.VISIBLE);
            popState = 1;
            // The float buttons are hidden while the pop covers the page.
            floatBtnLayout.setVisibility(View.GONE);
        } else {
            // isShown also requires every ancestor to be visible, so if a parent is hidden,
            // closing does nothing as well.
            if (todayPopLayout.isShown()) {
                deployAnimation.reset();
                deployAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                todayDeployImage.startAnimation(deployAnimation);
                popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                todayGridView.startAnimation(popAnimation);
                popDismissAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                // The listener is attached right after startAnimation. The animation only begins
                // on the next drawn frame, so the start and end callbacks still arrive.
                popAnimation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        todayChoseTypeView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        // When the dismiss animation ends, popCloseView is made clickable again
                        // and only then is the layout hidden.
                        popCloseView.setClickable(true);
                        todayPopLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {
                    }
                });
                // popState drops to 0 at once while the layout stays visible until the animation
                // ends. A deploy click during closing therefore takes the open branch.
                popState = 0; // 隐藏今日上新列表
            }
        }
    }


    /**
     * onVisible calls this with true and onInvisible calls it with false.
     */
    public interface VisibilityListener
    {
        void onVisibleChanged(boolean visibility);

    }

    /**
     * Null unless it is assigned; both callers check for null before using it.
     */
    private VisibilityListener visibilityListener;

    @Override
    protected void initViews()
    {
        // The tab layout is inflated with attachToRoot false and then added to the tab frame by
        // hand; the tab strip is looked up inside it.
        tab.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        tabLayout = tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        // The scroll offset is the negative of 28 dp converted to pixels by DensityUtils.dp2px.
        int scrollOffset = -DensityUtils.dp2px(28.0);
        tabLayout.setScrollOffset(scrollOffset);
        // These presenter calls need the views set in inflateLayout and the presenter created in
        // initPresenter.
        presenter.initPage();
        presenter.loadData();
        presenter.initTitle();

        presenter.initFloatAd();

        // Both title entries share this fragment's onClick, which picks the action by view id.
        linearTitleSearchBac.setOnClickListener(this);
        linearTitleFoot.setOnClickListener(this);

        /**
         *  0是 弹窗关闭 1 弹窗打开
         */
        popState = 0;

        // Tapping the close area or the pop background closes the pop, the same as the back key
        // does.
        popCloseView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                togglePop(false);
            }
        });

        /**
         *  关闭弹窗
         */
        todayPopLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                togglePop(false);
            }
        });

        /**
         *  展开或关闭弹窗
         */
        linearTodayDeploy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Loads the 0-to-180 rotation before branching. On the close branch, togglePop
                // replaces it with the 180-to-360 rotation.
                IndexHomeFragment.deployAnimation = AnimationUtils.loadAnimation(activity,
                        R.anim.anim_rorate_deploy_0_180);
                todayDeployImage.setAnimation(deployAnimation);
                if (popState == 0) {  // 关闭状态 显示
                    // The grid is filled before the pop opens, so the pop shows the current
                    // categories.
                    setupPopGrid();
                    togglePop(true);    //展示弹窗
                } else if (popState == 1) { // 显示状态 关闭
                    togglePop(false);   //隐藏弹窗
                    viewPager.setFocusable(false);
                }
            }
        });
        // setOnPageChangeListener holds a single listener, so this replaces any listener set
        // earlier.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(
                    int position, float positionOffset, int positionOffsetPixels
            )
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // The pick tab's label takes one colour on page 0 and another on any other page,
                // marking whether that tab's page is current.
                if (position == 0) {
                    tv_tab_pick.setTextColor(getContext().getResources().getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getContext().getResources().getColor(R.color.color_big_title));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
        linear_tab_pick.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Scrolls the tab strip back to its start before jumping to page 0, so the strip
                // and the pager agree.
                tabLayout.scrollTo(0, 0);
                selectPage(0);

            }
        });
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unbinding nulls only the @Bind fields; the static view fields are not touched here.
        ButterKnife.unbind(this);
        // The stored category id is reset to "-1" and the push flag is cleared, so a recreated
        // fragment starts without either.
        CategoryIdStore.set("-1");
        todayPopShown = false;
        LogUtil.log("IndexHomeFragment_onDestroyView---->");
    }

    @Override
    public Activity getHostActivity()
    {
        return activity;
    }

    @Override
    public void initPresenter()
    {
        presenter = new IndexHomePresenter(this);
    }

    /**
     * Left empty; data loading is started from initViews instead.
     */
    @Override
    protected void loadDataIfReady()
    {
    }


    @Override
    protected void onVisible()
    {
        super.onVisible();
        // Reports the page start and a page view under the home page label, then notifies the
        // listener if one is set.
        StatAgent.onPageStart(getClass().getSimpleName() + "_首页");
        PageStatUtil.recordPageView(getActivity(), "首页");
        LogUtil.log("IndexHomeFragment_onVisible--START-->tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibleChanged(true);
        }
    }

    @Override
    protected void onInvisible()
    {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibleChanged(false);
        }
        // The page end is reported only when the base-class flag isPageStarted is set.
        if (isPageStarted) {
            StatAgent.onPageEnd();
            LogUtil.log("IndexHomeFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    protected void inflateLayout(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    )
    {
        // Captured first, because togglePop, the stats calls and getHostActivity all use it.
        activity = getActivity();
        // Fills the static view fields. initViews and the static helpers read them, so this must
        // have run first.
        rootView = inflater.inflate(R.layout.fragment_index_home, container, false);

        // Each lookup overwrites a static field, so once a second instance inflates, the static
        // helpers act on that instance's views.
        viewPager = rootView.findViewById(R.id.viewpager);
        todayPopLayout = rootView.findViewById(R.id.layout_today_pop);
        todayDeployImage = rootView.findViewById(R.id.img_today_deploy);
        todayGridView = rootView.findViewById(R.id.grid_today_deploy_pop);
        todayChoseTypeView = rootView.findViewById(R.id.tv_today_chose_type);
        popCloseView = rootView.findViewById(R.id.view_pop_close);

        floatBtnNumCurrentView = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotalView = rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        // 置顶按钮
        floatToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);

        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);

        // 标题今日上新线性布局
        titleTodayNewLayout = rootView.findViewById(R.id.linear_title_today_new);
        // cutLineView is the view that getDividerView returns.
        cutLineView = rootView.findViewById(R.id.view_cut_line);

    }

    @Override
    public Fragment getFragment()
    {
        return this;
    }

    @Override
    public HackyViewPager getViewPager()
    {
        return viewPager;
    }

    @Override
    public MyGridView getTodayGridView()
    {
        return todayGridView;
    }

    @Override
    public TextView getSearchKeywordView()
    {
        return tvTitleSearchDesc;
    }

    @Override
    public ImageView getFloatImageView()
    {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getDragFloatView()
    {
        return dragFloatViewBase;
    }

    @Override
    public View getCutLineIndicatorView()
    {
        return viewCutLineIndicator;
    }

    /**
     * Returns null until initViews has filled the field.
     */
    @Override
    public CustomTabLayout getTabLayout()
    {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout()
    {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseLayout()
    {
        return linearFloatClose;
    }

    @Override
    public void onClick(View v)
    {
        // Only the search and footprint title views are given this listener; any other id matches
        // no case and does nothing.
        switch (v.getId()) {
            case R.id.linear_title_search_bac:    //搜索
                onSearchClick();
                break;
            case R.id.linear_title_foot:    //足迹
                onFootClick();
                break;
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    )
    {
        // Binds the @Bind fields to whatever view the base class returns, so that view must
        // contain every bound id.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        LogUtil.log("IndexHomeFragment_onCreateView---->");
        return view;
    }

    /**
     * 标题搜索的内容
     */
    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc;
}
