package devTools;

/** Developer helper held by the home screen (it keeps no state of its own). */
public class DevHelper {
}
