/*
 * Starts the login flow: the user enters one value, which is classified as an email or a mobile
 * number, and a fast-login request picks the next screen. An email goes to attemp_email_login,
 * which sends it with an encrypted password value. It opens FastRegisterActivity when the server
 * status is 25 and LoginActivity for any other status. A number goes to attemp_login, which opens
 * EnterSmsCodeActivity only when the status is 1. While a request runs, the form fades out and a
 * loading layout slides in, and both the response and error listeners restore the form. A separate
 * link opens the password-recovery web page in FinestWebView.
 */
package com.obvitor.storeapp.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvitor.storeapp.R;
import com.obvitor.storeapp.model.FeedBackModel;
import com.obvitor.storeapp.model.UserModel;
import com.obvitor.storeapp.utilities.AppController;
import com.obvitor.storeapp.utilities.Constants;
import com.obvitor.storeapp.utilities.CryptLib;
import com.obvitor.storeapp.utilities.Snippets;
import com.thefinestartist.finestwebview.FinestWebView;

import java.lang.reflect.Type;
import java.net.URLEncoder;

public class SelectPhoneOrEmailActivity extends AppCompatActivity {

    TextView lbl_title,toolbar_title,lbl_forget_password;
    TextInputLayout til_email;
    AutoCompleteTextView edt_email;
    Button btn_continue;
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_phone_or_email);

        lbl_title = findViewById(R.id.lbl_title);
        til_email = findViewById(R.id.til_email);
        edt_email = findViewById(R.id.edt_email);
        btn_continue = findViewById(R.id.btn_continue);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        lbl_forget_password = findViewById(R.id.lbl_forget_password);

        // Both calls use the fields found above, so they must run after the findViewById lookups.
        init();
        BindViewControl();
        AppController.changeStatusBarColor_ToolbarColor(this,toolbar);
    }

    private void init(){
        // Every text view here uses the shared typeface held statically by AppController.
        lbl_title.setTypeface(AppController.Fontiran);
        til_email.setTypeface(AppController.Fontiran);
        edt_email.setTypeface(AppController.Fontiran);
        btn_continue.setTypeface(AppController.Fontiran);

        if (Constants.APP_ID.equals("tantoshop")){
            toolbar_title.setVisibility(View.INVISIBLE);
        }
    }

    private void BindViewControl(){
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_email.getText().toString().matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+")) { // check email
                    attemp_email_login(edt_email.getText().toString());
                }else {
                    // A mobile number must start with 09, contain only digits and be exactly 11
                    // characters long. "09123456789" passes, while the 10-character "0912345678"
                    // fails.
                    if (edt_email.getText().toString().matches("(09)[0-9]+") && edt_email.getText().toString().length()==11){
                        attemp_login();
                    }else {
                        // If neither pattern matches, only an error dialog is shown and no request
                        // is sent.
                        SweetAlertDialog pDialog = new SweetAlertDialog(SelectPhoneOrEmailActivity.this, SweetAlertDialog.ERROR_TYPE);
                        pDialog.setTitleText("خطا");
                        pDialog.setContentText("لطفا یک ایمیل یا شماره موبایل صحیح وارد کنید");
                        pDialog.show();
                    }
                }
            }
        });
        lbl_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recovery page lives on WEB_SERVER and opens inside the app with the accent
                // color on the toolbar and status bar.
                String PageUrl = Constants.WEB_SERVER+"/forgetpassword.aspx";
                new FinestWebView.Builder(SelectPhoneOrEmailActivity.this)
                        .titleDefault("فراموشی رمز عبور")
                        .toolbarColorRes(R.color.colorAccent)
                        .statusBarColorRes(R.color.colorAccent)
                        .show(PageUrl);
            }
        });

    }

    private void attemp_login() {
        edt_email.setError(null);

        final String phone_number = edt_email.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Repeats the length rule already checked by the click handler. If it fails, the field
        // shows an error and takes focus instead of sending a request.
        if (TextUtils.isEmpty(phone_number) || phone_number.length() != 11) {
            edt_email.setError("شماره وارد شده صحیح نیست");
            focusView = edt_email;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            // The caller's pattern guarantees the number is digits only, so it goes into the query
            // without encoding.
            String url = Constants.FAST_LOGIN_LINK + "&username=" + phone_number;

            if (Constants.DEBUG) Log.e(Constants.LOG_TAG, "url: " + url);
            StringRequest strReq = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    // The form is restored and the loading layout hidden before the response is
                    // parsed, so the screen recovers whatever the status is.
                    Snippets.showFade(findViewById(R.id.email_login_form), true, 500);
                    Snippets.showSlideUp(findViewById(R.id.loadingLay), false, SelectPhoneOrEmailActivity.this);
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic argument at runtime, so
                    // Gson can build a FeedBackModel<String>.
                    Type collectionType = new TypeToken<FeedBackModel<String>>() {
                    }.getType();
                    FeedBackModel<String> feedBack = gson.fromJson(response, collectionType);

                    // Only status 1 moves on. Any other status leaves the user on this screen.
                    if (feedBack.getStatus() == 1){
                        Intent intent = new Intent(SelectPhoneOrEmailActivity.this, EnterSmsCodeActivity.class);
                        intent.putExtra("phonenumber",phone_number);
                        startActivity(intent);
                        // finish() removes this screen from the back stack, so pressing back on
                        // the SMS screen does not return here.
                        finish();
                    }

                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    Snippets.showFade(findViewById(R.id.email_login_form), true, 500);
                    Snippets.showSlideUp(findViewById(R.id.loadingLay), false, SelectPhoneOrEmailActivity.this);

                }
            });
            // The timeout is 25 s with one retry and a backoff multiplier of 1.0. Volley grows the
            // timeout by timeout × multiplier, so the retry waits 25 + 25 × 1.0 = 50 s.
            strReq.setRetryPolicy(new DefaultRetryPolicy(25000, 1, 1.0f));
            // The request is queued only when online. Offline, nothing is sent and the form stays
            // visible.
            if (Snippets.isOnline(this)) {
                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(strReq, "request");
                // Set animations for un-used views
                Snippets.showFade(findViewById(R.id.email_login_form), false, 500);
                // The loading view appears only after the request is queued. Both listeners above
                // reverse this swap.
                Snippets.showSlideUp(findViewById(R.id.loadingLay), true, this);
            }

        }

    }

    private void attemp_email_login(String email) {
        // Reset errors.
        edt_email.setError(null);

        // The value comes straight from the field, matching what the click handler passed in as
        // email.
        final String entered_email = edt_email.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid email address.
        if (TextUtils.isEmpty(entered_email)) {
            edt_email.setError("لطفا ایمیل خود را وارد کنید");
            focusView = edt_email;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            String password = "123456";
            try {
                // to encrypt
                CryptLib _crypt = new CryptLib();
                // The key comes from the lowercased API_KEY. The lowercased INITIALIZATION_VECTOR
                // is both put in front of the plaintext and used as the IV.
                String key = CryptLib.SHA256(Constants.API_KEY.toLowerCase(), 32); //32 bytes = 256 bit
                password = Constants.INITIALIZATION_VECTOR.toLowerCase() + password;
                String encryptedData = _crypt.encrypt(password, key, Constants.INITIALIZATION_VECTOR.toLowerCase());
                // Both values go into a query string, so they are URL-encoded. For example, "@" in
                // the email becomes %40.
                password = URLEncoder.encode(encryptedData, "utf-8");
                email = URLEncoder.encode(email, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same endpoint as the phone path, but the email path also adds a password parameter.
            String url = Constants.FAST_LOGIN_LINK + "&username=" + email + "&password=" + password;

            if (Constants.DEBUG) Log.e(Constants.LOG_TAG, "url: " + url);
            StringRequest strReq = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Snippets.showFade(findViewById(R.id.email_login_form), true, 500);
                    Snippets.showSlideUp(findViewById(R.id.loadingLay), false, SelectPhoneOrEmailActivity.this);
                    Gson gson = new Gson();
                    Type collectionType = new TypeToken<FeedBackModel<UserModel>>() {
                    }.getType();
                    FeedBackModel<UserModel> feedBack = gson.fromJson(response, collectionType);

                    // Status 25 leads to FastRegisterActivity. Every other status goes to
                    // LoginActivity. Both carry the field's raw text, not the URL-encoded email.
                    if (feedBack.getStatus() == 25){
                        Intent intent = new Intent(SelectPhoneOrEmailActivity.this, FastRegisterActivity.class);
                        intent.putExtra("email",edt_email.getText().toString());
                        startActivity(intent);
                        finish();
                    }else {
                        Intent intent = new Intent(SelectPhoneOrEmailActivity.this, LoginActivity.class);
                        intent.putExtra("email",edt_email.getText().toString());
                        startActivity(intent);
                        finish();
                    }

                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    Snippets.showFade(findViewById(R.id.email_login_form), true, 500);
                    Snippets.showSlideUp(findViewById(R.id.loadingLay), false, SelectPhoneOrEmailActivity.this);

                }
            });
            // Same retry policy as the phone path: 25 s, then 50 s for the single retry.
            strReq.setRetryPolicy(new DefaultRetryPolicy(25000, 1, 1.0f));
            if (Snippets.isOnline(this)) {
                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(strReq, "request");
                // Set animations for un-used views
                Snippets.showFade(findViewById(R.id.email_login_form), false, 500);
                Snippets.showSlideUp(findViewById(R.id.loadingLay), true, this);
            }

        }

    }

    /**
     * Same gradient and status-bar routine as in SearchActivity: color2 to color1 for the toolbar,
     * and color1 for the status bar on Lollipop and later.
     */
    private void changeStatusBarColor_ToolbarColor() {
        int[] colors = {android.graphics.Color.parseColor(AppController.settingModel.getColor2()), android.graphics.Color.parseColor(AppController.settingModel.getColor1())};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gd.setCornerRadius(0f);
        toolbar.setBackground(gd);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.parseColor(AppController.settingModel.getColor1()));
        }
    }

}
