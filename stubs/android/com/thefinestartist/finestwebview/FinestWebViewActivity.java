// Stand-in for FinestWebView's screen: a WebView with the url, title and colours that the Builder passed.
package com.thefinestartist.finestwebview;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FinestWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows a bare WebView; the library adds a toolbar with navigation and menu buttons.
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getIntent().getIntExtra("toolbarColor", 0)));
        getWindow().setStatusBarColor(getIntent().getIntExtra("statusBarColor", 0));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
