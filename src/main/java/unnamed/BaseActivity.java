package unnamed;

import android.app.Activity;

/**
 * The base of the app's activities; it adds nothing to Activity.
 */
public class BaseActivity extends Activity {
}
