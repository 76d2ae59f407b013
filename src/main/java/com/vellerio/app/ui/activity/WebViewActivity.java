/*
 * Shows a web page under a title bar, with the title and address taken from the "title" and "url"
 * intent extras. Two specific title strings make it load a bundled asset page instead. The loading
 * status shown at start is cleared when a page finishes, or right away when no asset page is
 * chosen. Tapping the back icon, the back area or the title closes the activity.
 */
package com.vellerio.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.module.statusbar.utils.StatusBarUtils;
import com.vellerio.app.R;
import com.vellerio.app.ui.base.BaseAppCompatActivity;

public class WebViewActivity extends BaseAppCompatActivity implements View.OnClickListener{

    private WebView webView;
    private LinearLayout linearLayoutBack;
    private ImageView imageViewBack;
    private TextView textViewTitle;

    @Override
    protected void initView() {

        imageViewBack = findViewById(R.id.imageViewBack);
        textViewTitle = findViewById(R.id.textViewTitle);
        webView = findViewById(R.id.webView);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(false);

        // All three views share onClick, which finishes the activity for any of their ids.
        imageViewBack.setOnClickListener(this::onClick);
        textViewTitle.setOnClickListener(this::onClick);
        linearLayoutBack.setOnClickListener(this::onClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Stays visible until onPageFinished, or the else branch below, calls hideAllStatus.
        showLoading();

        webView.setWebChromeClient(new WebChromeClient());

        // Clears the loading status each time any page finishes loading.
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

                hideAllStatus();
            }
        });

        Intent intent = getIntent();

        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");

        if(title != null)
            textViewTitle.setText(title);

        // The url is loaded only when it is present and non-empty.
        if(url != null && !"".equals(url))
            webView.loadUrl(url);

        // A matching title starts an asset load that replaces any url load started above. For
        // example, a url extra together with the privacy-policy title ends on the bundled page.
        if("用户隐私政策".equals(title)){
            webView.loadUrl("file:///android_asset/2.html");
        }
        else if("软件许可及服务协议".equals(title)){
            webView.loadUrl("file:///android_asset/1.html");
        }
        else {
            // For any other title, the status is hidden right away, without waiting for the url
            // load to finish.
            hideAllStatus();
        }
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.textViewTitle || v.getId() == R.id.imageViewBack || v.getId() == R.id.linearLayoutBack){

            finish();
        }
    }

    @Override
    protected void setStatusBar() {

        StatusBarUtils.setColor(this, Color.parseColor("#00d8ff"), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }
}
