/*
 * Checks the home tab of IndexActivity under Robolectric: category tabs and pager pages, the
 * category pop-up grid, the search hot word, the floating ad, pushed category ids and the error
 * view. Each test starts the ApiStandIn server in setUp, stops it in tearDown, and builds the
 * activity through start. Loads are asynchronous, so assertions poll through
 * TestSupport.idleUntil, mostly on the static IndexHomeFragment.viewPager. settle advances the
 * clock and draws the window so that pager scrolls complete.
 */
package com.brileren.shoppingguide.page.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brileren.shoppingguide.TestSupport;
import com.brileren.shoppingguide.model.db.Goods_Search_Hot_New;
import com.brileren.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.brileren.shoppingguide.page.index.aindex.IndexActivity;
import com.brileren.shoppingguide.page.search.GoodsSearchProActivity;
import com.brileren.shoppingguide.stub.ApiStandIn;
import com.brileren.shoppingguide.ui.widget.MyGridView;
import com.dataoke.shoppingguide.app668912.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexHomeFragmentTest {
    /**
     * The fixed pick tab comes first, followed by the four category names the server returns.
     */
    private static final List<String> NAMES = Arrays.asList("精选", "女装", "男装", "美食", "数码");
    private ApiStandIn api;
    private IndexActivity activity;

    @Before
    public void setUp() throws Exception {
        api = ApiStandIn.start();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * The controller is returned so a test can deliver a new intent to the same activity later.
     */
    private ActivityController<IndexActivity> start(Intent intent) {
        ActivityController<IndexActivity> c = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        activity = c.get();
        return c;
    }

    private boolean loaded() {
        // The home page is loaded once the pager holds one page for each name: five in all.
        return TestSupport.idleUntil(() -> IndexHomeFragment.viewPager.getAdapter().getCount() == NAMES.size());
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void showsCategoriesAsTabsAndPagesAndPicksFromThePop() {
        start(null);
        assertTrue(loaded());
        PagerAdapter adapter = IndexHomeFragment.viewPager.getAdapter();
        assertEquals(NAMES, TestSupport.texts(view(R.id.custom_smart_text_tab), new ArrayList<>()));
        // Page 0 is always the pick page, while the others are category pages carrying their
        // category_id.
        assertTrue(adapter.instantiateItem(IndexHomeFragment.viewPager, 0) instanceof HomePickFragment);
        HomeCategoryFragment last = (HomeCategoryFragment) adapter.instantiateItem(IndexHomeFragment.viewPager, 4);
        assertEquals("4", last.getArguments().getString("category_id"));

        view(R.id.linear_today_deploy).performClick();
        assertTrue(TestSupport.idleUntil(() -> NAMES.equals(TestSupport.texts(view(R.id.grid_today_deploy_pop), new ArrayList<>()))));
        MyGridView grid = (MyGridView) view(R.id.grid_today_deploy_pop);
        // Picking the third grid entry moves the pager to item 2 and closes the pop-up.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(2, IndexHomeFragment.viewPager.getCurrentItem());
        assertTrue(TestSupport.idleUntil(() -> !TestSupport.shown(view(R.id.layout_today_pop))));
        view(R.id.linear_tab_pick).performClick();
        assertEquals(0, IndexHomeFragment.viewPager.getCurrentItem());

        view(R.id.linear_today_deploy).performClick();
        assertTrue(TestSupport.shown(view(R.id.layout_today_pop)));
        // With the pop-up open, back closes it rather than finishing the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(TestSupport.idleUntil(() -> !TestSupport.shown(view(R.id.layout_today_pop))));
        assertFalse(activity.isFinishing());
    }

    /** Lets the pager finish its scroll as a device does: the clock moves on and the window draws. */
    private void settle() {
        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the decor size so that drawing runs a full layout and draw pass on
        // every view.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty rounds of 50 ms let one second of clock pass, with a draw after each step, so the
        // pager's smooth scroll can run to its end.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(canvas);
        }
    }

    @Test
    public void farJumpBackToThePickTabShowsItsGoods() {
        start(null);
        assertTrue(loaded());
        // Jumps two pages away, so the pick page's view can be torn down and has to be rebuilt on
        // the way back.
        IndexHomeFragment.viewPager.setCurrentItem(2);
        settle();
        view(R.id.linear_tab_pick).performClick();
        settle();
        // The pick page is found by its pager tag in the home fragment's child manager;
        // FragmentPagerAdapter names its pages android:switcher plus the pager id and the
        // position.
        HomePickFragment pick = (HomePickFragment) activity.getSupportFragmentManager().findFragmentByTag("index_page_0")
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        // The check passes only if the rebuilt pick page shows its list again with goods in it.
        assertTrue(TestSupport.idleUntil(() -> TestSupport.shown(pick.recyclerNewsArrival)
                && pick.recyclerNewsArrival.getAdapter() != null && pick.recyclerNewsArrival.getAdapter().getItemCount() > 0));
    }

    @Test
    public void titleShowsTheAssignedHotWordAndSearchAndFootprintOpenTheirScreens() {
        start(null);
        // The keyword shown in the title is the hot word the server assigns, and it is passed on
        // to the search screen as its extra.
        assertTrue(TestSupport.idleUntil(() -> "连衣裙".equals(((TextView) view(R.id.tv_search_keyword)).getText().toString())));
        view(R.id.linear_title_search_bac).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("连衣裙", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_data_from")).getName());
        view(R.id.linear_title_foot).performClick();
        assertEquals(BrowseGoodsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void floatShowsOpensItsLinkAndCloses() {
        start(null);
        // The floating ad appears only after its data arrives, so the test waits before tapping
        // it.
        assertTrue(TestSupport.idleUntil(() -> TestSupport.shown(view(R.id.drag_float_view_index_ad))));
        view(R.id.image_float_index_ad).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://act.example/red", open.getDataString());
        view(R.id.linear_float_close).performClick();
        assertFalse(TestSupport.shown(view(R.id.drag_float_view_index_ad)));
    }

    @Test
    public void pushedCategoryOpensItsPageAfterTheLoadAndOnANewIntent() {
        // The pushed id is only applied after the categories load, since the pager has no page 3
        // before then.
        ActivityController<IndexActivity> c = start(new Intent().putExtra("push_category_id", "3"));
        assertTrue(TestSupport.idleUntil(() -> IndexHomeFragment.viewPager.getCurrentItem() == 3));
        // The flag is cleared once the push has been handled.
        assertFalse(IndexActivity.pushNavigate);
        // A later intent on the running activity moves the pager again without reloading the
        // activity.
        c.newIntent(new Intent().putExtra("push_category_id", "1"));
        assertTrue(TestSupport.idleUntil(() -> IndexHomeFragment.viewPager.getCurrentItem() == 1));
    }

    @Test
    public void stoppedServerShowsTheErrorViewAndReloadFillsThePage() throws Exception {
        api.stop();
        start(null);
        assertTrue(TestSupport.idleUntil(() -> TestSupport.shown(view(R.id.linear_error_reload))));
        // The failed load leaves the pager with no pages and keeps the floating ad hidden.
        assertEquals(0, IndexHomeFragment.viewPager.getAdapter().getCount());
        assertFalse(TestSupport.shown(view(R.id.drag_float_view_index_ad)));
        api = ApiStandIn.start();
        // The reload button repeats the whole load: pages, the floating ad and the title hot word
        // all appear.
        view(R.id.btn_error_reload).performClick();
        assertTrue(loaded());
        assertFalse(TestSupport.shown(view(R.id.linear_error_reload)));
        assertTrue(TestSupport.idleUntil(() -> TestSupport.shown(view(R.id.drag_float_view_index_ad))));
        assertTrue(TestSupport.idleUntil(() -> "连衣裙".equals(((TextView) view(R.id.tv_search_keyword)).getText().toString())));
    }
}
