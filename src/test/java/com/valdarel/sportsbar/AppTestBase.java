package com.valdarel.sportsbar;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import com.valdarel.sportsbar.api.StaticData;

import host.AppHost;
import venue.VenueService;

/**
 * Runs each test class against a fresh venue stand-in on 127.0.0.1:8080, on a device with a fix in
 * Hefei and nobody logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static VenueService service;
	protected Application app;

	@BeforeClass
	public static void startService() throws Exception {
		service = VenueService.start(8080);
	}

	@AfterClass
	public static void stopService() {
		service.stop();
	}

	@Before
	public void device() {
		app = RuntimeEnvironment.getApplication();
		StaticData.userBean = null;
		AppHost.giveLocation(31.8206, 117.2272);
	}
}
