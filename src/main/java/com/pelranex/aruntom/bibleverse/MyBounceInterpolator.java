/*
 * Maps animation progress to a damped cosine so a view overshoots and settles; amplitude sets how
 * fast it decays and frequency how fast it oscillates.
 */
package com.pelranex.aruntom.bibleverse;

import android.view.animation.Interpolator;

/**
 * Bounce
 */

class MyBounceInterpolator implements Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;

    MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // With a=0.1 and f=10, the value 1−e^(−t/a)·cos(f·t) is 0 at t=0 and about 1.00004 at t=1,
        // so the view ends at rest.
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
