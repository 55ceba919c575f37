/*
 * Shows one web page whose address and heading come from the intent extras "url" and "title". The
 * heading is set only when non-empty, and the page is loaded only when the URL is non-empty.
 * Otherwise the view stays blank. JavaScript and DOM storage are on and the page is scaled to the
 * screen width. Pages loaded from file URLs may not reach other files or origins, and images are
 * not fetched automatically. Page events and loading progress go to the two client classes, each
 * given this activity.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import app.ui.listener.BaseActivity;
import app.ui.listener.WebChromeProgressClient;
import app.ui.listener.WebPageClient;
import app.ui.listener.WebViewCloseListener;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

public class WebViewActivity extends BaseActivity {

	public ProgressBar      progressBar;
	public WebView          webView;
	public TextView         titleView;
	public String           url, title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_web_view);
		AppUtils.setStatusBarColor(this, Color.WHITE);
		AppUtils.setLightStatusBar(this);
		Intent intent = getIntent();
		// Without an intent, url and title stay null, so nothing is loaded and the layout's own
		// title text remains.
		if(intent != null){
			url = intent.getStringExtra("url");
			title = intent.getStringExtra("title");
		}
		titleView = findViewById(R.id.tv_title);
		if(!TextUtils.isEmpty(title)){
			titleView.setText(title);
		}

		Toolbar toolbar = findViewById(R.id.toolBar);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new WebViewCloseListener(this));
		progressBar = findViewById(R.id.progressBar);
		webView = findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
		settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		settings.setAllowFileAccess(true);
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setLoadsImagesAutomatically(false);
		// Together with the next line, this keeps script in file-URL pages from reading other
		// files or other origins.
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);

		webView.setWebViewClient(new WebPageClient(this));
		webView.setWebChromeClient(new WebChromeProgressClient(this));

		if(!TextUtils.isEmpty(url)){
			webView.loadUrl(url);
		}
	}
}
