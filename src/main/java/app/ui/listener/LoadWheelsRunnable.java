/*
 * Runs the fragment's loadWheels when executed. Delete callbacks post it to the UI thread.
 */
package app.ui.listener;

public class LoadWheelsRunnable implements Runnable {
    public final HomeFragment fragment;

    public LoadWheelsRunnable(HomeFragment f) {
        fragment = f;
    }

    public void run() {
        fragment.loadWheels();
    }
}
