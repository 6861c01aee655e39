/*
 * Tests the favourites page, the fragment tagged index_page_4, and the sign-in it depends on. Each
 * test starts ApiStandIn. signIn fills the phone field, taps login and waits for the login
 * activity to finish; open builds IndexActivity, shows page 4 and keeps the fragment and its list
 * for the helpers. Sign-in is stored in LoginUtil's preferences, so a test that signs in before
 * open sees the favourites load at once, while one that doesn't sees the sign-in prompt.
 */
package com.brileren.shoppingguide.page.index.favorite;

import static com.brileren.shoppingguide.TestSupport.idleUntil;
import static com.brileren.shoppingguide.TestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.brileren.shoppingguide.page.index.aindex.IndexActivity;
import com.brileren.shoppingguide.page.personal.login.UserLoginActivity;
import com.brileren.shoppingguide.stub.ApiStandIn;
import com.brileren.shoppingguide.util.device.LoginUtil;
import com.dataoke.shoppingguide.app668912.R;

import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndexCollectFragmentTest {
    private ApiStandIn api;
    private ActivityController<IndexActivity> controller;
    private IndexCollectFragment page;
    private RecyclerView list;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start();
    }

    @After
    public void stop() {
        api.stop();
    }

    private static UserLoginActivity signIn(String phone) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText(phone);
        login.findViewById(R.id.btn_login).performClick();
        // Waits until a successful login finishes the activity; the result isn't checked here, and
        // callers assert it themselves.
        idleUntil(login::isFinishing);
        return login;
    }

    private void open() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        controller.get().showPage(4);
        page = (IndexCollectFragment) controller.get().getSupportFragmentManager().findFragmentByTag("index_page_4");
        list = (RecyclerView) v(R.id.swipe_target);
    }

    private View v(int id) {
        return page.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private String started() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        return shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName();
    }

    private boolean shows(int count) {
        // Done only when the list has exactly count items and loading is hidden, so a stale count
        // during a reload doesn't pass.
        return idleUntil(() -> list.getAdapter().getItemCount() == count && !shown(v(R.id.linear_loading)));
    }

    /** Each bound item shows its check box, checked where want holds for its title. */
    private boolean checks(Predicate<String> want) {
        // Drains pending work so the check box states are bound before they are read.
        idleUntil(() -> true);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            CheckBox box = item.findViewById(R.id.item_goods_check);
            if (!shown(box) || box.isChecked() != want.test(((TextView) item.findViewById(R.id.item_goods_title)).getText().toString())) return false;
        }
        // No bound items counts as a failure, so an empty list can't pass without checking
        // anything.
        return list.getChildCount() > 0;
    }

    @Test
    public void signInRefusesAnEmptyPhoneAndKeepsTheUser() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // An empty phone field must raise a toast and leave the user signed out.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing() || LoginUtil.isLoggedIn(login));
        assertTrue(signIn("13800138000").isFinishing());
        // The name LoginUtil stores after signing in must be the fixed name expected for this
        // phone.
        assertEquals("小明", LoginUtil.getName(login));
    }

    @Test
    public void signedOutOpensSignInOnceThenShowsTheFavouritesAndFloatButtons() {
        open();
        // Opening the page while signed out starts UserLoginActivity.
        assertEquals(UserLoginActivity.class.getName(), started());
        assertTrue(shown(v(R.id.linear_not_login)));
        controller.get().showPage(0);
        controller.get().showPage(4);
        // Returning to the page must not start sign-in a second time.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        v(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), started());
        signIn("13800138000");
        // Pause and resume let the page pick up the new sign-in and load.
        controller.pause().resume();
        assertTrue(shows(6));
        assertFalse(shown(v(R.id.linear_not_login)));
        // Item 1 is an expired favourite; its title carries the prefix that checks tests for
        // below.
        assertEquals("[已失效] 休闲夹克", ((TextView) list.getChildAt(1).findViewById(R.id.item_goods_title)).getText().toString());
        list.scrollToPosition(5);
        // Scrolling to the last item brings up the float buttons, which show position 6.
        assertTrue(idleUntil(() -> shown(v(R.id.relative_float_btn))));
        assertEquals("6", text(R.id.tv_float_btn_num_current));
        v(R.id.linear_float_btn_to_top).performClick();
        assertTrue(idleUntil(() -> !shown(v(R.id.relative_float_btn))));
    }

    @Test
    public void manageSelectsExpiredOrAllAndDeletesAtTheStandIn() {
        signIn("13800138000");
        open();
        assertTrue(shows(6));
        CheckBox all = (CheckBox) v(R.id.checkbox_collect_all), expired = (CheckBox) v(R.id.checkbox_collect_invalid);
        // Manage mode shows the done text, 6 favourites and 2 expired; the three texts are joined
        // with spaces for a single assertion.
        v(R.id.linear_collect_manage).performClick();
        assertEquals("完成 6 2", text(R.id.tv_collect_manage) + " " + text(R.id.tv_collect_all_num) + " " + text(R.id.tv_collect_invalid_num));
        all.performClick();
        assertTrue(checks(title -> true));
        // Selecting only the expired items clears the select-all box.
        expired.performClick();
        assertTrue(checks(title -> title.startsWith("[已失效]")) && !all.isChecked());
        // A second tap on expired clears the selection.
        expired.performClick();
        assertTrue(checks(title -> false));
        // A third tap selects the two expired items again, and delete removes them, leaving 4.
        expired.performClick();
        v(R.id.linear_collect_delete).performClick();
        assertTrue(shows(4));
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) v(R.id.swipeToLoadLayout);
        // Refresh is started by hand; the wait needs the page to end the refresh itself.
        swipe.setRefreshing(true);
        page.onRefresh();
        // After the refresh, 4 favourites remain, nothing is checked and no expired item is
        // counted.
        assertTrue(idleUntil(() -> !swipe.isRefreshing()) && shows(4) && checks(title -> false));
        assertEquals("4 0", text(R.id.tv_collect_all_num) + " " + text(R.id.tv_collect_invalid_num));
        all.performClick();
        // Select all followed by delete empties the list.
        v(R.id.linear_collect_delete).performClick();
        assertTrue(shows(0));
        // Leaving manage mode restores the manage text and hides the select box and the delete
        // bar.
        v(R.id.linear_collect_manage).performClick();
        assertEquals("管理", text(R.id.tv_collect_manage));
        assertFalse(shown(all) || shown(v(R.id.linear_collect_delete)));
    }

    @Test
    public void failureShowsTheErrorViewWhoseButtonLoadsAgain() throws Exception {
        signIn("13800138000");
        // Stopped after sign-in, so the favourites load fails when the page opens.
        api.stop();
        open();
        assertTrue(idleUntil(() -> shown(v(R.id.linear_error_reload))));
        api = ApiStandIn.start();
        v(R.id.btn_error_reload).performClick();
        // Reload shows loading at once, with a non-empty progress message.
        assertTrue(shown(v(R.id.linear_loading)) && !text(R.id.custom_dialog_progress_message).isEmpty());
        // The favourites then arrive as on a normal load.
        assertTrue(shows(6));
        assertFalse(shown(v(R.id.linear_error_reload)));
    }
}
