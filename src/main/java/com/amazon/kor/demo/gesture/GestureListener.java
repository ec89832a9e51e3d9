/*
 * Watches a GestureOverlayView once attach has registered it, and tracks the most fingers used
 * during each gesture. When the gesture ends or is cancelled, it asks GestureRecognizer whether
 * the drawing matches and reports the answer to the OnGestureComplete callback. pointerCount is
 * the only state shared across events, and it is reset at every gesture start.
 */
package com.amazon.kor.demo.gesture;

import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.util.Log;
import android.view.MotionEvent;

public class GestureListener implements GestureOverlayView.OnGestureListener {

  private static final String TAG = GestureListener.class.getSimpleName();

  final GestureRecognizer gestureRecognizer;
  final OnGestureComplete callback;

  /**
   * Peak number of pointers in the current gesture, because the recognizer requires a minimum
   * finger count.
   */
  int pointerCount;

  public GestureListener(GestureRecognizer recognizer, OnGestureComplete callback) {
    gestureRecognizer = recognizer;
    this.callback = callback;
    pointerCount = 0;
  }

  public void attach(GestureOverlayView overlay) {
    overlay.addOnGestureListener(this);
  }

  public void detach(GestureOverlayView overlay) {
    overlay.removeOnGestureListener(this);
  }

  @Override
  public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
    this.pointerCount = event.getPointerCount();
  }

  @Override
  public void onGesture(GestureOverlayView overlay, MotionEvent event) {
    // Fingers can be added partway through, so the maximum is kept. For example, a gesture that
    // starts with one finger and then adds a second records 2.
    this.pointerCount = Math.max(this.pointerCount, event.getPointerCount());
  }

  @Override
  public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
    this.pointerCount = Math.max(this.pointerCount, event.getPointerCount());
    handleGesture(overlay.getGesture(), pointerCount);
  }

  @Override
  public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
    // A cancelled gesture is still judged, but only by the pointer count of the cancelling event,
    // not by the tracked peak.
    handleGesture(overlay.getGesture(), event.getPointerCount());
  }

  public void handleGesture(Gesture gesture, int pointerCount) {
    if (gestureRecognizer.recognize(gesture, pointerCount)) {
      Log.i(TAG, "Notifying of gesture completion success.");
      notifyOnGestureSuccess();
    } else {
      Log.i(TAG, "Notifying of gesture completion failure.");
      notifyOnGestureFailure();
    }
  }

  protected void notifyOnGestureSuccess() {
    callback.onGestureSuccess();
  }

  protected void notifyOnGestureFailure() {
    callback.onGestureFailure();
  }

  public interface OnGestureComplete {
    void onGestureSuccess();

    void onGestureFailure();
  }

}
