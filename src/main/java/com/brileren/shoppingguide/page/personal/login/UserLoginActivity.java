package com.brileren.shoppingguide.page.personal.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The sign-in screen. */
public class UserLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("登录");
        setContentView(title);
    }
}
