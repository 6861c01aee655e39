/*
 * Tests the page tagged index_page_2. It shows five sessions around the current hour with the
 * current one selected, and each session's own goods in a pager of GoodsListFragment lists. Float
 * buttons count while scrolling and return the list to the top, and a failed load shows an error
 * view whose reload loads again. find looks views up inside that page, and shownIds waits for the
 * current list to have items before reading its ids.
 */
package com.brileren.shoppingguide.page.index.ddq;

import static com.brileren.shoppingguide.TestSupport.idleUntil;
import static com.brileren.shoppingguide.TestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brileren.shoppingguide.TestSupport;
import com.brileren.shoppingguide.page.index.aindex.IndexActivity;
import com.brileren.shoppingguide.stub.ApiStandIn;
import com.brileren.shoppingguide.ui.fragment.GoodsListFragment;
import com.brileren.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.dataoke.shoppingguide.app668912.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqNewFragmentTest {
    private ApiStandIn api;
    private IndexActivity activity;

    @Before
    public void setUp() throws Exception {
        api = ApiStandIn.start();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private View find(int id) {
        return activity.getSupportFragmentManager().findFragmentByTag("index_page_2").getView().findViewById(id);
    }

    private RecyclerView shownList() {
        ViewPager pager = (ViewPager) find(R.id.viewpager);
        // The list of the GoodsListFragment that the adapter gives for the pager's current item.
        return ((GoodsListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())).getRecyclerView();
    }

    private List<String> shownIds() {
        ViewPager pager = (ViewPager) find(R.id.viewpager);
        // Asserts that the current list fills within the wait, so an empty list fails here rather
        // than reading as no ids.
        assertTrue(idleUntil(() -> pager.getAdapter() != null && shownList().getAdapter().getItemCount() > 0));
        return TestSupport.ids(shownList());
    }

    @Test
    public void sessionsInTimeOrderOnNowSelectedAndEachSessionsGoods() {
        activity.showPage(2);
        // Loading is shown at once, before any reply.
        assertTrue(shown(find(R.id.linear_loading)));
        RecyclerIndicatorView indicator = (RecyclerIndicatorView) find(R.id.recycler_indicator);
        // A selected position of 0 or more means the sessions have arrived.
        assertTrue(idleUntil(() -> indicator.getSelectedPosition() >= 0));
        assertFalse(shown(find(R.id.linear_loading)));
        // Sessions are expected on the hour, from two hours before the current hour to two after,
        // e.g. at 14:37 they read 12:00 to 16:00.
        ZonedDateTime hour = ZonedDateTime.now().truncatedTo(ChronoUnit.HOURS);
        // One state text per session, in session order; the indicator lists each time followed by
        // its state.
        String[] states = {"已开抢", "已开抢", "抢购中", "即将开始", "即将开始"};
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            expected.add(hour.plusHours(i - 2).format(DateTimeFormatter.ofPattern("HH:mm")));
            expected.add(states[i]);
        }
        assertEquals(expected, TestSupport.texts(indicator, new ArrayList<>()));
        // The session of the current hour, index 2, must be the selected one.
        assertEquals(2, indicator.getSelectedPosition());
        assertEquals(Arrays.asList("3", "4", "5", "6", "9", "10", "11", "12", "15", "16"), shownIds());

        ((ViewGroup) indicator.getChildAt(0)).getChildAt(4).performClick();
        // Tapping the fifth session moves the pager to item 4, whose list holds a single goods.
        assertEquals(4, ((ViewPager) find(R.id.viewpager)).getCurrentItem());
        assertEquals(Arrays.asList("24"), shownIds());
        ((ViewPager) find(R.id.viewpager)).setCurrentItem(1);
        // Setting the pager moves the indicator selection the other way.
        assertEquals(1, indicator.getSelectedPosition());
        assertEquals(Arrays.asList("21", "22", "23"), shownIds());
    }

    @Test
    public void floatButtonsCountWhileScrollingAndTakeTheShownListToTop() {
        activity.showPage(2);
        shownIds();
        RecyclerView list = shownList();
        // Hidden before any scroll.
        assertFalse(shown(find(R.id.relative_float_btn)));
        // Finger down at y 400, then moves to 300, 200 and 100 at 600 to 900ms, which drags the
        // list up.
        for (int y = 400; y >= 100; y -= 100) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 1000 - y, y == 400 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        assertTrue(shown(find(R.id.linear_float_btn_num)));
        assertFalse(shown(find(R.id.linear_float_btn_to_top)));
        // While dragging, the count shows the last visible position plus one over a total of 12.
        int last = ((GridLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
        assertEquals((last + 1) + "/12", ((TextView) find(R.id.tv_float_btn_num_current)).getText() + "/"
                + ((TextView) find(R.id.tv_float_btn_num_total)).getText());
        list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 100, 100, 0));
        // Five seconds of looper time let the fling end, so the list can reach idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, list.getScrollState());
        assertTrue(shown(find(R.id.linear_float_btn_to_top)));
        // Once the list is idle, the to-top button replaces the count.
        assertFalse(shown(find(R.id.linear_float_btn_num)));
        find(R.id.linear_float_btn_to_top).performClick();
        // Tapping to-top hides the whole float group at once, and the list then scrolls back to
        // the top.
        assertFalse(shown(find(R.id.relative_float_btn)));
        assertTrue(idleUntil(() -> !list.canScrollVertically(-1)));
    }

    @Test
    public void failureShowsErrorViewWhoseReloadLoadsAgain() throws Exception {
        // Stopped so the first load fails.
        api.stop();
        activity.showPage(2);
        assertTrue(idleUntil(() -> shown(find(R.id.linear_error_reload))));
        assertFalse(shown(find(R.id.linear_loading)));
        api = ApiStandIn.start();
        find(R.id.btn_error_reload).performClick();
        // Reload shows loading straight away and hides the error view before any reply.
        assertTrue(shown(find(R.id.linear_loading)));
        assertFalse(shown(find(R.id.linear_error_reload)));
        // Ten goods with session 2 selected, the same as a first successful load.
        assertEquals(10, shownIds().size());
        assertEquals(2, ((RecyclerIndicatorView) find(R.id.recycler_indicator)).getSelectedPosition());
    }
}
