/*
 * Drives the category page, the fragment tagged index_page_1 in IndexActivity. Its tabs and
 * vertical pager stay in step, a sub-class row opens search for its word, and the header row jumps
 * to the matching page of the home tab. A drag moves to the next page, the search box passes the
 * assigned hot word, and a failed load shows an error view that reload clears. Each test starts
 * ApiStandIn and a fresh activity; tearDown resets the static hot search list and stops whichever
 * ApiStandIn is current.
 */
package com.brileren.shoppingguide.page.index.category1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brileren.shoppingguide.TestSupport;
import com.brileren.shoppingguide.model.db.Goods_Search_Hot_New;
import com.brileren.shoppingguide.page.index.aindex.IndexActivity;
import com.brileren.shoppingguide.page.index.home.IndexHomeFragment;
import com.brileren.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.brileren.shoppingguide.page.search.GoodsSearchProActivity;
import com.brileren.shoppingguide.stub.ApiStandIn;
import com.dataoke.shoppingguide.app668912.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexCategoryPro1FgTest {
    private ApiStandIn api;
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;

    @Before
    public void setUp() throws Exception {
        api = ApiStandIn.start();
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // hotSearchList is static and one test replaces it, so it is reset here to keep later
        // tests independent.
        IndexHomePresenter.hotSearchList = new ArrayList<>();
        api.stop();
    }

    private View category() {
        // IndexActivity tags its page fragments index_page_N, where N is the bottom-bar index.
        return activity.getSupportFragmentManager().findFragmentByTag("index_page_1").getView();
    }

    private List<String> tabTitles() {
        return TestSupport.texts(category().findViewById(R.id.tab_layout_category_level1), new ArrayList<String>());
    }

    private ViewGroup tabs() {
        // The first child of the tab layout is the row that holds one view per tab.
        return (ViewGroup) ((ViewGroup) category().findViewById(R.id.tab_layout_category_level1)).getChildAt(0);
    }

    private String tabColor(int i) {
        // Each tab is a ViewGroup whose first child is the title TextView; masking off the alpha
        // leaves six hex digits, e.g. 0xFFFF5A3C becomes #FF5A3C.
        return String.format("#%06X", 0xFFFFFF & ((TextView) ((ViewGroup) tabs().getChildAt(i)).getChildAt(0)).getCurrentTextColor());
    }

    private String pageText(ViewPager pager) {
        // Asks the adapter for the fragment at the current item, so its texts are what the page
        // shows.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return TestSupport.texts(page.getView(), new ArrayList<String>()).toString();
    }

    @Test
    public void showsTheCategoriesAsTabsAndPagesInStep() {
        activity.showPage(1);
        // Four tabs mean the category reply has arrived and been bound.
        assertTrue(TestSupport.idleUntil(() -> tabTitles().size() == 4));
        assertEquals(Arrays.asList("女装", "男装", "美食", "数码"), tabTitles());
        ViewPager pager = category().findViewById(R.id.vertical_viewpager_category_level1);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("[女装, 连衣裙, T恤, 半身裙]", pageText(pager));

        // Clicking tab 2 must move the pager; the wait covers the new page's content.
        tabs().getChildAt(2).performClick();
        TestSupport.idleUntil(() -> pageText(pager).startsWith("[美食"));
        assertEquals(2, pager.getCurrentItem());
        assertEquals("[美食, 零食]", pageText(pager));

        // Moving the pager directly must also move the tab selection: tab 3 takes the selected
        // colour and tab 2 goes back to the normal one.
        pager.setCurrentItem(3);
        TestSupport.idleUntil(() -> true);
        assertEquals("#FF5A3C", tabColor(3));
        assertEquals("#333333", tabColor(2));
    }

    /** The rows of the first page (女装: header, banner, then its sub-classes), once loaded. */
    private ViewGroup firstPageRows() {
        activity.showPage(1);
        assertTrue(TestSupport.idleUntil(() -> tabTitles().size() == 4));
        ViewPager pager = category().findViewById(R.id.vertical_viewpager_category_level1);
        // The first child of page 0's view is the container of its rows.
        return (ViewGroup) ((ViewGroup) ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView()).getChildAt(0);
    }

    @Test
    public void subClassTapShowsTheResultsForItsWord() {
        // Row 2 is the first sub-class; its click is expected to start a search activity.
        firstPageRows().getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent is replayed into a real GoodsSearchProActivity so its results can be
        // read.
        GoodsSearchProActivity search = Robolectric.buildActivity(GoodsSearchProActivity.class, intent).setup().get();
        assertTrue(TestSupport.idleUntil(() -> TestSupport.texts(search.findViewById(R.id.search_container), new ArrayList<>()).contains("碎花连衣裙")));
        // One goods title must appear and another must not, which shows that the results are
        // filtered by the tapped word.
        assertTrue(!TestSupport.texts(search.findViewById(R.id.search_container), new ArrayList<>()).contains("纯棉T恤女"));
    }

    @Test
    public void headerTapShowsItsCategoryOnTheHomeTab() {
        // Row 0 is the header.
        firstPageRows().getChildAt(0).performClick();
        // newIntent hands the started intent back to the same IndexActivity, which must then
        // switch to the home page.
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, activity.getCurrentPage());
        // The static home pager must land on item 1, the page for the tapped category.
        assertTrue(TestSupport.idleUntil(() -> IndexHomeFragment.viewPager.getCurrentItem() == 1));
        // android:switcher:<pager id>:<index> is the tag FragmentPagerAdapter gives its fragments,
        // so this finds page 1 of the home pager.
        Fragment women = activity.getSupportFragmentManager().findFragmentByTag("index_page_0").getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
        assertTrue(TestSupport.idleUntil(() -> TestSupport.texts(women.getView(), new ArrayList<>()).contains("碎花连衣裙")));
    }

    @Test
    public void dragOfSmallMovesUpShowsTheNextPageAndItsTab() {
        firstPageRows();
        ViewPager pager = category().findViewById(R.id.vertical_viewpager_category_level1);
        // The touch starts 10px above the pager's bottom edge.
        float x = pager.getWidth() / 2f, y = pager.getHeight() - 10;
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves 10ms apart, 16px each, drag the finger up 320px in 200ms, and release
        // follows at 210ms.
        for (int i = 1; i <= 20; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, x, y - i * 16, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 210, MotionEvent.ACTION_UP, x, y - 320, 0));
        // That distance and speed must move the pager to page 1, and the tab strip must follow.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("#FF5A3C", tabColor(1));
    }

    @Test
    public void searchBoxOpensSearchWithTheAssignedHotWordOrSearch() {
        // Waits for the home page to load its hot words, then empties the list so the category
        // page has no word to assign.
        TestSupport.idleUntil(() -> !IndexHomePresenter.hotSearchList.isEmpty());
        IndexHomePresenter.hotSearchList = new ArrayList<>();
        activity.showPage(1);
        category().findViewById(R.id.linear_title_search_bac).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), intent.getComponent().getClassName());
        // With no hot word, the search box sends a Goods_Search_Hot_New whose name is the fixed
        // text checked here.
        assertEquals("搜索", ((Goods_Search_Hot_New) intent.getSerializableExtra("intent_search_data_from")).getName());

        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        word.setName("连衣裙");
        // setAssign(1) makes this the assigned word the test expects in the search box.
        word.setAssign(1);
        IndexHomePresenter.hotSearchList = Arrays.asList(word);
        // After switching away and back, the category page must show the assigned word in its
        // search box.
        activity.showPage(0);
        activity.showPage(1);
        assertEquals("连衣裙", ((TextView) category().findViewById(R.id.tv_search_keyword)).getText().toString());
        category().findViewById(R.id.linear_title_search_bac).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("连衣裙", ((Goods_Search_Hot_New) intent.getSerializableExtra("intent_search_data_from")).getName());
    }

    @Test
    public void unreachableServerShowsTheErrorViewAndReloadFillsThePage() throws Exception {
        // Stopped before the page is shown, so its first load fails.
        api.stop();
        activity.showPage(1);
        View error = category().findViewById(R.id.linear_error_reload);
        assertTrue(TestSupport.idleUntil(() -> error.isShown()));
        assertEquals(0, tabTitles().size());
        // Reassigned so that tearDown stops the new instance.
        api = ApiStandIn.start();
        category().findViewById(R.id.btn_error_reload).performClick();
        assertTrue(TestSupport.idleUntil(() -> tabTitles().size() == 4));
        assertTrue(!error.isShown());
    }
}
