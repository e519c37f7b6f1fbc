package sdk.core.settings;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.io.IOException;

import sdk.core.data.state.SessionState;
import sdk.core.model.Tracker;

/** The recorder's settings: the gesture listener and the session. */
public class Settings2 {
    private static final Settings2 instance = new Settings2();
    private final Session session = new Session();
    private final GestureListener gestureListener = new GestureListener();

    public static Settings2 getInstance() {
        return instance;
    }

    public GestureListener getGestureListener() {
        return gestureListener;
    }

    public Session getSession() {
        return session;
    }

    /** The session being recorded. */
    public static class Session {
        private final Tracker tracker = new Tracker();

        public Tracker getTracker() {
            return tracker;
        }
    }

    /** Writes the user's taps and pinches into the session. */
    public static class GestureListener extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        private void write(String line) {
            if (SessionState.active && SessionState.writer != null) {
                try {
                    SessionState.writer.write(System.currentTimeMillis() + " " + line + "\n");
                } catch (IOException ignored) {
                }
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            write("tap " + (int) e.getX() + "," + (int) e.getY());
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            write("double-tap " + (int) e.getX() + "," + (int) e.getY());
            return false;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            write("pinch");
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }
}
