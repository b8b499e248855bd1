/*
 * Checks the splash and where the app goes after it: the splash ad comes from MyssxfApi, and
 * startApp launches WelComeActivity and waits up to 3 s for the next screen. That next screen
 * depends on state set before launch: no guide flag gives GuideActivity, a finished guide without
 * a saved user gives ThirdLoginActivity, and a user saved in DBUtil gives MainActivity. The first
 * start also stores a location fix, read back through DBUtil.
 */
package com.valdarel.sportsbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;

import com.valdarel.sportsbar.api.MyssxfApi;
import com.valdarel.sportsbar.data.LocationData;
import com.valdarel.sportsbar.data.SplashAdBean;
import com.valdarel.sportsbar.data.UserBean;
import com.valdarel.sportsbar.util.DBUtil;
import com.valdarel.sportsbar.util.SPUtils;

import host.AppHost;

/** The splash ad, then the route by saved user and guide state. */
public class StartTest extends AppTestBase {

	@Test
	public void splashAdComesFromTheService() {
		SplashAdBean ad = new MyssxfApi(app).getSplashAds("340100");
		assertEquals("0", ad.getStatus());
		// The ad image must be an address served by the service host, so the splash loads its
		// picture from there.
		assertTrue(ad.getAdvImg(), ad.getAdvImg().startsWith("http://www.sportsvenue.example:8080/"));
	}

	private Activity startApp() throws Exception {
		Robolectric.buildActivity(WelComeActivity.class).setup();
		// The splash needs up to 3 s before it starts the next screen; null means it started none.
		Activity next = AppHost.next(Duration.ofSeconds(3));
		assertNotNull("the splash went nowhere", next);
		return next;
	}

	@Test
	public void firstStartGoesToTheGuideAndRecordsTheFix() throws Exception {
		assertTrue(startApp() instanceof GuideActivity);
		// The first start stores the device's fix, compared to 1e-6 degrees.
		LocationData fix = DBUtil.getLocationData(app);
		assertEquals(31.8206, fix.getLatitude(), 1e-6);
		assertEquals(117.2272, fix.getLongitude(), 1e-6);
	}

	@Test
	public void guideDoneWithoutUserGoesToThirdLogin() throws Exception {
		SPUtils.saveGuideOkIntoSp(app, true);
		assertTrue(startApp() instanceof ThirdLoginActivity);
	}

	@Test
	public void savedUserGoesToMain() throws Exception {
		// Status "0" marks a successful login, so the saved user is a valid one.
		UserBean user = new MyssxfApi(app).login("13800000000", "123456");
		assertEquals("0", user.getStatus());
		DBUtil.saveLoginInfo(user, app);
		assertTrue(startApp() instanceof MainActivity);
	}
}
