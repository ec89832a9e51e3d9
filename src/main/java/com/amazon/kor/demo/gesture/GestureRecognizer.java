/*
 * Holds one reference gesture in a GestureStore and decides whether a performed gesture matches
 * it. A match needs at least the required pointer count and a prediction for the stored key that
 * scores above 2.0.
 */
package com.amazon.kor.demo.gesture;

import android.gesture.Gesture;
import android.gesture.GestureStore;
import android.gesture.Prediction;

import java.util.ArrayList;

public class GestureRecognizer {


  private final static String KNOWN_GESTURE_KEY = "key";
  private final static double PREDICTION_SCORE_MATCH_THRESHOLD = 2.0;

  final GestureStore gestureStore;
  final int pointerCount;

  public GestureRecognizer(Gesture queryGesture, int pointerCount) {
    gestureStore = new GestureStore();
    gestureStore.addGesture(KNOWN_GESTURE_KEY, queryGesture);
    this.pointerCount = pointerCount;
  }

  public boolean recognize(Gesture performedGesture, int pointerCount) {
    ArrayList<Prediction> predictions = gestureStore.recognize(performedGesture);
    // The store holds only one key. Empty predictions, or too few pointers, fall through to false.
    for (Prediction prediction : predictions) {
      if (pointerCount >= this.pointerCount
              && prediction.name.equals(KNOWN_GESTURE_KEY)
              && prediction.score > PREDICTION_SCORE_MATCH_THRESHOLD) {
        return true;
      }
    }

    return false;
  }

}
