/*
 * Enter-demo version of the turn-on step: going forward or back both close the parent activity
 * instead of switching fragments.
 */
package com.amazon.kor.demo.fragments.enter;

import com.amazon.kor.demo.fragments.TurnOnDemoFragment;

import javax.inject.Inject;

public class EnterDemoTurnOnDemoFragment extends TurnOnDemoFragment {
  @Inject
  public EnterDemoTurnOnDemoFragment() {
    super();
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
