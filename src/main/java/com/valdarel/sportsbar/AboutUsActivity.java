/*
 * Shows a static about screen: onCreate inflates the layout, then the no-argument helper sets up
 * the shared title bar with a title, a hidden right-hand item and a back action on the left item.
 */
package com.valdarel.sportsbar;

import android.os.Bundle;
import android.view.View;

import com.valdarel.sportsbar.widget.Titlebar;

public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		findViewById();
	}
	/**
	 * Overloads the framework's findViewById(int) with a no-argument helper. The call inside
	 * passes an id, so it resolves to the framework lookup and does not recurse.
	 */
	private void findViewById(){
		Titlebar titlebar = (Titlebar)findViewById(R.id.titlebar);
		titlebar.tv_main_title_txt.setText("关于我们");
		titlebar.tv_main_title_right.setVisibility(View.GONE);
		titlebar.tv_main_title_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}
