/*
 * Shows the bundled privacypolicy.html asset in a WebView with JavaScript enabled. The back arrow
 * and the system back key both go through callbackController.
 */
package com.mitero.marathitrationalphetaeditor.page;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import callback.BackHandler;

import com.mitero.marathitrationalphetaeditor.R;

import app.base.BasePage2;

import locale.LocaleHelper;

public class PolicyPage extends BasePage2 {

    public WebView policyWebView;
    public ImageView backButton;
   public final BackHandler backHandler = new BackHandler(this, true, 5 );

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_policy);
        callbackController.addCallback(this.backHandler);
        backButton = findViewById(R.id.imgPrv);

        policyWebView = findViewById(R.id.webPolicy);
        WebSettings webSettings = policyWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        policyWebView.loadUrl("file:///android_asset/privacypolicy.html");

        backButton.setOnClickListener(v -> callbackController.handleBackPressed());
    }

    /**
     * Android calls this before onCreate, so every resource this page reads comes through the
     * context that LocaleHelper.wrap returns.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }
}
