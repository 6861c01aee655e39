/*
 * Robolectric tests drive GoodsSearchProActivity against a loopback ApiStandIn server that is
 * started before each test and stopped after it. The open helper launches the activity, optionally
 * passing a Goods_Search_Hot_New as the "intent_search_data_from" extra. It then idles until both
 * the hot-word and the category-word flow layouts have tags, so every test starts with the word
 * lists loaded. Result checks read the titles held by the GoodsAdapter of the GoodsListFragment
 * nested under the fragment at search_container. searchAndBack clicks a tag, waits for exactly the
 * expected titles, then presses back.
 */
package com.brileren.shoppingguide.page.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brileren.shoppingguide.TestSupport;
import com.brileren.shoppingguide.model.NormGoodsBean;
import com.brileren.shoppingguide.model.db.Goods_Search_Hot_New;
import com.brileren.shoppingguide.stub.ApiStandIn;
import com.brileren.shoppingguide.ui.adapter.GoodsAdapter;
import com.brileren.shoppingguide.ui.fragment.base.BaseFragment;
import com.brileren.shoppingguide.ui.fragment.GoodsListFragment;
import com.dataoke.shoppingguide.app668912.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsSearchProActivityTest {
    /**
     * start() sets the api.base.url system property to this server's address, so setUp must run it
     * before any activity is built.
     */
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = ApiStandIn.start();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private GoodsSearchProActivity open(String passed) {
        Intent intent = new Intent();
        if (passed != null) {
            Goods_Search_Hot_New word = new Goods_Search_Hot_New();
            word.setName(passed);
            // Becomes the search box hint, e.g. 连衣裙 gives 夏季连衣裙, which wordsRelatedWordsAndResults
            // asserts.
            word.setDescribe("夏季" + passed);
            intent.putExtra("intent_search_data_from", word);
        }
        GoodsSearchProActivity a = Robolectric.buildActivity(GoodsSearchProActivity.class, intent).setup().get();
        // The product is nonzero only when both layouts hold at least one tag, e.g. 5 hot words
        // times 8 category words gives 40; the result of idleUntil is not checked here.
        TestSupport.idleUntil(() -> texts(a, R.id.flowlayout_search_hot).size() * texts(a, R.id.flowlayout_search_category).size() > 0);
        return a;
    }

    private static List<String> texts(GoodsSearchProActivity a, int id) {
        return TestSupport.texts(a.findViewById(id), new ArrayList<>());
    }

    private static BaseFragment top(GoodsSearchProActivity a) {
        return (BaseFragment) a.getSupportFragmentManager().findFragmentById(R.id.search_container);
    }

    private static List<String> results(GoodsSearchProActivity a) {
        List<String> titles = new ArrayList<>();
        // Results live in a child fragment at frame_search_goods of the top fragment; when that
        // slot holds nothing or another fragment type, an empty list comes back instead of a cast
        // failure.
        Object page = top(a).getChildFragmentManager().findFragmentById(R.id.frame_search_goods);
        if (!(page instanceof GoodsListFragment)) return titles;
        // Reads the adapter's data rather than the rows on screen.
        for (NormGoodsBean g : ((GoodsAdapter) ((GoodsListFragment) page).getRecyclerView().getAdapter()).getData()) titles.add(g.getTitle());
        return titles;
    }

    private static void searchAndBack(GoodsSearchProActivity a, int flow, String word, String... goods) {
        ViewGroup tags = a.findViewById(flow);
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Clicks every tag whose text equals word; if none matches, the assertion below fails
            // unless the results already match.
            if (((TextView) tags.getChildAt(i)).getText().toString().equals(word)) tags.getChildAt(i).performClick();
        }
        // The titles must equal goods exactly and in the same order.
        assertTrue(TestSupport.idleUntil(() -> results(a).equals(Arrays.asList(goods))));
        // Back leaves the results, so the next search and the history checks see the search page
        // again.
        a.onBackPressed();
    }

    @Test
    public void wordsRelatedWordsAndResults() {
        GoodsSearchProActivity a = open("连衣裙");
        EditText box = a.findViewById(R.id.edt_search_keyword);
        assertEquals("夏季连衣裙", box.getHint().toString());
        assertEquals(Arrays.asList("连衣裙", "衬衫", "耳机", "零食", "短裤"), texts(a, R.id.flowlayout_search_hot));
        assertEquals(Arrays.asList("连衣裙", "T恤", "半身裙", "衬衫", "夹克", "零食", "耳机", "充电器"),
                texts(a, R.id.flowlayout_search_category));
        // The history block starts hidden in this test.
        assertFalse(TestSupport.shown(a.findViewById(R.id.linear_history_list)));

        box.setText("衬衫");
        ListView related = a.findViewById(R.id.list_relative_search_word);
        // Typing starts a related-word lookup, and the list shows only once the reply arrives; for
        // 衬衫 it holds three words.
        assertTrue(TestSupport.idleUntil(() -> TestSupport.shown(related)));
        assertEquals(3, related.getAdapter().getCount());
        assertEquals("商务衬衫男", related.getAdapter().getItem(2));
        // The test expects an ACTION_UP 2 px inside the right edge of the box to clear the text,
        // and the related list to hide once the text is empty.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, box.getWidth() - 2, 5, 0));
        assertEquals("", box.getText().toString());
        // The condition holds at once, so this only runs pending work from the cleared text before
        // the list is checked.
        TestSupport.idleUntil(() -> true);
        assertFalse(TestSupport.shown(related));

        box.setText("衬衫");
        assertTrue(TestSupport.idleUntil(() -> TestSupport.shown(related)));
        // Clicking the third related word (position 2, id 2) searches for it; its only result is
        // the goods with that exact title.
        related.performItemClick(null, 2, 2);
        assertTrue(TestSupport.idleUntil(() -> results(a).equals(Arrays.asList("商务衬衫男"))));
    }

    @Test
    public void historyNewestFirstNoRepeatsAndClear() {
        GoodsSearchProActivity a = open("连衣裙");
        searchAndBack(a, R.id.flowlayout_search_hot, "衬衫", "雪纺衬衫女", "商务衬衫男");
        assertEquals(Arrays.asList("衬衫"), texts(a, R.id.flowlayout_search_history));
        searchAndBack(a, R.id.flowlayout_search_category, "耳机", "蓝牙耳机");
        // Searching 衬衫 again from history moves it back to the front without adding a second
        // entry, which gives 衬衫 then 耳机.
        searchAndBack(a, R.id.flowlayout_search_history, "衬衫", "雪纺衬衫女", "商务衬衫男");
        assertEquals(Arrays.asList("衬衫", "耳机"), texts(a, R.id.flowlayout_search_history));

        // A new activity with no passed word must show the same history, so the history outlives
        // the activity that recorded it.
        GoodsSearchProActivity again = open(null);
        assertEquals(Arrays.asList("衬衫", "耳机"), texts(again, R.id.flowlayout_search_history));
        again.findViewById(R.id.linear_clear_history).performClick();
        assertFalse(TestSupport.shown(again.findViewById(R.id.linear_history_list)));
        // Clearing lasts too: yet another new activity still hides the history block.
        assertFalse(TestSupport.shown(open(null).findViewById(R.id.linear_history_list)));
    }

    @Test
    public void emptySearchRefusedPassedWordAndBarSearch() {
        GoodsSearchProActivity a = open(null);
        // With no passed word and an empty box, the search icon only shows a toast, and the search
        // page stays on top.
        a.findViewById(R.id.linear_right_icon_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertTrue(top(a) instanceof DtkSearchFragment);

        GoodsSearchProActivity b = open("连衣裙");
        // With nothing typed, the search uses the passed word 连衣裙 rather than its hint 夏季连衣裙.
        b.findViewById(R.id.linear_right_icon_search).performClick();
        assertTrue(TestSupport.idleUntil(() -> results(b).equals(Arrays.asList("碎花连衣裙"))));
        // The results page has its own bar, which shows the current keyword and has its own box
        // and search button.
        View bar = top(b).getView();
        assertEquals("连衣裙", ((TextView) bar.findViewById(R.id.tv_search_keyword)).getText().toString());
        ((EditText) bar.findViewById(R.id.edt_search_keyword)).setText("短裤");
        bar.findViewById(R.id.linear_right_icon_search_all).performClick();
        assertTrue(TestSupport.idleUntil(() -> results(b).equals(Arrays.asList("牛仔短裤女", "运动短裤男"))));
        b.onBackPressed();
        // Newest first: 短裤, searched from the results bar, comes before 连衣裙.
        assertEquals(Arrays.asList("短裤", "连衣裙"), texts(b, R.id.flowlayout_search_history));
    }
}
