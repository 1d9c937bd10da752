package unnamed;

import net.selmedor.hou.MainActivity;

/**
 * Posted when live updates are requested; if it runs, no fix came in time and the request ends with
 * "timeout".
 */
public final class TimeoutTask implements Runnable {
    public final MainActivity activity;

    public TimeoutTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish(null, "timeout");
    }
}
