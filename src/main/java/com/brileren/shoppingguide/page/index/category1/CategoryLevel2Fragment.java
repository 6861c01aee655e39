/*
 * Builds one category page in code: a vertical list inside a ScrollView, with one clickable view
 * per CategoryLevel2 item from the serialized arguments. Headers are bold text, banners are
 * full-width images 100dp tall, and sub-categories are a 40dp icon with text. The ScrollView gives
 * vertical drags it cannot continue to its parent, so an enclosing pager can take them.
 * onCreateView reads the "level2" argument, so the fragment must be made through newInstance.
 */
package com.brileren.shoppingguide.page.index.category1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brileren.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.brileren.shoppingguide.page.index.aindex.IndexActivity;
import com.brileren.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.brileren.shoppingguide.page.search.GoodsSearchProActivity;
import com.dataoke.shoppingguide.app668912.R;

/** One category page: header, banner and sub-category cells, top to bottom. */
public class CategoryLevel2Fragment extends Fragment {
    /**
     * Set in onCreateView before any px call, so sizes follow the current screen.
     */
    private float density;

    public static CategoryLevel2Fragment newInstance(CategoryLevel2Base base) {
        Bundle args = new Bundle();
        args.putSerializable("level2", base);
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        density = context.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        CategoryLevel2Base base = (CategoryLevel2Base) getArguments().getSerializable("level2");
        for (CategoryLevel2 item : base.getCategoryLevel2()) {
            // Type 2 becomes a banner image; every other type gets a title view.
            if (item.getItem_type() == 2) {
                list.addView(image(context, item.getPic()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(100)));
            } else {
                TextView title = new TextView(context);
                title.setText(item.getTitle());
                title.setGravity(Gravity.CENTER_VERTICAL);
                title.setPadding(px(12), px(8), px(12), px(8));
                if (item.getItem_type() == 4) {
                    title.setTypeface(Typeface.DEFAULT_BOLD);
                    list.addView(title);
                } else {
                    LinearLayout cell = new LinearLayout(context);
                    cell.setGravity(Gravity.CENTER_VERTICAL);
                    cell.setPadding(px(12), px(4), 0, px(4));
                    cell.addView(image(context, item.getPic()), new LinearLayout.LayoutParams(px(40), px(40)));
                    cell.addView(title);
                    list.addView(cell);
                }
            }
            // The view just added is the last child, so the listener lands on this item's header,
            // banner or cell.
            list.getChildAt(list.getChildCount() - 1).setOnClickListener(v -> jump(item));
        }
        // Leaves a drag to the pager when the content has no more to scroll that way.
        ScrollView scroll = new ScrollView(context) {
            private float downY;

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // Intercepts only when claims allows, so the pager can take a drag this view
                // cannot scroll.
                return claims(ev) && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                // An event it does not claim still returns true, so the gesture stays here without
                // scrolling.
                return !claims(ev) || super.onTouchEvent(ev);
            }

            private boolean claims(MotionEvent ev) {
                if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // Stored per gesture, so every later move is measured from the first touch,
                    // not from the previous move.
                    downY = ev.getY();
                }
                // Non-move events are always claimed. A move is claimed only if the content can
                // scroll that way: down at y 300 and now at 250 gives 50, which asks whether it
                // can scroll further down.
                return ev.getActionMasked() != MotionEvent.ACTION_MOVE || canScrollVertically((int) (downY - ev.getY()));
            }
        };
        scroll.addView(list);
        return scroll;
    }

    /** Jump type 1 shows the category on the home tab as a push does; type 2 shows the search results for the word. */
    private void jump(CategoryLevel2 item) {
        // Type 1 sends IndexActivity the extra that readPush handles like a push; SINGLE_TOP
        // delivers it to onNewIntent when IndexActivity is on top.
        if ("1".equals(item.getJump_type())) {
            startActivity(new Intent(getActivity(), IndexActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("push_category_id", item.getJump_value()));
        } else if ("2".equals(item.getJump_type())) {
            startActivity(new Intent(getActivity(), GoodsSearchProActivity.class).putExtra("intent_search_keyword", item.getJump_value()));
        }
    }

    private ImageView image(Context context, String pic) {
        ImageView image = new ImageView(context);
        // Only a placeholder background is set, and the pic string is kept as tag and description;
        // no picture is loaded here.
        image.setBackgroundResource(R.drawable.shape_goods_placeholder);
        image.setTag(pic);
        image.setContentDescription(pic);
        return image;
    }

    private int px(int dp) {
        // Rounds to the nearest pixel: 12dp at density 1.33 gives 15.96 plus 0.5, which is 16.
        return (int) (dp * density + 0.5f);
    }
}
