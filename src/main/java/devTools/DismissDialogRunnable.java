/*
 * Dismisses the shared AppUtils.dialog if it is showing and prints any exception; the finally
 * block clears the field in every case, so later code sees no dialog.
 */
package devTools;

final class DismissDialogRunnable implements Runnable {
    DismissDialogRunnable() {

    }

    @Override
    public void run() {
        try {
            if (AppUtils.dialog != null && AppUtils.dialog.isShowing())
                AppUtils.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppUtils.dialog = null;
        }
    }
};
