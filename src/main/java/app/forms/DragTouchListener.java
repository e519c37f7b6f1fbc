package app.forms;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a tap from a long press and from a drag. A press held 500 ms without moving triggers the
 * view's long click. A release close to the start point triggers a click, unless the long click
 * fired.
 */
class DragTouchListener implements View.OnTouchListener {
    final DragController owner;
    final View view;

    float startX;
    float currentX;
    float startY;
    float currentY;
    float clickSlop;
    boolean dragging;
    boolean longPressed;
    Handler longPressHandler;

    DragTouchListener(DragController owner, View v) {
        this.owner = owner;
        this.view = v;
        this.startX = 0f;
        this.currentX = 0f;
        this.startY = 0f;
        this.currentY = 0f;
        this.clickSlop = 5f;
        this.dragging = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Kopieren der aktuellen Koordinaten
                startX = event.getX();
                startY = event.getY();
                dragging = true;
                longPressed = false;

                // Handler() binds to the calling thread's Looper, which is the UI thread for touch
                // events.
                longPressHandler = new Handler();
                longPressHandler.postDelayed(new LongPressDragRunnable(this), 500); // 500 ms delay
                break;

            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                currentY = event.getY();

                // Füge das Log hinzu, bevor du den Swipe/Drag berechnest
                Log.i("Drug", String.format("%s %s %s %s %s %s", startX, startY, currentX, currentY, Math.abs(startX - currentX), Math.abs(startY - currentY)));

                // Wenn sich der Pointer zu weit bewegt (Swipe bzw. Drag), wird keine Click initiiert
                if (Math.abs(startX - currentX) > 30 || Math.abs(startY - currentY) > 10) {
                    // The tolerance differs by axis: 30 px horizontally and 10 px vertically. For
                    // example, a 20 px sideways move keeps the long press pending.
                    dragging = false;
                    if(longPressHandler != null){
                        longPressHandler.removeCallbacksAndMessages(null);
                    }
                }

                break;

            // Lifting a secondary pointer is only logged and leaves the drag state unchanged.
            case MotionEvent.ACTION_POINTER_UP:
                Log.i("Drug", "Pointer Up");
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                if(longPressHandler != null){
                    longPressHandler.removeCallbacksAndMessages(null);
                }
                Log.i("Drug", "Stop Drag");

                currentX = event.getX();
                currentY = event.getY();

                // A click needs less than 5 px (clickSlop) on both axes, which is stricter than
                // the move limits. A release 8 px away therefore yields neither a click nor a long
                // press.
                if (!longPressed && Math.abs(startX - currentX) < clickSlop && Math.abs(startY - currentY) < clickSlop) {
                    // Der Benutzer hat geklickt, kein Swipe oder Drag
                    view.performClick();
                    // The event is consumed only when it becomes a click. Every other path returns
                    // false.
                    return true;
                } else {
                    // Es war ein Swipe bzw. Drag, führe keine Klick-Aktion aus und setze die Koordinaten zurück
                    startX = 0f;
                    currentX = 0f;
                    startY = 0f;
                    currentY = 0f;
                }
                break;
        }

        return false; // Lasse das Event durch, damit andere Klick-Listener ebenfalls damit umgehen können
    }
}
