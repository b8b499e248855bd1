/*
 * Sets up a title bar with only a back action. It then reads two doubles from the starting
 * intent's extras and passes them to the map view, latitude first.
 */
package com.valdarel.sportsbar;

import android.os.Bundle;
import android.view.View;

import com.valdarel.sportsbar.widget.Titlebar;

import mapstub.StandInMapView;

/**
 * Shows a venue's point on the map. BusinessDetailActivity and BusinessFreeDetailActivity put
 * it as the doubles "longitude" and "latitude".
 */
public class MapViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_view);
		Titlebar titlebar = (Titlebar) findViewById(R.id.titlebar);
		titlebar.setTitle("场馆位置");
		titlebar.tv_main_title_right.setVisibility(View.GONE);
		titlebar.tv_main_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		Bundle extras = getIntent().getExtras();
		StandInMapView mapView = (StandInMapView) findViewById(R.id.bmapView);
		// Bundle.getDouble returns 0.0 for a missing key, so an absent coordinate is shown as 0.
		mapView.showPoint(extras.getDouble("latitude"), extras.getDouble("longitude"));
	}
}
