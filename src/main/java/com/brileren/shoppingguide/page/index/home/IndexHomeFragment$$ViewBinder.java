/*
 * Binds sixteen views of the home fragment's layout onto its package-visible fields and later
 * clears them. bind looks each id up in source, casts the view to the field's type and assigns it
 * to the target. unbind sets the same fields back to null. The quoted field names only label the
 * error raised when a lookup or cast fails.
 */
package com.brileren.shoppingguide.page.index.home;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app668912.R;
import com.brileren.shoppingguide.ui.widget.DragFloatView;

/**
 * The bound on T accepts IndexHomeFragment or any subclass, so every field it writes must be
 * visible from this package.
 */
public class IndexHomeFragment$$ViewBinder<T extends IndexHomeFragment> implements ButterKnife.ViewBinder<T>
{
    /**
     * Each id is fetched with findRequiredView, which fails instead of returning null when the id
     * is absent, so a layout lacking any of these ids stops binding. castView then converts the
     * view to the field's declared type and fails if the view is of another class.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // One scratch variable is reused for every lookup; only the field assignments keep the
        // views.
        View view;
        view = (View) finder.findRequiredView(source, R.id.linear_title_search_bac, "field 'linearTitleSearchBac'");
        target.linearTitleSearchBac = (LinearLayout) finder.castView(view, R.id.linear_title_search_bac, "field 'linearTitleSearchBac'");
        view = (View) finder.findRequiredView(source, R.id.tv_search_keyword, "field 'tvTitleSearchDesc'");
        target.tvTitleSearchDesc = (TextView) finder.castView(view, R.id.tv_search_keyword, "field 'tvTitleSearchDesc'");
        view = (View) finder.findRequiredView(source, R.id.linear_title_foot, "field 'linearTitleFoot'");
        target.linearTitleFoot = (LinearLayout) finder.castView(view, R.id.linear_title_foot, "field 'linearTitleFoot'");
        view = (View) finder.findRequiredView(source, R.id.linear_today_deploy, "field 'linearTodayDeploy'");
        target.linearTodayDeploy = (LinearLayout) finder.castView(view, R.id.linear_today_deploy, "field 'linearTodayDeploy'");
        view = (View) finder.findRequiredView(source, R.id.tab, "field 'tab'");
        target.tab = (FrameLayout) finder.castView(view, R.id.tab, "field 'tab'");
        view = (View) finder.findRequiredView(source, R.id.linear_tab, "field 'linearTab'");
        target.linearTab = (LinearLayout) finder.castView(view, R.id.linear_tab, "field 'linearTab'");
        view = (View) finder.findRequiredView(source, R.id.linear_tab_pick, "field 'linear_tab_pick'");
        target.linear_tab_pick = (LinearLayout) finder.castView(view, R.id.linear_tab_pick, "field 'linear_tab_pick'");
        view = (View) finder.findRequiredView(source, R.id.tv_tab_pick, "field 'tv_tab_pick'");
        target.tv_tab_pick = (TextView) finder.castView(view, R.id.tv_tab_pick, "field 'tv_tab_pick'");
        view = (View) finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'");
        target.imageErrorReminder = (ImageView) finder.castView(view, R.id.image_error_reminder, "field 'imageErrorReminder'");
        view = (View) finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'");
        target.tvErrorReminder = (TextView) finder.castView(view, R.id.tv_error_reminder, "field 'tvErrorReminder'");
        view = (View) finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'");
        target.btnErrorReload = (Button) finder.castView(view, R.id.btn_error_reload, "field 'btnErrorReload'");
        view = (View) finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'");
        target.linearErrorReload = (LinearLayout) finder.castView(view, R.id.linear_error_reload, "field 'linearErrorReload'");
        view = (View) finder.findRequiredView(source, R.id.drag_float_view_index_ad, "field 'dragFloatViewBase'");
        target.dragFloatViewBase = (DragFloatView) finder.castView(view, R.id.drag_float_view_index_ad, "field 'dragFloatViewBase'");
        view = (View) finder.findRequiredView(source, R.id.linear_float_close, "field 'linearFloatClose'");
        target.linearFloatClose = (LinearLayout) finder.castView(view, R.id.linear_float_close, "field 'linearFloatClose'");
        view = (View) finder.findRequiredView(source, R.id.image_float_index_ad, "field 'imageFloatContent'");
        target.imageFloatContent = (ImageView) finder.castView(view, R.id.image_float_index_ad, "field 'imageFloatContent'");
        // viewCutLineIndicator is declared as a plain View, so it is assigned directly without
        // castView.
        view = (View) finder.findRequiredView(source, R.id.view_cut_line_indicator, "field 'viewCutLineIndicator'");
        target.viewCutLineIndicator = view;
    }

    /**
     * Nulls all sixteen fields that bind set, in the same order, and leaves the views themselves
     * untouched.
     */
    @Override
    public void unbind(T target)
    {
        target.linearTitleSearchBac = null;
        target.tvTitleSearchDesc = null;
        target.linearTitleFoot = null;
        target.linearTodayDeploy = null;
        target.tab = null;
        target.linearTab = null;
        target.linear_tab_pick = null;
        target.tv_tab_pick = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
        target.dragFloatViewBase = null;
        target.linearFloatClose = null;
        target.imageFloatContent = null;
        target.viewCutLineIndicator = null;
    }
}
