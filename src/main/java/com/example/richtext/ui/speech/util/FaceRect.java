/*
 * Holds one detected face: a bounding rectangle, landmark points, raw copies of both and a score;
 * toString prints only bound.
 */
package com.example.richtext.ui.speech.util;

import android.graphics.Point;
import android.graphics.Rect;

public class FaceRect {
    public Rect bound;
    public Point[] point;

    public Rect raw_bound;
    public Point[] raw_point;

    public float score;


    public FaceRect() {
        bound = new Rect();
        raw_bound = new Rect();
    }

    public String toString() {
        return bound.toString();
    }

}
