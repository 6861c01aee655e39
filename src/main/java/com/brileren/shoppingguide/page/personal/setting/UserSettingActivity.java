/*
 * Settings screen built entirely in code: a title and, only when LoginUtil reports a login, a
 * sign-out button. That button carries the id android.R.id.button1, logs out through LoginUtil and
 * closes the screen.
 */
package com.brileren.shoppingguide.page.personal.setting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brileren.shoppingguide.util.device.LoginUtil;

/** The settings screen: signed in, a sign-out button. */
public class UserSettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("设置");
        root.addView(title);
        // The login check runs once in onCreate, so the button reflects the state at the moment
        // the screen opened.
        if (LoginUtil.isLoggedIn(this)) {
            Button logout = new Button(this);
            logout.setId(android.R.id.button1);
            logout.setText("退出登录");
            logout.setOnClickListener(v -> {
                LoginUtil.logout(this);
                finish();
            });
            root.addView(logout);
        }
        setContentView(root);
    }
}
