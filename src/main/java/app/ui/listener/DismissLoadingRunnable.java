/*
 * Closes the fragment's loading dialog when run, but only if one exists and is showing.
 * dismissLoading posts it to the UI thread.
 */
package app.ui.listener;

public class DismissLoadingRunnable implements Runnable {
    public final HomeFragment f;

    public DismissLoadingRunnable(HomeFragment fg) {
        f = fg;
    }

    public void run() {
        if (f.loadingDialog != null && f.loadingDialog.isShowing()) {
            f.loadingDialog.dismiss();
        }
    }
}
