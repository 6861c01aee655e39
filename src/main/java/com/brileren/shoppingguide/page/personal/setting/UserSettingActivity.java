package com.brileren.shoppingguide.page.personal.setting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The settings screen. */
public class UserSettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("设置");
        setContentView(title);
    }
}
