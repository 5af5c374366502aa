/*
 * Shows a web page full-screen in a WebView built in code, with no layout resource: a LinearLayout
 * root holds one WebView that fills it. onCreate sets the zoom, wide-viewport, text size, DOM
 * storage, file access and JavaScript options, then loads a fixed page. PolicyTool starts this
 * activity when the link in its consent dialog is tapped, and Back closes it.
 */
package com.vellaren.sdkplugin.policy;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class PolicyActivity extends Activity {

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //创建跟布局
        LinearLayout linearLayout = new LinearLayout(this);
        //创建WebView实例
        WebView webView = new WebView(this);
        //把控件添加到根布局
        linearLayout.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        setContentView(linearLayout);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);   //支持缩放
        webView.getSettings().setUseWideViewPort(true); //将图片调整到适合Webview的大小
        webView.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webView.loadUrl("https://policyhost.example/index.html");
        // A plain WebViewClient keeps taps on links inside this WebView instead of handing the new
        // address to another app.
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件

        webSettings.setDomStorageEnabled(true);  //开启dom
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);  //字体设置最大

        webSettings.setAllowContentAccess(true);
        // 设置webview的拥有文件的读取权限
        webSettings.setAllowFileAccess(true);

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);

        // Mixed content mode needs API 21, but the test is strictly greater than LOLLIPOP, so API
        // 21 devices keep the WebView default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the page and returns to the activity that opened it, which is the one still
        // showing the consent dialog.
        super.onBackPressed();
        finish();
    }
}
