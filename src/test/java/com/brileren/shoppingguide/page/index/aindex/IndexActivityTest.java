/*
 * Checks IndexActivity's bottom bar: each of the six tabs shows its own page fragment and a view
 * bound by that page, and the back key then finishes the activity. A second test leaves the
 * activity while three pages are still loading and checks that no late reply logs a
 * NullPointerException.
 */
package com.brileren.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.brileren.shoppingguide.TestSupport;
import com.brileren.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.brileren.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.brileren.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.brileren.shoppingguide.page.index.home.IndexHomeFragment;
import com.brileren.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.brileren.shoppingguide.page.index.personal.IndexPersonalFragment;
import com.brileren.shoppingguide.stub.ApiStandIn;
import com.dataoke.shoppingguide.app668912.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
    @Test
    public void bottomBarShowsEachPageWithItsBoundViews() throws Exception {
        ApiStandIn api = ApiStandIn.start();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // tabs, pages and boundIds run in parallel: entry i of each array belongs to the same
        // page, in bottom-bar order.
        int[] tabs = {R.id.index_tab_home, R.id.index_tab_category, R.id.index_tab_ddq, R.id.index_tab_nine,
                R.id.index_tab_collect, R.id.index_tab_personal};
        Class<?>[] pages = {IndexHomeFragment.class, IndexCategoryPro1Fg.class, IndexDdqNewFragment.class,
                IndexNineNewFragment.class, IndexCollectFragment.class, IndexPersonalFragment.class};
        int[] boundIds = {R.id.linear_title_search_bac, R.id.tv_search_keyword, R.id.recycler_indicator,
                R.id.recycler_nine_new_top_navigation, R.id.linear_collect_manage, R.id.linear_personal_to_setting};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // Drains pending main-thread work once so the fragment switch has completed.
            TestSupport.idleUntil(() -> true);
            Fragment shown = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.isVisible() && pages[i].isInstance(f)) shown = f;
                // Another fragment may be visible only if it is none of the six page classes, so
                // two pages never show at once.
                if (f.isVisible() && !pages[i].isInstance(f)) {
                    for (Class<?> other : pages) assertTrue(f + " shown with page " + i, !other.isInstance(f));
                }
            }
            assertNotNull("page " + i, shown);
            // The page's own bound view, looked up under its fragment, must be on screen.
            assertTrue(TestSupport.shown(shown.getView().findViewById(boundIds[i])));
        }
        assertTrue(!activity.isFinishing());
        // Back is sent as a key down followed by a key up; afterwards the activity must be
        // finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        api.stop();
    }

    @Test
    public void leavingBeforeThePagesRepliesComeDropsThem() throws Exception {
        ApiStandIn api = ApiStandIn.start();
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        // Shows the pages at the second, third and sixth positions of the arrays above, so their
        // loads start before the activity is left.
        for (int page : new int[]{1, 2, 5}) controller.get().showPage(page);
        // Cleared so that only log lines from the teardown onward are checked.
        ShadowLog.clear();
        controller.pause().stop().destroy();
        // Real time for the replies to come back after destroy; the drain that follows delivers
        // them to the main looper.
        Thread.sleep(1500);
        TestSupport.idleUntil(() -> true);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertTrue(item.msg, !item.msg.contains("NullPointerException"));
        api.stop();
    }
}
