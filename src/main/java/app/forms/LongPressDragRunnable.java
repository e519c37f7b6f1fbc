package app.forms;

import android.util.Log;

class LongPressDragRunnable implements Runnable {
    final DragTouchListener owner;

    LongPressDragRunnable(DragTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // dragging is still true only if no move past the tolerance, no up and no cancel arrived
        // during the 500 ms delay.
        if (owner.dragging) {
            // Wenn die Berührung nach 0,5 Sekunden immer noch aktiv ist, steht die Drag-Funktion zur Verfügung
            owner.longPressHandler.removeCallbacksAndMessages(null); // Lösche alle weiteren Callbacks
            // Reset here so that one press fires the long click at most once.
            owner.dragging = false; // Zurücksetzen, falls erforderlich
            Log.i("Drug", "Start Drag");
            owner.longPressed = true;

            owner.view.performLongClick(); // Führe die Long Click Aktion aus
        }
    }
}
