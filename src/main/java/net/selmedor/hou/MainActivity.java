/*
 * Reports the device's current latitude and longitude to a single pending callback, or an error
 * code, and then stops listening. requestLocation first looks for a usable provider and for a
 * recent last-known fix. If neither gives an answer, it registers for updates and posts a timeout
 * on the main-thread handler. Every exit path, including permission results, onStop and onDestroy,
 * goes through finish. finish unregisters the listener, removes the timeout and clears the
 * callback before using it, so at most one result is delivered per request.
 */
package net.selmedor.hou;

import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.LocationCallback;
import unnamed.LocationUpdateListener;
import unnamed.TimeoutTask;

public final class MainActivity extends BaseActivity {
    public static final int STABLE = 0;
    public LocationUpdateListener locationListener;
    public LocationManager locationManager;
    public LocationCallback callback;
    /**
     * Bound to the main looper, the same looper that location updates are delivered on. This keeps
     * the timeout and the updates on one thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TimeoutTask timeoutTask;

    // Shows the result on screen, asking for the location permission first when it is missing
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView screen = new TextView(this);
        this.setContentView(screen);
        this.callback = new LocationCallback() {
            @Override
            public void onLocation(List<Double> location) {
                screen.setText(location.get(0) + ", " + location.get(1));
            }

            @Override
            public void onError(String code, String message, Object details) {
                screen.setText(code);
            }
        };
        if (this.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            this.requestLocation();
        } else {
            this.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 410);
        }
    }

    public final void requestLocation() {
        LocationManager lm = (LocationManager)this.getSystemService("location");
        this.locationManager = lm;

        try {
            // A provider counts only if the manager knows it and it is currently enabled. Any
            // other provider is ignored.
            Iterable<String> providers = Arrays.asList("network", "fused");
            ArrayList<String> availableProviders = new ArrayList<>();

            for (String provider : providers) {
                if (lm.getAllProviders().contains(provider) && lm.isProviderEnabled(provider)) {
                    availableProviders.add(provider);
                }
            }

            // With no usable provider there is nothing to wait for, so the request ends at once
            // with "off".
            if (availableProviders.isEmpty()) {
                this.finish(null, "off");
            } else {
                ArrayList<Location> lastKnownLocations = new ArrayList<>();

                for (String provider : availableProviders) {
                    Location lastKnown = lm.getLastKnownLocation(provider);
                    if (lastKnown != null) {
                        lastKnownLocations.add(lastKnown);
                    }
                }

                // Newest fix by elapsed realtime; on a tie the first one is kept
                Location latest = null;
                Iterator<Location> iterator = lastKnownLocations.iterator();
                if (iterator.hasNext()) {
                    latest = iterator.next();
                    long latestNanos = latest.getElapsedRealtimeNanos();
                    while (iterator.hasNext()) {
                        Location candidate = iterator.next();
                        long candidateNanos = candidate.getElapsedRealtimeNanos();
                        if (latestNanos < candidateNanos) {
                            latest = candidate;
                            latestNanos = candidateNanos;
                        }
                    }
                }

                // The age is truncated to whole seconds by integer division. A fix 119.9 s old
                // gives 119, which is below 120, so it is reported. A fix 120.4 s old gives 120
                // and falls through to live updates. Because the location is non-null here, the
                // "timeout" code is never passed to the callback.
                if (latest != null && (SystemClock.elapsedRealtimeNanos() - latest.getElapsedRealtimeNanos()) / 1000000000L < 120L) {
                    // A fix younger than two minutes is reported right away
                    this.finish(latest, "timeout");
                } else {
                    // One listener is shared by all providers, with a 1000 ms interval and no
                    // minimum distance. finish can therefore remove every registration with a
                    // single removeUpdates call.
                    LocationUpdateListener listener = new LocationUpdateListener(this);
                    this.locationListener = listener;

                    for (String provider : availableProviders) {
                        lm.requestLocationUpdates(provider, 1000L, 0.0F, listener, Looper.getMainLooper());
                    }

                    // The task is kept in a field so that finish can remove it from the handler if
                    // a result arrives before the 9500 ms delay runs out.
                    this.timeoutTask = new TimeoutTask(this);
                    this.handler.postDelayed(this.timeoutTask, 9500L);
                }
            }
        } catch (Exception e) {
            // Any failure while querying or registering ends the request with "unavailable".
            // requestLocationUpdates, for example, throws a SecurityException when location
            // permission is missing.
            this.finish(null, "unavailable");
        }
    }

    public final void finish(Location location, String errorCode) {
        LocationUpdateListener listener = this.locationListener;
        if (listener != null) {
            // A failure to unregister is swallowed so that cleanup and delivery of the result
            // still happen.
            try {
                LocationManager manager = this.locationManager;
                if (manager != null) {
                    manager.removeUpdates(listener);
                }
            } catch (Exception ignored) {
            }
        }

        TimeoutTask task = this.timeoutTask;
        if (task != null) {
            this.handler.removeCallbacks(task);
        }

        this.locationListener = null;
        this.timeoutTask = null;
        this.locationManager = null;
        LocationCallback cb = this.callback;
        if (cb != null) {
            // The callback is cleared before it is invoked. Later calls from onStop, onDestroy or
            // the timeout then only clean up and never deliver a second result.
            this.callback = null;
            if (location != null) {
                // The result is a two-element list in the order latitude, longitude.
                cb.onLocation(Arrays.asList(location.getLatitude(), location.getLongitude()));
            } else {
                // The error code is used only when no location is given.
                cb.onError(errorCode, null, null);
            }
        }
    }

    @Override
    public final void onDestroy() {
        this.finish(null, "cancelled");
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes, or results that arrive with no pending callback, are
        // ignored.
        if (requestCode == 410 && this.callback != null) {
            // An empty grantResults array, as returned when the permission request is interrupted,
            // is treated as a denial; only a granted first result requests location.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.requestLocation();
            } else {
                this.finish(null, "denied");
            }
        }

    }

    @Override
    public final void onStop() {
        // The request is cancelled only while live updates are being awaited. A stop before
        // requestLocation has registered a listener leaves the callback pending.
        if (this.locationListener != null) {
            this.finish(null, "cancelled");
        }

        super.onStop();
    }
}
