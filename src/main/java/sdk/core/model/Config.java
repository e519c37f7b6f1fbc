package sdk.core.model;

/** Whether the recorder's services run. */
public class Config {
    public static volatile boolean servicesRunning;
}
