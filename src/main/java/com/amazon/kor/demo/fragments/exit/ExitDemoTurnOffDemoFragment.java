/*
 * Exit-demo version of the turn-off step: both navigation directions simply close the parent
 * activity.
 */
package com.amazon.kor.demo.fragments.exit;

import com.amazon.kor.demo.fragments.TurnOffDemoFragment;

import javax.inject.Inject;

public class ExitDemoTurnOffDemoFragment extends TurnOffDemoFragment {
  @Inject
  public ExitDemoTurnOffDemoFragment() {
  }

  @Override
  public void gotoNextFragment() {
    finishParentActivity();
  }
  @Override
  public void gotoPreviousFragment() {
    finishParentActivity();
  }
}
