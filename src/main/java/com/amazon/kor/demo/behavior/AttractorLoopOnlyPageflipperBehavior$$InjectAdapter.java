/*
 * Creates AttractorLoopOnlyPageflipperBehavior through its package-private constructor, which this
 * adapter can call because it sits in the same package. It injects only the fields declared on
 * PageflipperBehavior, since the subclass has none of its own. attach runs first, then get
 * constructs and injects, in that order.
 */
package com.amazon.kor.demo.behavior;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AttractorLoopOnlyPageflipperBehavior$$InjectAdapter extends Binding<AttractorLoopOnlyPageflipperBehavior>
        implements Provider<AttractorLoopOnlyPageflipperBehavior>, MembersInjector<AttractorLoopOnlyPageflipperBehavior> {
  /**
   * Resolved in attach and null until then, so calling get or injectMembers before attach would
   * throw a NullPointerException.
   */
  private Binding<PageflipperBehavior> supertype;

  public AttractorLoopOnlyPageflipperBehavior$$InjectAdapter() {
    super("com.amazon.kor.demo.behavior.AttractorLoopOnlyPageflipperBehavior", "members/com.amazon.kor.demo.behavior.AttractorLoopOnlyPageflipperBehavior", false, AttractorLoopOnlyPageflipperBehavior.class);
  }

  @Override public void attach(Linker linker) {
    supertype = (Binding<PageflipperBehavior>) linker.requestBinding("members/com.amazon.kor.demo.behavior.PageflipperBehavior", AttractorLoopOnlyPageflipperBehavior.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed under members-injection dependencies because get needs no constructor arguments.
    injectMembersBindings.add(supertype);
  }

  @Override public AttractorLoopOnlyPageflipperBehavior get() {
    AttractorLoopOnlyPageflipperBehavior result = new AttractorLoopOnlyPageflipperBehavior();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AttractorLoopOnlyPageflipperBehavior object) {
    supertype.injectMembers(object);
  }
}
