package sdk.core.model;

/** The session's clock: how far the recording is from the session's start. */
public class Tracker {
    private long timeOffset;

    public long getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }
}
