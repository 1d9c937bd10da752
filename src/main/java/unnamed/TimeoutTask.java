package unnamed;

import net.selmedor.hou.MainActivity;

/**
 * Posted when live updates are requested; if it runs, no fix came in time and the request ends with
 * "timeout".
 */
public final class TimeoutTask implements Runnable {
    public final int id;
    public final MainActivity activity;

    public TimeoutTask(int id, MainActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish(null, "timeout");
    }
}
