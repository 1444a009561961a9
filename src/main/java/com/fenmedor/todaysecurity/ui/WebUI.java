/*
 * Shows a page in a WebView with JavaScript enabled, taking the title and URL from the "title" and
 * "url" extras of its launching intent.
 */
package com.fenmedor.todaysecurity.ui;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.fenmedor.todaysecurity.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.about_us_activity)
public class WebUI extends BaseUI
{
	@ViewInject(R.id.wv_about)
	WebView			mWebView;


	@Override
	protected void back()
	{
		finish();
	}


	@Override
	protected void setControlBasis()
	{
		setTitle(getIntent().getStringExtra("title"));
	}

	@Override
	protected void prepareData()
	{
		initWebView();
	}

	private void initWebView()
	{
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		// The URL is read at load time, so it must be in the launching intent before this screen
		// is created.
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected boolean needLogin()
	{
		return false;
	}

	@Override
	public void onLoadOver()
	{

	}

	public static void start(Context context)
	{
		Intent starter = new Intent(context, WebUI.class);
		context.startActivity(starter);
	}
}
