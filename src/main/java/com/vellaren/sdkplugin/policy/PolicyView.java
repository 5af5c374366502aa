/*
 * Inflates activity_policy and loads a fixed address into the WebView with id idWebView. Unlike
 * PolicyActivity, it sets no WebView settings or client, so the WebView defaults apply. Back
 * closes it.
 */
package com.vellaren.sdkplugin.policy;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.vellaren.sdkplugin.R;

public class PolicyView extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        load();
    }

    private void load() {
        WebView webview = findViewById(R.id.idWebView);
        webview.loadUrl("http://policyhost.example:8887/");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
