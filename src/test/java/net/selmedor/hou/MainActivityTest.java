/*
 * Drives MainActivity under Robolectric against the shadowed LocationManager and checks the one
 * line the activity shows: the fix as "lat, lng", or "off", "timeout", "unavailable", "denied" or
 * "cancelled". Each test starts the activity through start, moves the main looper's clock with
 * pass and feeds live fixes with deliver. Network is enabled before every test, so a test that
 * wants no provider must turn it off. Where a request has ended, tests also check that no update
 * listener is left registered.
 */
package net.selmedor.hou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] FINE = {"android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Tests set providers, last-known fixes and simulated updates on this shadow and expect the
     * activity to see them.
     */
    private final ShadowLocationManager device =
            shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService("location"));

    @Before
    public void enableNetwork() {
        device.setProviderEnabled("network", true);
    }

    /**
     * Granting comes before setup because setup runs create, start and resume, during which the
     * activity decides whether to ask for the permission.
     */
    private ActivityController<MainActivity> start(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Every test assumes the content frame's first child is the TextView that shows the result.
     */
    private static String screen(MainActivity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    private static Location fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Stamping the fix with the current elapsed realtime makes its age grow as pass advances
        // the clock, which the last-known tests depend on.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /**
     * Runs the main looper's tasks that fall due while advancing the clock by millis; pass(0) runs
     * only what is due now.
     */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * pass(0) lets the looper run what the simulated update posted before the test reads the
     * screen.
     */
    private void deliver(Location location) {
        device.simulateLocation(location);
        pass(0);
    }

    // A device that refuses to register for updates, as Android does without the permission
    @Implements(LocationManager.class)
    public static class RefusingLocationManager extends ShadowLocationManager {
        @Implementation
        @Override
        protected void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener, Looper looper) {
            throw new SecurityException(provider);
        }
    }

    @Test
    public void showsTheFirstLiveUpdate() {
        MainActivity activity = start(true).get();
        // An empty screen means the request is still waiting.
        assertEquals("", screen(activity));
        deliver(fix("network", 51.5, -0.12));
        assertEquals("51.5, -0.12", screen(activity));
        // The first update ends the request, so its listener is removed.
        assertTrue(device.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void lastKnownFixIsShownAtOnceOnlyWhileYoungerThan120Seconds() {
        device.setLastKnownLocation("network", fix("network", 1, 2));
        // The fix was stamped at 0 s; at 119 s it is still younger than 120 s and is shown at
        // once.
        pass(119_000);
        assertEquals("1.0, 2.0", screen(start(true).get()));

        // One more second makes it exactly 120 s old, no longer younger, so this activity waits
        // for a live fix instead.
        pass(1_000);
        MainActivity waiting = start(true).get();
        assertEquals("", screen(waiting));
        deliver(fix("network", 3, 4));
        assertEquals("3.0, 4.0", screen(waiting));
    }

    @Test
    public void newestLastKnownFixWins() {
        device.setLastKnownLocation("network", fix("network", 1, 2));
        pass(1_000);
        device.setProviderEnabled("fused", true);
        device.setLastKnownLocation("fused", fix("fused", 3, 4));
        pass(1_000);
        device.setProviderEnabled("gps", true);
        device.setLastKnownLocation("gps", fix("gps", 5, 6));
        // Fused, stamped at 1 s, beats network at 0 s; the gps fix is newest at 2 s yet is not the
        // one shown.
        assertEquals("3.0, 4.0", screen(start(true).get()));
    }

    @Test
    public void noEnabledProviderIsOff() {
        // Turning off the provider enabled before each test makes the activity show "off".
        device.setProviderEnabled("network", false);
        assertEquals("off", screen(start(true).get()));
    }

    @Test
    public void noFixWithin9500MillisIsTimeout() {
        // Passing requested + 9499 minus the current uptime puts the clock exactly 9499 ms after
        // the request, whatever time start took, so the next millisecond, 9500 ms, is the first
        // that shows "timeout".
        long requested = SystemClock.uptimeMillis();
        MainActivity activity = start(true).get();
        pass(requested + 9_499 - SystemClock.uptimeMillis());
        assertEquals("", screen(activity));
        pass(1);
        assertEquals("timeout", screen(activity));
        assertTrue(device.getLocationUpdateListeners().isEmpty());
    }

    @Test
    @Config(shadows = RefusingLocationManager.class)
    public void failureWhileRegisteringIsUnavailable() {
        // Registration throws SecurityException in this shadow, which the activity shows as
        // "unavailable".
        assertEquals("unavailable", screen(start(true).get()));
    }

    @Test
    public void asksForPermissionAndGoesOnWhenGranted() {
        MainActivity activity = start(false).get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(410, request.requestCode);
        assertArrayEquals(FINE, request.requestedPermissions);

        // An answer carrying request code 411 instead of 410 is ignored, and the request stays
        // open.
        activity.onRequestPermissionsResult(411, FINE, new int[]{-1});
        assertEquals("", screen(activity));
        // Granting in the app before answering lets the registration that follows the answer
        // succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        activity.onRequestPermissionsResult(410, FINE, new int[]{0});
        deliver(fix("network", 1, 2));
        assertEquals("1.0, 2.0", screen(activity));
    }

    @Test
    public void deniedOrEmptyAnswerIsDenied() {
        MainActivity denied = start(false).get();
        denied.onRequestPermissionsResult(410, FINE, new int[]{-1});
        assertEquals("denied", screen(denied));

        MainActivity empty = start(false).get();
        // An answer with no permissions and no results also counts as denied.
        empty.onRequestPermissionsResult(410, new String[0], new int[0]);
        assertEquals("denied", screen(empty));
    }

    @Test
    public void stopWhileWaitingCancels() {
        ActivityController<MainActivity> pending = start(false);
        // Stopping while the permission request is still open leaves the screen empty, whereas
        // stopping while waiting for a fix shows "cancelled".
        pending.pause().stop();
        assertEquals("", screen(pending.get()));

        ActivityController<MainActivity> waiting = start(true);
        waiting.pause().stop();
        assertEquals("cancelled", screen(waiting.get()));
        assertTrue(device.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void destroyCancelsAndNoSecondResultFollows() {
        ActivityController<MainActivity> pending = start(false);
        // Destroy cancels even while the permission request is open.
        pending.pause().stop().destroy();
        assertEquals("cancelled", screen(pending.get()));

        ActivityController<MainActivity> answered = start(true);
        deliver(fix("network", 1, 2));
        // Ten more seconds pass the 9500 ms timeout and the activity is destroyed, yet the fix
        // stays on screen: a finished request takes no second result.
        pass(10_000);
        answered.pause().stop().destroy();
        assertEquals("1.0, 2.0", screen(answered.get()));
    }
}
