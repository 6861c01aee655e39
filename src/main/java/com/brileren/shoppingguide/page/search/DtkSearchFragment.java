/*
 * Shows a search page with hot words, category words, search history and a related-word list, and
 * leaves the data work to DtkSearchPresenter. The layout is inflated in inflateRootView, bound in
 * onCreateView and unbound in onDestroyView. The presenter reaches each view through the
 * DtkSearchView getters and can read the host activity's launch intent. Words and history load
 * once, lazily, when the page is both prepared and visible, while history is refreshed on every
 * resume.
 */
package com.brileren.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app668912.R;
import com.brileren.shoppingguide.model.db.Goods_Search_Hot_New;
import com.brileren.shoppingguide.page.search.presenter.DtkSearchPresenter;
import com.brileren.shoppingguide.page.search.presenter.DtkSearchPresenterImpl;
import com.brileren.shoppingguide.ui.fragment.base.BaseFragment;
import com.brileren.shoppingguide.ui.widget.CleanableEditText;
import com.brileren.shoppingguide.util.device.KeyboardUtil;
import com.xckj.stat.sdk.tracking.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * - 搜索
 */

public class DtkSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        OnItemClickListener, DtkSearchView {
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;
    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;
    //搜索历史
    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;
    //热门搜索
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;
    //分类热搜
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;
    //历史搜索记录
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;
    private DtkSearchPresenter presenter;
    private static String logTag = DtkSearchFragment.class.getSimpleName();
    private boolean isDataLoaded = false; //是否已加载过数据，加载过则不再重复加载


    /**
     * Keeps the tag in the arguments bundle under "category_tag", so it is restored with the
     * fragment.
     */
    public static DtkSearchFragment newInstance(String category_tag) {
        Bundle args = new Bundle();
        args.putString("category_tag", category_tag);
        DtkSearchFragment mFragment = new DtkSearchFragment();
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding follows the base call, so the ViewBinder can resolve all nineteen ids in the
        // returned view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Unlike AllSearchFragment, becoming visible here only starts page tracking; there is no
        // clipboard check.
        StatAgent.onPageStart(logTag);
    }


    @Override
    public void onResume() {
        super.onResume();
        // History is reloaded on every resume regardless of isDataLoaded, so it can change after
        // the first load while the words are fetched only once.
        presenter.refreshSearchHistory();
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends tracking only when the base class marks the page as started, which keeps
        // onPageStart and onPageEnd paired.
        if (isStatPageStarted) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        // initView and visibility changes both call this. The first call with the page prepared
        // and visible loads words and history. isDataLoaded then stops every later call, including
        // after the page is hidden and shown again.
        if (!isVisibleToUser || !isPrepared || isDataLoaded) {
            return;
        }
        presenter.loadSearchWords();
        presenter.loadSearchHistory();
        // Set once both requests have been issued; their results do not affect it.
        isDataLoaded = true;
    }

    @Override
    protected void initView() {
        // The back button hides the soft keyboard while the field is bound, then finishes the host
        // activity.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtSearchKeyword != null) {
                    KeyboardUtil.hideSoftInput(edtSearchKeyword, 0);
                }
                hostActivity.finish();
            }
        });
        // The page is marked prepared here, after the views are wired, and lazyLoad is tried at
        // once in case the page is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // lazyLoad and onResume call the presenter without a null check, so it must be created
        // before either runs.
        presenter = new DtkSearchPresenterImpl(this);
    }

    public String getInputKeyword() {
        // Returns the field text trimmed, or an empty string once the field is unbound; for
        // example, " bag " gives "bag".
        String mKeyword = "";
        if (edtSearchKeyword != null) {
            mKeyword = edtSearchKeyword.getText().toString() + "";
            mKeyword = mKeyword.trim();
        }
        return mKeyword;
    }

    /**
     * 传递关键字
     */
    public void setSearchKeyword(String keyword) {
        // Ignores null or empty input. Otherwise it fills both keyword views, puts the cursor
        // after the last character and calls presenter.search directly. The views are used without
        // a null check and must be bound.
        if (keyword == null || keyword.equals("") || keyword.length() <= 0) {
            return;
        } else {
            Goods_Search_Hot_New mSearchKeyword = new Goods_Search_Hot_New();
            mSearchKeyword.setAct(1);
            mSearchKeyword.setName(keyword);
            mSearchKeyword.setDescribe(keyword);
            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            edtSearchKeyword.setSelection(keyword.length());
            //调用presenter方法，传入关键字
            presenter.search(mSearchKeyword);
        }
    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    /**
     * Call only while the fragment is attached, since hostActivity is dereferenced directly.
     */
    @Override
    public Intent getHostIntent() {
        return hostActivity.getIntent();
    }

    /**
     * The remaining getters expose the bound views to the presenter and return null before binding
     * and after onDestroyView.
     */
    @Override
    public CleanableEditText getEdtSearchKeyword() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getLinearSearchTvBac() {
        return linearSearchTvBac;
    }

    @Override
    public TextView getTvSearchKeyword() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getLinearRightIconSearch() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getLinearHotList() {
        return linearHotList;
    }

    @Override
    public LinearLayout getLinearCategoryList() {
        return linearCategoryList;
    }

    @Override
    public LinearLayout getLinearHistoryList() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getFlowlayoutSearchHot() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getFlowlayoutSearchCategory() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getFlowlayoutSearchHistory() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getLinearClearHistory() {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getLayoutSearchWordRelative() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getListRelativeSearchWord() {
        return list_relative_search_word;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all nineteen view fields through the ViewBinder.
        ButterKnife.unbind(this);
    }


}
