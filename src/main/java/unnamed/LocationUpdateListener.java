package unnamed;

import android.location.Location;
import android.location.LocationListener;

import net.selmedor.hou.MainActivity;

/**
 * Listens to every provider of a request; the first update ends the request with that fix.
 */
public final class LocationUpdateListener implements LocationListener {
    public final MainActivity activity;

    public LocationUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationChanged(Location location) {
        activity.finish(location, "timeout");
    }
}
