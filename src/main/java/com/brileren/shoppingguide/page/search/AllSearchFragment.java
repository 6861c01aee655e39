/*
 * Hosts a search page whose data work is delegated to AllSearchPresenter, and offers to search for
 * text found on the clipboard. The layout is inflated in inflateRootView, bound in onCreateView
 * and unbound in onDestroyView. The presenter reaches the views through the AllSearchView getters.
 * lazyLoad asks the presenter for data only once initView has set isPrepared and the page is
 * visible. When the page becomes visible, and on resumes while it stays visible, the clipboard is
 * compared with the cached last keyword, and a confirm dialog can start a search.
 */
package com.brileren.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app668912.R;
import com.brileren.shoppingguide.model.db.Goods_Search_Hot_New;
import com.brileren.shoppingguide.page.search.presenter.AllSearchPresenter;
import com.brileren.shoppingguide.page.search.presenter.AllSearchPresenterImpl;
import com.brileren.shoppingguide.ui.fragment.base.BaseFragment;
import com.brileren.shoppingguide.ui.widget.CleanableEditText;
import com.brileren.shoppingguide.ui.widget.dialog.ConfirmDialog;
import com.brileren.shoppingguide.data.cache.SearchKeywordCache;
import com.brileren.shoppingguide.util.device.ClipboardUtil;
import com.brileren.shoppingguide.util.device.KeyboardUtil;
import com.xckj.stat.sdk.tracking.StatAgent;

/**
 * - 聚合搜索
 */

public class AllSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        OnItemClickListener, AllSearchView {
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
    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout linearRightIconSearchAll;
    private AllSearchPresenter presenter;
    private static String logTag = AllSearchFragment.class.getSimpleName();
    /**
     * Gates the clipboard check in onResume, so resumes repeat the check only while the page
     * counts as visible.
     */
    private boolean hasBeenVisible = false; //是否已执行 onVisible()，隐藏时重置

    /**
     * Stores the tag in the arguments bundle under "category_tag", which Android keeps when it
     * recreates the fragment.
     */
    public static AllSearchFragment newInstance(String category_tag) {
        Bundle args = new Bundle();
        args.putString("category_tag", category_tag);
        AllSearchFragment mFragment = new AllSearchFragment();
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound into the view the base class returns, so every @Bind field is null until
        // this line runs and again after onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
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
        //获取粘贴板内容
        applyClipboardKeyword();
        // Set after the check has run; from now until onInvisible, each onResume repeats the
        // check.
        hasBeenVisible = true;
        StatAgent.onPageStart(logTag);
    }

    /**
     * 处理粘贴板内容
     */
    private void applyClipboardKeyword() {
        // Shows the dialog only when the clipboard holds non-empty text that differs from the
        // cached keyword. For example, cached "shoes" and clipboard "bag" gives a dialog and
        // caches "bag"; on the next check the clipboard still reads "bag", so nothing is shown.
        String mKeyword = SearchKeywordCache.getLastKeyword();
        String clipboard = ClipboardUtil.getClipboardText();
        if (!mKeyword.equals(clipboard) && clipboard != null && !clipboard.equals("")) {
            //显示搜索提示弹窗
            showSearchDialog(clipboard);
            //保存
            SearchKeywordCache.saveLastKeyword(clipboard);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //第二次可见时，执行复制文本内容判定
        if (hasBeenVisible) {
            applyClipboardKeyword();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends tracking only when the base class marks the page as started, which keeps
        // onPageStart and onPageEnd paired.
        if (isStatPageStarted) {
            StatAgent.onPageEnd();
        }
        // Reset so that resumes while the page is hidden do not trigger the clipboard check.
        hasBeenVisible = false;
    }

    @Override
    protected void lazyLoad() {
        // Both conditions must hold. initView and the visibility change each call this, so
        // loadData runs on whichever comes second. There is no loaded flag, so each call with both
        // conditions true loads again.
        if (!isVisibleToUser || !isPrepared) {
            return;
        }
        presenter.loadData();
    }

    @Override
    protected void initView() {
        // The back button hides the soft keyboard while the field is still bound, then finishes
        // the host activity.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtSearchKeyword != null) {
                    KeyboardUtil.hideSoftInput(edtSearchKeyword, 0);
                }
                hostActivity.finish();
            }
        });
        // The page is marked prepared only here, after the views are wired; lazyLoad is then tried
        // at once in case the page is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // lazyLoad calls this presenter without a null check, so it must exist before initView
        // runs.
        presenter = new AllSearchPresenterImpl(AllSearchFragment.this);
    }

    /**
     * 提示搜索
     */
    private void showSearchDialog(final String keyword) {
        // No dialog is shown without a host activity to own it, but the caller still caches the
        // clipboard text.
        if (hostActivity != null) {
            String mSearch = "" + keyword + "";
            SpannableString mSpanTexts = new SpannableString(mSearch);
            ForegroundColorSpan spanTexts = new ForegroundColorSpan(Color.parseColor(""));
            mSpanTexts.setSpan(spanTexts, 6, mSearch.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ConfirmDialog.Builder mDialog = new ConfirmDialog.Builder(hostActivity);
            mDialog.setMessage(mSpanTexts);
            // Confirming wraps the keyword in a Goods_Search_Hot_New with act 1 and the keyword as
            // both name and description, then hands it to presenter.search.
            mDialog.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Goods_Search_Hot_New mSearchKeyword = new Goods_Search_Hot_New();
                    mSearchKeyword.setAct(1);
                    mSearchKeyword.setName(keyword);
                    mSearchKeyword.setDescribe(keyword);
                    //请求数据
                    if (presenter != null) {
                        presenter.search(mSearchKeyword);
                    }
                }
            });
            // Declining only closes the dialog; the keyword stays cached, so the same clipboard
            // text is not offered again.
            mDialog.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mDialog.create().show();
        }
    }
    public String getInputKeyword() {
        // Returns the field text trimmed, or an empty string when the field is unbound; for
        // example, "  shoes " gives "shoes".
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
        // Null or empty keywords are ignored. Otherwise the views are used without a null check,
        // so call this only while they are bound.
        if (keyword == null || keyword.equals("") || keyword.length() <= 0) {
            return;
        } else {
            Goods_Search_Hot_New mSearchKeyword = new Goods_Search_Hot_New();
            mSearchKeyword.setAct(1);
            mSearchKeyword.setName(keyword);
            mSearchKeyword.setDescribe(keyword);
            // Fills the edit box and the text view and moves the cursor to the end. The keyword
            // object then goes to presenter.setSearchKeyword rather than presenter.search.
            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            edtSearchKeyword.setSelection(keyword.length());
            //调用presenter方法，传入关键字
            presenter.setSearchKeyword(mSearchKeyword);
        }
    }

    /**
     * These getters let the presenter read and change the bound views; each returns null before
     * binding and after onDestroyView.
     */
    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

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
    public LinearLayout getLinearRightIconSearchAll() {
        return linearRightIconSearchAll;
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
        // Runs the ViewBinder's unbind, which nulls the six view fields.
        ButterKnife.unbind(this);
    }
}
