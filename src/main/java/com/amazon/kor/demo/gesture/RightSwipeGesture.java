package com.amazon.kor.demo.gesture;

import android.gesture.Gesture;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;

import java.util.ArrayList;

public class RightSwipeGesture extends Gesture {

  public RightSwipeGesture() {
    // create a swipe path timestamped GesturePoints
    ArrayList<GesturePoint> points = new ArrayList<>();
    // Points are (x, y, timestamp); x runs from 0 to 1 along y = 0 over timestamps 0 and 1.
    points.add(new GesturePoint(0f, 0, 0));
    points.add(new GesturePoint(1f, 0, 1));

    // create a gesture stroke from the given points
    GestureStroke gestureStroke = new GestureStroke(points);

    // add the stroke to the gesture
    this.addStroke(gestureStroke);
  }

}
