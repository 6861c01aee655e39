/*
 * Shared helpers for the Robolectric tests. They drain the main looper until a condition holds,
 * check whether a view is on screen, and read goods ids and on-screen texts for assertions.
 */
package com.brileren.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brileren.shoppingguide.model.NormGoodsBean;
import com.brileren.shoppingguide.ui.adapter.GoodsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (the app's Rx results are posted to it). */
    public static boolean idleUntil(BooleanSupplier done) {
        // Up to 1000 rounds with a 10ms sleep in each, so about ten seconds of real time plus
        // idling before giving up with false.
        for (int i = 0; i < 1000; i++) {
            // Idling comes before the check, so even () -> true runs all pending main-thread work
            // once; the tests use that as a plain drain.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try {
                // The sleep gives background threads time to post their results to the main
                // looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as not met.
                return false;
            }
        }
        return false;
    }

    public static boolean shown(View view) {
        // isShown also requires every ancestor to be visible and the view to be attached to a
        // window.
        return view != null && view.isShown();
    }

    /** The goods ids a goods list shows, in order. */
    public static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // Casts to GoodsAdapter, so the list must use that adapter.
        for (NormGoodsBean g : ((GoodsAdapter) list.getAdapter()).getData()) ids.add(g.getId());
        return ids;
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root, List<String> into) {
        // A view that isn't shown drops its whole subtree.
        if (!root.isShown()) return into;
        // Empty TextViews are skipped; buttons and check boxes are TextViews and are included.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            into.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            // Depth first, with children in index order, so a parent's text comes before its
            // children's.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts(((ViewGroup) root).getChildAt(i), into);
        }
        return into;
    }
}
