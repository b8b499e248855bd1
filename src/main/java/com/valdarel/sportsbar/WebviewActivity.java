/*
 * Sets up a WebView with JavaScript enabled and a client that keeps every link inside it, then
 * loads the intent's address if one came. Title and back handling both read the WebView's own
 * state: its title when a page finishes, its history on the back key.
 */
package com.valdarel.sportsbar;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdarel.sportsbar.widget.Titlebar;

/**
 * Shows the page whose address comes in the "go_to_url" extra (the venue list's ad row). Links
 * open in the same view, and back steps back through them before leaving.
 */
public class WebviewActivity extends BaseActivity {
	private WebView mWebView;
	private Titlebar titlebar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		titlebar = (Titlebar) findViewById(R.id.titlebar);
		titlebar.tv_main_title_right.setVisibility(View.GONE);
		titlebar.tv_main_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses finish, not onBackPressed, so this button leaves even with pages in the
				// history.
				finish();
			}
		});

		mWebView = (WebView) findViewById(R.id.wb_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation in this view instead
				// of passing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The page's own title names the screen.
				if (view.getTitle() != null) {
					titlebar.setTitle(view.getTitle());
				}
			}
		});
		String url = getIntent().getStringExtra("go_to_url");
		// Without the extra the view stays blank.
		if (url != null) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
