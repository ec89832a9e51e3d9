package com.amazon.kor.demo.gesture;

import android.gesture.Gesture;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;

import java.util.ArrayList;

public class ZedGesture extends Gesture {

  public ZedGesture() {
    // create a swipe path timestamped GesturePoints
    ArrayList<GesturePoint> points = new ArrayList<>();
    // Points are (x, y, timestamp), visiting the corners of a unit square: (0,0), (1,0), (0,1),
    // (1,1) in time order.
    points.add(new GesturePoint(0f, 0f, 0));
    points.add(new GesturePoint(1f, 0f, 1));
    points.add(new GesturePoint(0f, 1f, 2));
    points.add(new GesturePoint(1f, 1f, 3));

    // create a gesture stroke from the given points
    GestureStroke gestureStroke = new GestureStroke(points);

    // add the stroke to the gesture
    this.addStroke(gestureStroke);
  }

}
