/*
 * Maps t to t − t², which is 0 at both ends and peaks at 0.25 when t = 0.5, so the animated value
 * returns to its start.
 */
package com.global;

import android.animation.TimeInterpolator;

public class ParabolicInterpolator implements TimeInterpolator
{
    @Override
    public float getInterpolation(float input)
    {
        return (float) (-Math.pow(input, 2) + input);
    }
}
