package unnamed;

import java.util.List;

/**
 * Receives the one result of a location request: the fix as [latitude, longitude], or an error code.
 */
public interface LocationCallback {
    void onLocation(List<Double> location);

    void onError(String code, String message, Object details);
}
