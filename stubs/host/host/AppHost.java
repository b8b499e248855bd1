// The host the app runs in here: Robolectric standing in for an Android device (see the class comment below).
package host;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarel.sportsbar.WelComeActivity;

import venue.VenueService;

/**
 * The host the app runs in here, standing in for an Android device: Robolectric. It starts the
 * venue stand-in, gives the device a location fix in Hefei, launches the app's launcher
 * (WelComeActivity), follows each activity the app starts and prints each screen it lands on.
 * Start: mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 * Tests use its helpers to drive the app the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void run() throws Exception {
		VenueService server = VenueService.start(8080);
		try {
			giveLocation(31.8206, 117.2272);
			Activity screen = Robolectric.buildActivity(WelComeActivity.class).setup().get();
			for (int i = 0; screen != null && i < 10; i++) {
				System.out.println("== " + screen.getClass().getSimpleName() + ": " + screenText(screen));
				screen = next(Duration.ofSeconds(3));
			}
		} finally {
			server.stop();
		}
	}

	/** The device's last known fix, as a location provider would give it. */
	public static void giveLocation(double latitude, double longitude) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** Lets background tasks finish and runs what they post to the main thread, then lets time pass. */
	public static void settle(Duration time) throws InterruptedException {
		// Robolectric's main looper runs nothing by itself, as a device's would. Each idle runs
		// what is queued, and the sleeps let background threads post their results.
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(40);
		}
		ShadowLooper.idleMainLooper(time.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(40);
		}
	}

	/** Settles, then opens the next activity the app started, or gives null when it started none. */
	public static Activity next(Duration time) throws Exception {
		settle(time);
		// Unlike a device, Robolectric only records the activities the app starts, so the next one
		// is read from that record and built here; the screen before it is never paused or
		// stopped.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The texts a user sees on the screen, in layout order. */
	public static String screenText(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString().trim();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}
}
