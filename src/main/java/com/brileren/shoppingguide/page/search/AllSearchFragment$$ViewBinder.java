/*
 * Copies view references from an inflated layout into the fields of an AllSearchFragment, and
 * later clears them. bind looks up each of the six ids in the source, casts the view to the
 * field's declared type and assigns it. unbind nulls the same six fields, so the fragment no
 * longer refers to the views once its view is destroyed.
 */
package com.brileren.shoppingguide.page.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app668912.R;
import com.brileren.shoppingguide.ui.widget.CleanableEditText;

/**
 * @desc : ButterKnife.ViewBinder 实现类，用于绑定 View 和 Fragment
 * @desc : 聚合搜索
 */

public class AllSearchFragment$$ViewBinder<T extends AllSearchFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup goes through findRequiredView. If the layout lacks any of these ids, the call
     * fails here with an error naming the quoted field, instead of leaving a null field for later
     * code to hit.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.linear_left_back = finder.castView((View) finder.findRequiredView(source, R.id.linear_left_back, "field 'linear_left_back'"), R.id.linear_left_back, "field 'linear_left_back'");
        target.linearSearchEditBac = finder.castView((View) finder.findRequiredView(source, R.id.linear_search_keyword_bac, "field 'linearSearchEditBac'"), R.id.linear_search_keyword_bac, "field 'linearSearchEditBac'");
        target.edtSearchKeyword = finder.castView((View) finder.findRequiredView(source, R.id.edt_search_keyword, "field 'edtSearchKeyword'"), R.id.edt_search_keyword, "field 'edtSearchKeyword'");
        target.linearSearchTvBac = finder.castView((View) finder.findRequiredView(source, R.id.linear_search_keyword_tv_bac, "field 'linearSearchTvBac'"), R.id.linear_search_keyword_tv_bac, "field 'linearSearchTvBac'");
        target.tvSearchKeyword = finder.castView((View) finder.findRequiredView(source, R.id.tv_search_keyword, "field 'tvSearchKeyword'"), R.id.tv_search_keyword, "field 'tvSearchKeyword'");
        target.linearRightIconSearchAll = finder.castView((View) finder.findRequiredView(source, R.id.linear_right_icon_search_all, "field 'linearRightIconSearchAll'"), R.id.linear_right_icon_search_all, "field 'linearRightIconSearchAll'");
    }

    /**
     * Must null every field that bind assigns; a field added to bind but not here keeps its view
     * referenced.
     */
    @Override
    public void unbind(T target) {
        target.linear_left_back = null;
        target.linearSearchEditBac = null;
        target.edtSearchKeyword = null;
        target.linearSearchTvBac = null;
        target.tvSearchKeyword = null;
        target.linearRightIconSearchAll = null;
    }
}
