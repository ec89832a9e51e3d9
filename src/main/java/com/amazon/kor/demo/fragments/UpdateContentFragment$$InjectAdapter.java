/*
 * Injects UpdateContentFragment's three @Inject fields from the Dagger 1 graph. attach requests
 * bindings for PathHelper, FullscreenHelper and TardisKeyDetector, plus the members binding of
 * AbstractDemoScreenFragment. getDependencies lists all four as members-injection dependencies,
 * and injectMembers assigns the fields, then hands the object to the supertype binding so
 * inherited fields are filled.
 */
package com.amazon.kor.demo.fragments;

import com.amazon.kor.demo.receiver.TardisKeyDetector;
import com.amazon.kor.demo.utilities.FullscreenHelper;
import com.amazon.kor.demo.utilities.PathHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UpdateContentFragment$$InjectAdapter extends Binding<UpdateContentFragment> implements MembersInjector<UpdateContentFragment> {
  private Binding<PathHelper> pathHelper;
  private Binding<FullscreenHelper> fullscreenHelper;
  private Binding<TardisKeyDetector> tardisKeyDetector;
  private Binding<AbstractDemoScreenFragment> supertype;

  public UpdateContentFragment$$InjectAdapter() {
    // There is only a members key and no provide key, so this binding fills fields on an existing
    // fragment and never constructs one; the false marks it as not a singleton.
    super(null, "members/com.amazon.kor.demo.fragments.UpdateContentFragment", false, UpdateContentFragment.class);
  }

  @Override public void attach(Linker linker) {
    pathHelper = (Binding<PathHelper>) linker.requestBinding("com.amazon.kor.demo.utilities.PathHelper", UpdateContentFragment.class, getClass().getClassLoader());
    fullscreenHelper = (Binding<FullscreenHelper>) linker.requestBinding("com.amazon.kor.demo.utilities.FullscreenHelper", UpdateContentFragment.class, getClass().getClassLoader());
    tardisKeyDetector = (Binding<TardisKeyDetector>) linker.requestBinding("com.amazon.kor.demo.receiver.TardisKeyDetector", UpdateContentFragment.class, getClass().getClassLoader());
    // The members/ prefix asks for field injection of the superclass, not for a provided instance.
    supertype = (Binding<AbstractDemoScreenFragment>) linker.requestBinding("members/com.amazon.kor.demo.fragments.AbstractDemoScreenFragment", UpdateContentFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(pathHelper);
    injectMembersBindings.add(fullscreenHelper);
    injectMembersBindings.add(tardisKeyDetector);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(UpdateContentFragment object) {
    object.pathHelper = pathHelper.get();
    object.fullscreenHelper = fullscreenHelper.get();
    object.tardisKeyDetector = tardisKeyDetector.get();
    // Superclass fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }
}
