package sdk.core.util;

import java.io.IOException;

import sdk.core.data.state.SessionState;

/** The recording of one session, which ends when the app leaves the screen. */
public class SessionTask {
    private boolean finished;

    public synchronized void finish() {
        if (finished) return;
        finished = true;
        SessionState.active = false;
        if (SessionState.writer != null) {
            try {
                SessionState.writer.close();
            } catch (IOException e) {
                Logger.logException("SessionTask", e);
            }
            SessionState.writer = null;
        }
    }

    public boolean isFinished() {
        return finished;
    }
}
