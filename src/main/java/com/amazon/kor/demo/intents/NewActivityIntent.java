package com.amazon.kor.demo.intents;

import android.content.Context;
import android.content.Intent;

public class NewActivityIntent extends Intent {

  /**
   * CLEAR_TASK only takes effect together with NEW_TASK, and NEW_TASK also allows starting from a
   * non-activity context.
   */
  public NewActivityIntent(Context packageContext, Class<?> cls) {
    super(packageContext, cls);

    // start the activity in a new task
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // place the new task on top of the home task
    addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
    // clear any existing task of the activity before it is started
    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
  }

}
