/*
 * Starts MainActivity under Robolectric, the Android host here, as the README's start command. It
 * stands in for the device (the enabled providers and the fix) and for the person answering the
 * permission request, lets 10 s pass and prints what the screen shows. Options: -Dpermission=
 * granted|denied (granted), -Dlocation=LAT,LNG (no fix), -Dproviders=network,... (network).
 */
package net.selmedor.hou;

import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLauncher {
    @Test
    public void launch() {
        ShadowLocationManager device = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService("location"));
        List<String> providers = Arrays.asList(System.getProperty("providers", "network").split(","));
        for (String provider : new String[]{"network", "fused"}) {
            device.setProviderEnabled(provider, providers.contains(provider));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            boolean granted = "granted".equals(System.getProperty("permission", "granted"));
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, granted ? 0 : -1);
            if (granted) {
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }

        String fix = System.getProperty("location");
        if (fix != null) {
            String[] latLng = fix.split(",");
            Location location = new Location(providers.get(0));
            location.setLatitude(Double.parseDouble(latLng[0]));
            location.setLongitude(Double.parseDouble(latLng[1]));
            device.simulateLocation(location);
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TextView screen = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("screen: " + screen.getText());
    }
}
