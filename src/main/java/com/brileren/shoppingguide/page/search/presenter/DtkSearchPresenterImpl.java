/*
 * Runs the search page. Hot and category words fill their flow layouts from API routes, typing
 * fetches related words for the trimmed text, and every tag, list row or icon tap goes through
 * search. Searches are stored as a newline-joined history in the search_history SharedPreferences,
 * which the results page shares through the static helpers. The history is redrawn whenever the
 * back stack changes. search hands the word to GoodsSearchProActivity.showResults, so the host has
 * to be that activity.
 */
package com.brileren.shoppingguide.page.search.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.brileren.shoppingguide.model.db.Goods_Search_Hot_New;
import com.brileren.shoppingguide.net.ApiClient;
import com.brileren.shoppingguide.net.ApiParams;
import com.brileren.shoppingguide.net.ApiResponse;
import com.brileren.shoppingguide.page.search.DtkSearchView;
import com.brileren.shoppingguide.page.search.GoodsSearchProActivity;
import com.brileren.shoppingguide.ui.widget.CleanableEditText;
import com.brileren.shoppingguide.util.device.KeyboardUtil;
import com.brileren.shoppingguide.util.device.LogUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/** Search page presenter: hot and category words, related words, the device's search history and the search. */
public class DtkSearchPresenterImpl implements DtkSearchPresenter {
    private final DtkSearchView view;
    private final Activity activity;
    /**
     * Word from the intent extra. Its describe becomes the input hint, and it is searched when the
     * icon is tapped with an empty input; it is null when the extra is absent.
     */
    private final Goods_Search_Hot_New presetWord;
    /**
     * Shared by the hot, category and history flows. A tapped tag becomes a word through word and
     * is searched.
     */
    private final TagFlowLayout.OnTagClickListener onTagClick = new TagFlowLayout.OnTagClickListener() {
        @Override
        public void onTagClick(String tag) {
            search(word(tag));
        }
    };

    public DtkSearchPresenterImpl(DtkSearchView view) {
        this.view = view;
        activity = view.getHostActivity();
        presetWord = (Goods_Search_Hot_New) view.getHostIntent().getSerializableExtra("intent_search_data_from");
    }

    @Override
    public void refreshSearchHistory() {
        // Read fresh from preferences on every call, so searches recorded on the results page
        // appear too.
        List<String> history = history(activity);
        view.getFlowlayoutSearchHistory().setTags(history, onTagClick);
        // The history block hides when nothing is saved.
        view.getLinearHistoryList().setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void loadSearchWords() {
        final CleanableEditText edt = view.getEdtSearchKeyword();
        // With no preset word the input keeps its layout hint.
        if (presetWord != null) edt.setHint(presetWord.getDescribe());
        view.getLinearRightIconSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typed = edt.getText().toString().trim();
                // An empty input falls back to the preset word; if that is null as well, search
                // shows the empty-word toast.
                search(typed.isEmpty() ? presetWord : word(typed));
            }
        });
        // Related-word rows hold plain strings from the ArrayAdapter below, so the clicked item
        // converts straight to a word.
        view.getListRelativeSearchWord().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                search(word((String) parent.getItemAtPosition(position)));
            }
        });
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String typed = s.toString().trim();
                // Every edit hides the related list first; an empty input stops there without a
                // request.
                view.getLayoutSearchWordRelative().setVisibility(View.GONE);
                if (typed.isEmpty()) return;
                loadWords("search/related", typed, new Action1<List<String>>() {
                    @Override
                    public void call(List<String> words) {
                        // Replies can arrive out of order, so a list shows only if the input still
                        // holds the text it was fetched for. For example, typing "ab" and then
                        // "abc" drops a late reply for "ab".
                        if (!typed.equals(edt.getText().toString().trim())) return;
                        view.getListRelativeSearchWord().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, words));
                        // An empty reply keeps the container hidden.
                        view.getLayoutSearchWordRelative().setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                });
            }
        });
        // Both blocks load independently; either one can appear without the other.
        fill("search/hot-words", view.getFlowlayoutSearchHot(), view.getLinearHotList());
        fill("search/category-words", view.getFlowlayoutSearchCategory(), view.getLinearCategoryList());
    }

    private void fill(String route, final TagFlowLayout flow, final View block) {
        // The block stays hidden until a non-empty word list arrives, and also stays hidden when
        // the request fails.
        block.setVisibility(View.GONE);
        loadWords(route, null, new Action1<List<String>>() {
            @Override
            public void call(List<String> words) {
                flow.setTags(words, onTagClick);
                block.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * keyword is sent only when it is non-null, so the hot and category routes send none. A
     * failure is only logged and show is never called.
     */
    private void loadWords(String route, String keyword, final Action1<List<String>> show) {
        Map<String, Object> params = ApiParams.route(route, activity);
        if (keyword != null) params.put("keyword", ApiParams.encode(keyword));
        ApiClient.onMain(ApiClient.create(ApiClient.BASE_URL).getSearchWords(params))
                .subscribe(new Action1<ApiResponse<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void call(ApiResponse<List<Goods_Search_Hot_New>> response) {
                        List<String> words = new ArrayList<>();
                        // Only the names reach the callers; the other fields of each word object
                        // are dropped.
                        for (Goods_Search_Hot_New w : response.getData()) words.add(w.getName());
                        show.call(words);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("DtkSearchPresenterImpl-" + route + "-->" + throwable);
                    }
                });
    }

    @Override
    public void loadSearchHistory() {
        view.getLinearClearHistory().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the whole search_history file removes the saved words.
                prefs(activity).edit().clear().apply();
                refreshSearchHistory();
            }
        });
        ((FragmentActivity) activity).getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                refreshSearchHistory();
            }
        });
        // Draws the history once up front, before any back-stack change.
        refreshSearchHistory();
    }

    @Override
    public void search(Goods_Search_Hot_New keyword) {
        String name = keyword == null ? null : keyword.getName();
        // recordSearch rejects null along with blank words, so name is non-null after this check.
        if (!recordSearch(activity, name)) return;
        // The keyboard hides only after the word has been accepted and recorded.
        KeyboardUtil.hideSoftInput(view.getEdtSearchKeyword(), 0);
        ((GoodsSearchProActivity) activity).showResults(name.trim());
    }

    /**
     * Builds a word from typed text: name and describe both hold the text, and act is 1.
     */
    static Goods_Search_Hot_New word(String name) {
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        word.setAct(1);
        word.setName(name);
        word.setDescribe(name);
        return word;
    }

    /** Refuses an empty word with a message; otherwise puts it at the front of the search history. */
    static boolean recordSearch(Context context, String word) {
        if (word == null || word.trim().isEmpty()) {
            Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return false;
        }
        List<String> history = history(context);
        // Moves the word to the front without a duplicate: with history [b, a], searching a gives
        // [a, b]. Only the trimmed form is stored, and the list has no size limit.
        history.remove(word.trim());
        history.add(0, word.trim());
        // Stored as one string joined by newlines, the same form that history splits again.
        prefs(context).edit().putString("words", TextUtils.join("\n", history)).apply();
        return true;
    }

    private static List<String> history(Context context) {
        String words = prefs(context).getString("words", "");
        // An empty value gives an empty list; otherwise the words split on newlines into a
        // modifiable ArrayList, which recordSearch needs for remove and add.
        return words.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(words.split("\n")));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }
}
