/*
 * Wrappers.Factory that builds a public Circle around an ICircleDelegate by calling the Circle
 * constructor.
 */
package com.amazon.geo.mapsv2;

import com.amazon.geo.mapsv2.model.Circle;
import com.amazon.geo.mapsv2.model.internal.ICircleDelegate;
import com.amazon.geo.mapsv2.pvt.Wrappers;

final class CircleCreator implements Wrappers.Factory<Circle, ICircleDelegate> {
    @Override
    public Circle create(ICircleDelegate value) {
        return new Circle(value);
    }
}
