/*
 * Shows a two-level category page: a vertical tab list of first-level categories beside a vertical
 * pager whose pages hold each category's second-level entries, with a search box, a loading panel
 * and a reload panel. inflateLayout stores the tab layout, pager and activity in static fields,
 * and onCreateView binds the views and calls loadDataIfReady. Once the page is visible,
 * loadDataIfReady fills the search hint and starts loadCategories if no adapter is attached yet.
 * loadCategories fetches the categories off the main thread, builds one tab and one page per
 * entry, and hands them to the static setTabData and setLevel2Data; a failure shows the reload
 * panel. onDestroyView cancels the request and clears the static fields.
 */
package com.brileren.shoppingguide.page.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app668912.R;
import com.brileren.shoppingguide.model.db.Goods_Search_Hot_New;
import com.brileren.shoppingguide.net.ApiClient;
import com.brileren.shoppingguide.net.ApiParams;
import com.brileren.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.brileren.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.brileren.shoppingguide.page.index.category.util.StringUtil;
import com.brileren.shoppingguide.page.index.category1.adapter.CategoryLevel1TabAdapter;
import com.brileren.shoppingguide.page.index.category1.adapter.CategoryLevel2FgAdapter;
import com.brileren.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.brileren.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.brileren.shoppingguide.page.index.category1.widget.VerticalViewPager;
import com.brileren.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabItemView;
import com.brileren.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.brileren.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.brileren.shoppingguide.page.search.GoodsSearchProActivity;
import com.brileren.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.brileren.shoppingguide.util.device.DensityUtils;
import com.brileren.shoppingguide.util.device.LogUtil;
import com.xckj.stat.sdk.tracking.StatAgent;

import rx.Subscription;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The click listener has no handled IDs. The swipe-to-refresh callback reruns the whole category
 * load.
 */
public class IndexCategoryPro1Fg extends BaseChildFragment implements View.OnClickListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener {

    @Bind (R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    @Bind (R.id.linear_loading)
    LinearLayout linearLoading;
    /**
     * These four fields are static so the static setTabData and setLevel2Data can reach them. They
     * hold whatever the most recent inflateLayout and loadCategories assigned, until onDestroyView.
     */
    static VerticalViewPager viewPager;
    static FragmentActivity activity;
    @Bind (R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;//整个搜索框容器
    @Bind (R.id.tv_search_keyword)
    TextView tvSearch;//搜索框文字
    /**
     * The hot search entry chosen by updateSearchHint, sent to the search screen on a click; the
     * click replaces it with a default entry when it has no name.
     */
    Goods_Search_Hot_New hotSearch;
    static VerticalTabLayout tabLayout;
    static CategoryLevel2FgAdapter adapter;
    @Bind (R.id.image_error_reminder)
    ImageView imageErrorReminder;//联网失败展示
    @Bind (R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind (R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind (R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * Holds only the subscription of the most recent loadCategories call, which onDestroyView
     * cancels.
     */
    private Subscription categoryCall;

    public static IndexCategoryPro1Fg newInstance() {
        // The arguments bundle is empty; the fragment reads nothing from it.
        Bundle args = new Bundle();
        IndexCategoryPro1Fg fragment = new IndexCategoryPro1Fg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void loadDataIfReady() {
        // Loads only once inflateLayout has set isPrepared and the page is visible. An attached adapter
        // means a request was already started, so none is repeated here. Because loadCategories
        // attaches the adapter before the request, a failed load is retried only through the
        // reload button or onRefresh.
        if (isVisible && isPrepared) {
            updateSearchHint();

            try {
                //判断适配器是否为null
                if (viewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }

        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Starts page timing under the same page name that onInvisible ends with.
        StatService.onPageStart(getActivity().getApplicationContext(), "超级分类");//百度统计
        StatAgent.onPageStart(getClass().getSimpleName() + "超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The end call is guarded by the base class flag isPageStarted. getActivity() returns null
        // once the fragment is detached, so the resulting exception is caught and logged.
        if (isPageStarted) {
            try {
                StatService.onPageEnd(getActivity().getApplicationContext(), "超级分类");//百度统计
                StatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must follow super.onCreateView, which returns the view the fields are bound from, and
        // precede loadDataIfReady, whose callees use the bound views.
        ButterKnife.bind(this, view);
        loadDataIfReady();//懒加载
        return view;
    }

    /*
    更新搜索框内容
     */
    private void updateSearchHint() {
        // Skipped while the views are unbound, both before binding and after unbinding in onDestroyView.
        if (tvSearch != null) {
            // Shared list filled elsewhere; it must be non-null here because size() is called on
            // it.
            List<Goods_Search_Hot_New> hotSearchList = IndexHomePresenter.hotSearchList;
            LogUtil.debug("IndexCategoryPro1Fg-hotSearchList-->" + hotSearchList.size());


            // Starts from a blank entry so that hotSearch is never null after this method.
            hotSearch = new Goods_Search_Hot_New();

            //设置指定搜索词
            for (Goods_Search_Hot_New gshn : hotSearchList) {
                // The last entry with assign equal to 1 wins: for assign values [0, 1, 1] the
                // third entry is kept. With no match the blank entry stays, and an empty name
                // falls back to the default text.
                if (gshn.getAssign() == 1)
                    hotSearch = gshn;
            }
            String name = hotSearch.getName();
            if (!TextUtils.isEmpty(name)) {
                tvSearch.setText(name);
            } else {
                tvSearch.setText("搜索");
            }

        }
    }

    @Override
    protected void initViews() {
        //搜索框点击
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the static activity set in inflateLayout rather than getActivity().
                Intent intent = new Intent(activity, GoodsSearchProActivity.class);
                Bundle bundle = new Bundle();

                // With no usable hint, a default entry of type 0 and assign 1 is built and kept in
                // hotSearch, so later clicks reuse it. Both branches send the entry under the same
                // extra key.
                if (hotSearch == null || hotSearch.getName() == null || hotSearch.getName().equals("")) {
                    hotSearch = new Goods_Search_Hot_New();
                    hotSearch.setDescribe("搜索");
                    hotSearch.setName("搜索");
                    hotSearch.setType(0);
                    hotSearch.setAssign(1);
                    bundle.putSerializable("intent_search_data_from", hotSearch);
                } else {
                    bundle.putSerializable("intent_search_data_from", hotSearch);
                }
                intent.putExtras(bundle);
                LogUtil.debug("IndexCategoryPro1Fg-searchClick-intent--getDescribe->" + hotSearch.getDescribe());
                LogUtil.debug("IndexCategoryPro1Fg-searchClick-intent--getName->" + hotSearch.getName());

                activity.startActivity(intent);
            }
        });
        /*
        tab 点击事件
         */
        bindTabListeners();
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The static tabLayout, viewPager and activity must be assigned before loadDataIfReady, which
        // uses them.
        rootView = inflater.inflate(R.layout.fragment_index_category_pro1, container, false);
        tabLayout = rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = rootView.findViewById(R.id.vertical_viewpager_category_level1);
        activity = getActivity();

        // Set before onCreateView calls loadDataIfReady so the first call can load if the page is already visible.
        isPrepared = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a request still on its way, since its views are going; a rebuilt view loads again.
        if (categoryCall != null) categoryCall.unsubscribe();
        // The static fields outlive this view, so they are cleared here. Afterwards setLevel2Data
        // finds no adapter and does nothing.
        viewPager = null;
        tabLayout = null;
        activity = null;
        adapter = null;
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void bindTabListeners() {
        // Tab and pager mirror each other: tapping tab 3 calls setCurrentItem(3), and swiping to
        // page 3 calls setTabSelected(3). This stays correct only because tab i and page i come
        // from the same response entry.
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(VerticalTabItemView tab, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(VerticalTabItemView tab, int position) {
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }
        });
    }

    /*
   请求网络数据
   */
    private void loadCategories() {
        linearLoading.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the content's layout space while the loading panel shows.
        linearCategoryBase.setVisibility(View.INVISIBLE);

        // An empty adapter is attached before the request so loadDataIfReady sees a non-null adapter and
        // starts no second request. Data arrives later through setLevel2Data.
        List<CategoryLevel2Base> categoryLevel2s = new ArrayList<>();
        // Each call replaces the adapter, so a reload or refresh starts from an empty pager.
        adapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), categoryLevel2s);
        viewPager.setAdapter(adapter);
        //页面间距
        viewPager.setPageMargin(DensityUtils.dp2px(80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));
        // Hides a reload panel left from an earlier failure before retrying.
        linearErrorReload.setVisibility(View.GONE);

        Map<String, Object> parameterTag = new HashMap<>();
        // Each parameter value passes through ApiParams.encode, and ApiParams.build then combines
        // the map with the activity into the request parameters.
        parameterTag.put("r", ApiParams.encode("home/agg-class"));
        parameterTag.put("type", ApiParams.encode("0"));
        // The request runs on the io scheduler, and the callbacks run on the Android main thread
        // so they can change views.
        categoryCall = ApiClient.create("http://mapi.example/").
                getCategoryPro(ApiParams.build(parameterTag, getActivity())).
                subscribeOn(Schedulers.io()).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new rx.functions.Action1<ResponseCategoryPro>() {
                    @Override
                    public void call(ResponseCategoryPro categoryPro) {
                        if (categoryPro != null) {
                            LogUtil.debug("IndexCategoryPro1Fg--call---->" + categoryPro.getStatus());
                            List<ResponseCategoryPro.DataBean> mData = categoryPro.getData();//请求接口所得的原始数据
                            List<CategoryLevel1> categoryLevel1s = new ArrayList<>();
                            List<CategoryLevel2Base> categoryLevel2Bases = new ArrayList<>();
                            // Entry i yields tab i and page i, which keeps tab and page positions
                            // aligned. mData and each entry's sub-class list must be non-null
                            // because both are iterated directly.
                            for (int i = 0; i < mData.size(); i++) {
                                ResponseCategoryPro.DataBean dataBean = mData.get(i);
                                //一级分类
                                CategoryLevel1 categoryLevel1 = new CategoryLevel1();
                                categoryLevel1.setC_id(dataBean.getCid());
                                categoryLevel1.setTitle(dataBean.getName());
                                categoryLevel1s.add(categoryLevel1);

                                //二级分类
                                String name = dataBean.getName();
                                CategoryLevel2Base categoryLevel2Base = new CategoryLevel2Base();
                                List<CategoryLevel2> categoryLevel2s = new ArrayList<>();


                                //一级分类名称项
                                if (!StringUtil.isEmpty(name)) {
                                    categoryLevel2Base.setC_id(dataBean.getCid());
                                    categoryLevel2Base.setC_name(name);
                                    CategoryLevel2 c = new CategoryLevel2();
                                    c.setParentPosition(i);
                                    c.setC_id(dataBean.getCid());
                                    c.setItem_type(4);
                                    c.setTitle(dataBean.getName());
                                    c.setJump_type(dataBean.getJump_type());
                                    c.setJump_value(dataBean.getJump_value());
                                    categoryLevel2s.add(c);
                                }
                                //大图类型
                                String banner = dataBean.getBanner();
                                // An optional banner item (type 2) follows the header. For
                                // example, an entry with a name, no banner and three sub-classes
                                // yields items of types [4, 1, 1, 1].
                                if (!StringUtil.isEmpty(banner)) {
                                    CategoryLevel2 c = new CategoryLevel2();
                                    c.setParentPosition(i);
                                    c.setC_id(dataBean.getCid());
                                    c.setItem_type(2);
                                    c.setTitle(dataBean.getName());
                                    c.setPic(banner);
                                    c.setJump_type(dataBean.getJump_type());
                                    c.setJump_value(dataBean.getJump_value());
                                    categoryLevel2s.add(c);
                                }
                                // One type 1 item per sub-class, carrying the sub-class's own
                                // name, icon and jump data but the parent's ID. Every item records
                                // i as parentPosition.
                                for (ResponseCategoryPro.DataBean.SubClassBean bean : dataBean.getSub_class()) {
                                    CategoryLevel2 c = new CategoryLevel2();
                                    c.setParentPosition(i);
                                    c.setC_id(dataBean.getCid());
                                    c.setItem_type(1);
                                    c.setTitle(bean.getName());
                                    c.setPic(bean.getIcon());
                                    c.setJump_type(bean.getJump_type());
                                    c.setJump_value(bean.getJump_value());
                                    categoryLevel2s.add(c);
                                }

                                categoryLevel2Base.setCategoryLevel2(categoryLevel2s);
                                categoryLevel2Bases.add(categoryLevel2Base);
                            }

                            // The content becomes visible only after a parsed response; a failure
                            // leaves it INVISIBLE under the reload panel.
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);

                            setTabData(categoryLevel1s);
                            setLevel2Data(categoryLevel2Bases);
                        } else showErrorView();

                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error from the request or from the parsing in the success callback
                        // ends here.
                        showErrorView();
                        LogUtil.debug("IndexCategoryPro1Fg_call---HTTP_ERROR->" + "异常");
                        LogUtil.error("IndexCategoryPro1Fg_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });
    }

    /*
   加载失败界面
    */
    private void showErrorView() {
        // Checking linearErrorReload alone covers the other bound views, because bind and unbind
        // set all of them together. The reload button's listener is replaced on each failure, and
        // tapping it reruns the full load.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
        }
    }

    /*
    设置一级　Tab数据
     */
    public static void setTabData(List<CategoryLevel1> tabs) {
        // Each tab is 45 dp high. The static activity and tabLayout must already be set by
        // inflateLayout.
        tabLayout.setTabHeight(DensityUtils.dp2px(45.0F));
        CategoryLevel1TabAdapter tabAdapter = new CategoryLevel1TabAdapter(activity, tabs);
        tabLayout.setTabAdapter(tabAdapter);
    }

    /*
  返回键以外的按键返回true
   */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Returns false only for the back key and true for every other key code; event is not
        // read.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    /*
    设置二级数据源
     */
    public static void setLevel2Data(List<CategoryLevel2Base> categoryLevel2Bases) {
        // The adapter is null before the first load and after onDestroyView; data arriving then is
        // dropped.
        if (adapter != null) {
            adapter.setData(categoryLevel2Bases);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No view IDs are handled, so every click falls through.
            default:
                break;
        }

    }

    /*
 重新加载分类数据
 */
    @Override
    public void onRefresh() {
        // Replaces the adapter with an empty one and requests the categories again, like the
        // reload button.
        loadCategories();
    }
}
