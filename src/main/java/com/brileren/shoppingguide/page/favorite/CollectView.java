/*
 * Interface the favourites page implements so CollectPresenterImpl can reach its views directly.
 * These are the swipe layout, host activity, grid, count and bracket texts, the two select boxes,
 * and the manage, delete, loading, sign-in and error layouts. The presenter sets text, visibility
 * and listeners on them, so each getter must return the same live view on every call. The swipe
 * layout's parent must also hold the float button views the presenter looks up.
 */
package com.brileren.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/** What the favourites presenter needs from its page. */
public interface CollectView {
    /**
     * The presenter stops its refreshing spinner and uses its parent as the frame that holds the
     * float buttons.
     */
    SwipeToLoadLayout getSwipeToLoadLayout();

    /**
     * The presenter uses this as the context for the grid, adapter, requests, login and toasts, so
     * it must be available by the time init runs.
     */
    Activity getHostActivity();

    RecyclerView getRecyclerView();

    TextView getAllRemindText();

    TextView getAllNumText();

    TextView getAllBracket1Text();

    TextView getAllBracket2Text();

    TextView getInvalidRemindText();

    TextView getInvalidNumText();

    TextView getInvalidBracket1Text();

    TextView getInvalidBracket2Text();

    /**
     * The presenter reads both boxes in its click listeners and keeps at most one of them checked.
     */
    CheckBox getCheckboxAll();

    CheckBox getInvalidCheckbox();

    TextView getCollectManageText();

    LinearLayout getCollectManageLayout();

    LinearLayout getLoadingLayout();

    LinearLayout getAllBaseLayout();

    LinearLayout getInvalidBaseLayout();

    LinearLayout getAllCbxLayout();

    LinearLayout getInvalidCheckboxLayout();

    LinearLayout getCollectDeleteLayout();

    /**
     * Must contain a view with id btn_to_login, which the presenter wires to the login screen.
     */
    LinearLayout getNotLoginLayout();

    Button getErrorReloadButton();

    LinearLayout getErrorReloadLayout();

    TextView getLoadingMessageText();
}
