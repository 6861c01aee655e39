/*
 * Drives the home pick and category goods pages of IndexActivity under Robolectric against the
 * ApiStandIn server, which each test starts fresh and stops afterwards. Pages are found in the
 * pager or hosted directly over android.R.id.content. Then lists, paging, sorting, refresh, taps
 * and error views are checked by polling with idleUntil until the asynchronous loads land.
 * checkFloats holds the shared float-button checks used after a list has been scrolled.
 */
package com.brileren.shoppingguide.page.index.home;

import static com.brileren.shoppingguide.TestSupport.idleUntil;
import static com.brileren.shoppingguide.TestSupport.ids;
import static com.brileren.shoppingguide.TestSupport.shown;
import static com.brileren.shoppingguide.TestSupport.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brileren.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.brileren.shoppingguide.page.index.aindex.IndexActivity;
import com.brileren.shoppingguide.stub.ApiStandIn;
import com.dataoke.shoppingguide.app668912.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeGoodsPagesTest {
    private ApiStandIn api;
    private IndexActivity activity;

    @Before
    public void start() throws Exception {
        // The server starts before the activity so the activity's first requests have something to
        // answer them.
        api = ApiStandIn.start();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    @After
    public void stop() {
        api.stop();
    }

    /** The pager's pick page, else one over the home page. */
    private HomePickFragment pickPage(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // Recurses into each fragment's child manager, because the pick page sits inside the
            // home fragment's own pager rather than at the top level.
            HomePickFragment found = f instanceof HomePickFragment ? (HomePickFragment) f : pickPage(f.getChildFragmentManager());
            if (found != null) return found;
        }
        // Only the top-level call hosts a new pick page when none is found, so nested misses
        // return null and the search goes on through the remaining fragments.
        return fm == activity.getSupportFragmentManager() ? host(HomePickFragment.newInstance("pick")) : null;
    }

    private HomeCategoryFragment category() {
        return host(HomeCategoryFragment.newInstance("女装", 1));
    }

    private <T extends Fragment> T host(T page) {
        // commitNow rather than commit, so the hosted page's view exists as soon as this returns
        // and callers can read its views straight away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The float counter must match count, both current and total, before the to-top button is
     * pressed. The scroll offset must then return to 0 and the float layout must hide.
     */
    private void checkFloats(RecyclerView list, String count) {
        // Waits on the current-number view because it is only updated once the scroll has been
        // handled.
        assertTrue(idleUntil(() -> text(IndexHomeFragment.getFloatBtnNumCurrentView()).equals(count)));
        assertEquals(count, text(IndexHomeFragment.getFloatBtnNumTotalView()));
        assertEquals(View.VISIBLE, IndexHomeFragment.getFloatBtnLayout().getVisibility());
        IndexHomeFragment.getFloatToTopLayout().performClick();
        assertTrue(idleUntil(() -> list.computeVerticalScrollOffset() == 0));
        assertEquals(View.GONE, IndexHomeFragment.getFloatBtnLayout().getVisibility());
    }

    @Test
    public void pickGoodsInTwoColumnsRefreshShowsModulesAndSaving() {
        HomePickFragment pick = pickPage(activity.getSupportFragmentManager());
        RecyclerView list = pick.getRecyclerView();
        assertTrue(idleUntil(() -> list.getChildCount() > 1));
        assertEquals(asList("1", "4", "7", "10", "13", "16", "19", "22"), ids(list));
        // Equal tops for the first two children show that the goods are laid out two to a row.
        assertEquals(list.getChildAt(0).getTop(), list.getChildAt(1).getTop());
        list.scrollToPosition(7);
        // Position 7 is zero-based, so the eighth item is on screen and the counter reads 8.
        checkFloats(list, "8");

        pick.getRefreshLayout().setRefreshing(true);
        // setRefreshing alone does not call the listener, so onRefresh is invoked directly to
        // start the reload.
        pick.onRefresh();
        View modules = pick.getView().findViewById(R.id.tv_pick_modules), saving = pick.getView().findViewById(R.id.tv_pick_saving);
        assertTrue(idleUntil(() -> !pick.getRefreshLayout().isRefreshing() && shown(modules) && shown(saving)));
        assertEquals("今日必抢  品牌特卖", text(modules));
        assertEquals("已为用户节省 1402 元", text(saving));
    }

    @Test
    public void categoryGoodsSortedPagedUnderBanner() {
        HomeCategoryFragment page = category();
        RecyclerView list = page.getRecyclerView();
        assertTrue(idleUntil(() -> ids(list).size() == 4 && list.getChildAt(0).getHeight() > 0));
        assertEquals(asList("1", "2", "3", "4"), ids(list));
        // The first child is the banner header, so its texts are the banner titles rather than
        // goods.
        assertEquals(asList("女装节", "夏装上新"), texts(list.getChildAt(0), new ArrayList<>()));
        assertEquals(list.getWidth(), list.getChildAt(0).getWidth());

        ((ViewGroup) page.getOrderByView()).getChildAt(2).performClick();
        assertTrue(idleUntil(() -> ids(list).equals(asList("5", "3", "1", "4"))));
        // Scrolls far past the end to reach the last item, which starts the next-page load and
        // shows the loading footer.
        list.scrollBy(0, 100000);
        assertEquals(View.VISIBLE, page.getLoadingLayout().getVisibility());
        assertTrue(idleUntil(() -> ids(list).size() == 6));
        assertEquals(asList("5", "3", "1", "4", "2", "6"), ids(list));
        // A second scroll after the page of six gives no further load, so the footer stays gone.
        list.scrollBy(0, 100000);
        assertEquals(View.GONE, page.getLoadingLayout().getVisibility());
        checkFloats(list, "6");

        page.getRefreshLayout().setRefreshing(true);
        page.onRefresh();
        // A refresh drops the appended page and brings the list back to the first four goods.
        assertTrue(idleUntil(() -> ids(list).size() == 4 && !page.getRefreshLayout().isRefreshing()));
    }

    @Test
    public void tapOpensLinkAndFootprintListsNewestFirst() {
        // The footprint starts empty, so what it lists afterwards comes only from the taps below.
        assertEquals(0, footprint().getAdapter().getItemCount());
        RecyclerView list = category().getRecyclerView();
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null));
        for (int position = 1; position <= 2; position++) {
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://item.example/goods/" + position, opened.getDataString());
        }
        // Position 2 was tapped last and is listed first.
        assertEquals(asList("2", "1"), ids(footprint()));
    }

    private RecyclerView footprint() {
        // A freshly built activity is used on each call so the list reflects what has been stored
        // by then.
        BrowseGoodsActivity browse = Robolectric.buildActivity(BrowseGoodsActivity.class).setup().get();
        return ((RecyclerView) ((ViewGroup) browse.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void failureShowsErrorViewAndRetryLoads() throws Exception {
        // Stopping the server before the page is hosted makes its first load fail.
        api.stop();
        HomeCategoryFragment page = category();
        assertTrue(idleUntil(() -> shown(page.getErrorReloadLayout())));
        // The server is restarted before the retry, so the reload can succeed and the error view
        // can hide.
        api = ApiStandIn.start();
        page.getErrorReloadButton().performClick();
        assertTrue(idleUntil(() -> ids(page.getRecyclerView()).size() == 4));
        assertFalse(shown(page.getErrorReloadLayout()));
    }
}
