/*
 * Map fragment with only a public no-argument constructor delegating to the base.
 */
package ui.objects;

import com.amazon.geo.mapsv2.MapFragment;

public class ObjectsMapFragment extends MapFragment {
    public ObjectsMapFragment() {
        super();
    }
}
