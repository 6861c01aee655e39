/*
 * Sign-in screen. The trimmed phone number from the input goes to the user/login route, and the
 * returned token and name are stored through LoginUtil before the screen closes. An empty number
 * only shows a toast and sends nothing; a failed request shows a toast and leaves the screen open
 * for another try.
 */
package com.brileren.shoppingguide.page.personal.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brileren.shoppingguide.net.ApiClient;
import com.brileren.shoppingguide.net.ApiParams;
import com.brileren.shoppingguide.util.device.LoginUtil;
import com.dataoke.shoppingguide.app668912.R;

import java.util.Map;


/** The sign-in screen: a phone number signs in through the API, the user is kept by LoginUtil and the screen closes. */
public class UserLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(((EditText) findViewById(R.id.edit_login_phone)).getText().toString().trim());
            }
        });
    }

    private void login(String phone) {
        if (phone.isEmpty()) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = ApiParams.route("user/login", this);
        // The phone number is encoded through ApiParams, like the other pages' parameters.
        params.put("phone", ApiParams.encode(phone));
        ApiClient.onMain(ApiClient.create(ApiClient.BASE_URL).getStrings(params))
                .subscribe(response -> {
                    LoginUtil.save(this, response.getData().get("token"), response.getData().get("name"));
                    // Closing returns to the screen that opened this one; the personal page sees
                    // the changed token in onPageVisible and redraws.
                    finish();
                }, e -> Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show());
    }
}
