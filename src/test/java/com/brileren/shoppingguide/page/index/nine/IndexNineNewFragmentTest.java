/*
 * Exercises the nine-point-nine page of IndexActivity (page 3) under Robolectric against the
 * ApiStandIn server. The page lists the categories both in a navigation strip and in a tab strip,
 * and each category feeds a pager page of GoodsListFragment. shownList finds the page the user
 * currently sees, and loaded waits until the strip is filled and that page has goods. pull feeds
 * the swipe layout a synthetic drag to drive refresh, and the error tests stop the server to make
 * loads fail.
 */
package com.brileren.shoppingguide.page.index.nine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brileren.shoppingguide.TestSupport;
import com.brileren.shoppingguide.model.NormGoodsBean;
import com.brileren.shoppingguide.page.index.aindex.IndexActivity;
import com.brileren.shoppingguide.stub.ApiStandIn;
import com.brileren.shoppingguide.ui.adapter.GoodsAdapter;
import com.brileren.shoppingguide.ui.fragment.GoodsListFragment;
import com.dataoke.shoppingguide.app668912.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest {
    /**
     * Only the four categories appear here; unlike the home tab there is no pick entry.
     */
    private static final List<String> NAMES = Arrays.asList("女装", "男装", "美食", "数码");
    private ApiStandIn api;
    private IndexNineNewFragment page;

    @Before
    public void setUp() throws Exception {
        api = ApiStandIn.start();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private void open() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // showPage(3) adds the page under the tag index_page_3, which is how it is looked up.
        activity.showPage(3);
        page = (IndexNineNewFragment) activity.getSupportFragmentManager().findFragmentByTag("index_page_3");
    }

    private boolean loaded() {
        // The page counts as loaded when it has one navigation entry per name and the visible
        // pager page has at least one goods item.
        return page.getRecyclerNineNewNavigation().getChildCount() == NAMES.size() && shownList() != null
                && shownList().getAdapter().getItemCount() > 0;
    }

    private RecyclerView shownList() {
        for (Fragment f : page.getPagerFragmentManager().getFragments()) {
            // Pages on either side are kept alive by the pager too, so the visible page is the one
            // that has the user-visible hint and is resumed.
            if (f.getUserVisibleHint() && f.isResumed()) return ((GoodsListFragment) f).getRecyclerView();
        }
        // Returns null until the pager has a visible page, which loaded treats as not ready.
        return null;
    }

    @Test
    public void categoriesFillNavigationStripAndPagesOfGoodsAtNinePointNine() {
        open();
        assertTrue(TestSupport.shown(page.getLinearLoading()));
        assertTrue(TestSupport.idleUntil(this::loaded));
        assertFalse(TestSupport.shown(page.getLinearLoading()));
        assertEquals(NAMES, TestSupport.texts(page.getRecyclerNineNewNavigation(), new ArrayList<>()));
        assertEquals(NAMES, TestSupport.texts(page.getCustomTabLayout(), new ArrayList<>()));
        // Going backwards from the last page ensures every click changes the page, and even and
        // odd indexes alternate between the navigation strip and the tab strip. For example, i = 3
        // clicks the fourth tab, and i = 2 clicks the third navigation entry.
        for (int i = NAMES.size() - 1; i >= 0; i--) {
            ViewGroup entries = i % 2 == 0 ? page.getRecyclerNineNewNavigation() : (ViewGroup) page.getCustomTabLayout().getChildAt(0);
            entries.getChildAt(i).performClick();
            final int index = i;
            assertTrue(TestSupport.idleUntil(() -> page.getViewPager().getCurrentItem() == index && loaded()));
            List<NormGoodsBean> goods = ((GoodsAdapter) shownList().getAdapter()).getData();
            assertEquals(3, goods.size());
            for (NormGoodsBean g : goods) {
                // Category ids run from 1 up, so page i holds goods of category i + 1.
                assertEquals(String.valueOf(i + 1), g.getCid());
                assertTrue(g.getPrice() <= 9.9);
            }
        }
    }

    @Test
    public void floatButtonsFollowTheShownList() {
        open();
        assertTrue(TestSupport.idleUntil(this::loaded));
        View floatBtn = IndexNineNewFragment.getRelativeFloatBtn();
        // The float buttons stay hidden until the shown list has been scrolled.
        assertFalse(TestSupport.shown(floatBtn));
        shownList().scrollBy(0, 400);
        assertTrue(TestSupport.idleUntil(() -> TestSupport.shown(floatBtn)));
        page.getViewPager().setCurrentItem(1);
        // A freshly shown page starts at the top, so the buttons hide again on the switch.
        assertTrue(TestSupport.idleUntil(() -> !TestSupport.shown(floatBtn)));
        RecyclerView list = shownList();
        list.scrollBy(0, 400);
        assertTrue(TestSupport.idleUntil(() -> TestSupport.shown(IndexNineNewFragment.getLinearFloatBtnToTop())));
        // The total follows the list now shown, which holds three goods.
        assertEquals("3", ((TextView) floatBtn.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
        IndexNineNewFragment.getLinearFloatBtnToTop().performClick();
        assertTrue(TestSupport.idleUntil(() -> !list.canScrollVertically(-1)));
        assertFalse(TestSupport.shown(floatBtn));
    }

    @Test
    public void pullToRefreshReloadsAndStopsAndAFailedRefreshShowsTheErrorView() throws Exception {
        open();
        assertTrue(TestSupport.idleUntil(this::loaded));
        // A collapsed app bar disables the swipe layout, so a drag cannot start a refresh.
        IndexNineNewFragment.appBarLayout.setExpanded(false, false);
        assertTrue(TestSupport.idleUntil(() -> !page.getSwipeToLoadLayout().isEnabled()));
        assertFalse(pull());
        IndexNineNewFragment.appBarLayout.setExpanded(true, false);
        assertTrue(TestSupport.idleUntil(() -> page.getSwipeToLoadLayout().isEnabled()));
        ((GoodsAdapter) shownList().getAdapter()).setData(new ArrayList<>());
        assertTrue(pull());
        assertTrue(TestSupport.idleUntil(() -> !page.getSwipeToLoadLayout().isRefreshing() && loaded()));
        assertEquals(NAMES, TestSupport.texts(page.getCustomTabLayout(), new ArrayList<>()));
        page.getViewPager().setCurrentItem(1);
        assertTrue(TestSupport.idleUntil(this::loaded));
        // The server is stopped after a successful load, so only the refresh fails, and the
        // refresh spinner must stop as the error view appears.
        api.stop();
        assertTrue(pull());
        assertTrue(TestSupport.idleUntil(() -> TestSupport.shown(page.getLinearErrorReload())));
        assertFalse(page.getSwipeToLoadLayout().isRefreshing());
    }

    @Test
    public void withTheServerStoppedTheErrorViewShowsAndItsButtonLoadsAgain() throws Exception {
        api.stop();
        open();
        // When the first load fails, the loading view gives way to the error view.
        assertTrue(TestSupport.idleUntil(() -> TestSupport.shown(page.getLinearErrorReload())));
        assertFalse(TestSupport.shown(page.getLinearLoading()));
        api = ApiStandIn.start();
        page.getBtnErrorReload().performClick();
        assertTrue(TestSupport.idleUntil(this::loaded));
        assertFalse(TestSupport.shown(page.getLinearErrorReload()));
    }

    private boolean pull() {
        View v = page.getSwipeToLoadLayout();
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Thirteen move events in 50 px steps drag from y 10 to 610, far enough to pass the
        // refresh threshold.
        for (int y = 10; y <= 610; y += 50) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 610, 0));
        // Returns false when the layout would not start a refresh, for example while it is
        // disabled.
        if (!page.getSwipeToLoadLayout().isRefreshing()) return false;
        // Under Robolectric the spinner's end-of-animation callback that hands the pull on does not run.
        page.onRefresh();
        return true;
    }
}
