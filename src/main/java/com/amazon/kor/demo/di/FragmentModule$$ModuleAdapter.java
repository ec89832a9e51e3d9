package com.amazon.kor.demo.di;

import com.amazon.kor.demo.activity.DemoConfigurationActivity;
import com.amazon.kor.demo.fragments.AbstractDemoScreenFragment;
import com.amazon.kor.demo.fragments.DisplayRegistrationFragment;
import com.amazon.kor.demo.fragments.MainDemoConfigurationFragment;
import com.amazon.kor.demo.fragments.ResellDemoFragment;
import com.amazon.kor.demo.fragments.TurnOffDemoFragment;
import com.amazon.kor.demo.fragments.TurnOnDemoFragment;
import com.amazon.kor.demo.fragments.UpdateContentFragment;
import com.amazon.kor.demo.fragments.activation.ActivationAcknowledgeDemoTransitionFragment;
import com.amazon.kor.demo.fragments.activation.ActivationDisplayActivationCompleteFragment;
import com.amazon.kor.demo.fragments.activation.ActivationDisplayRegistrationFragment;
import com.amazon.kor.demo.fragments.activation.OutOfBoxActivationFragment;
import com.amazon.kor.demo.fragments.enter.EnterDemoTurnOnDemoFragment;
import com.amazon.kor.demo.fragments.exit.ExitDemoTurnOffDemoFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of modules and provides type-safe access to the {@link Binding}s that they contain.
 * <p>Generated code; do not modify.
 * @see dagger.internal.ModuleAdapter
 */
public final class FragmentModule$$ModuleAdapter extends ModuleAdapter<FragmentModule> {
  /**
   * Empty, so this module adds no entry points of its own and relies on other modules to request
   * its bindings.
   */
  private static final String[] INJECTS = { };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  /**
   * The trailing flags are overrides, complete and library. They must stay false, false, true to
   * match complete = false and library = true on FragmentModule.
   */
  public FragmentModule$$ModuleAdapter() {
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public FragmentModule newModule() {
    return new FragmentModule();
  }

  @Override public void getBindings(Map<String, Binding<?>> bindings) {
    // Each adapter holds the module instance whose provider method it calls.
    bindings.put("com.amazon.kor.demo.fragments.ResellDemoFragment", new ProvideResellDemoFragmentProvidesAdapter(module));
    bindings.put("com.amazon.kor.demo.fragments.UpdateContentFragment", new ProvideUpdateContentFragmentProvidesAdapter(module));
    bindings.put("@com.amazon.kor.demo.annotations.ForConfiguration()/com.amazon.kor.demo.fragments.DisplayRegistrationFragment", new ProvideConfigurationDisplayRegistrationFragmentProvidesAdapter(module));
    bindings.put("com.amazon.kor.demo.fragments.TurnOnDemoFragment", new ProvideEnterDemoTurnOnDemoFragmentProvidesAdapter(module));
    bindings.put("com.amazon.kor.demo.fragments.TurnOffDemoFragment", new ProvideExitFragmentProvidesAdapter(module));
    bindings.put("com.amazon.kor.demo.fragments.MainDemoConfigurationFragment", new ProvideMainDemoConfigurationFragmentProvidesAdapter(module));
    // Unqualified key, so injecting a plain List of AbstractDemoScreenFragment yields the
    // three-screen activation workflow.
    bindings.put("java.util.List<com.amazon.kor.demo.fragments.AbstractDemoScreenFragment>", new ProvideActivationWorkflowProvidesAdapter(module));
    bindings.put("@com.amazon.kor.demo.annotations.ForFirstRun()/java.util.List<com.amazon.kor.demo.fragments.AbstractDemoScreenFragment>", new ProvideFirstRunActivationWorkflowProvidesAdapter(module));
    bindings.put("@com.amazon.kor.demo.annotations.ForAutomatedSetup()/java.util.List<com.amazon.kor.demo.fragments.AbstractDemoScreenFragment>", new ProvideAutomatedSetupWorkflowProvidesAdapter(module));
  }

  /**
   * A {@link Binding} implementation which can provide instances of the corresponding type, but
   * allows the scope and type of the interface to be bound to differ.
   * <p>Generated code; do not modify.
   */
  public static final class ProvideAutomatedSetupWorkflowProvidesAdapter extends Binding<List<AbstractDemoScreenFragment>> implements Provider<List<AbstractDemoScreenFragment>> {
    /**
     * Shadows the module field of the outer adapter on purpose, hence the hiding suppression.
     */
    @SuppressWarnings("hiding") private final FragmentModule module;
    private Binding<OutOfBoxActivationFragment> activation;
    private Binding<ActivationDisplayActivationCompleteFragment> complete;

    public ProvideAutomatedSetupWorkflowProvidesAdapter(FragmentModule module) {
      // The null members key and false singleton flag mean no members injection and no caching.
      // Every get() calls the module method again. The last argument names the requester in linker
      // error messages.
      super("@com.amazon.kor.demo.annotations.ForAutomatedSetup()/java.util.List<com.amazon.kor.demo.fragments.AbstractDemoScreenFragment>", null, false, "com.amazon.kor.demo.di.FragmentModule.provideAutomatedSetupWorkflow()");
      this.module = module;
      // Marks the binding as library so the linker does not report it when nothing requests it.
      setLibrary(true);
    }

    @SuppressWarnings("unchecked") // List<A> has a runtime type of List<B> iff A == B
    @Override public void attach(Linker linker) {
      // attach must run before get(): until then both dependency fields are null and get() throws.
      // Keys are plain class names because the fragments are unqualified.
      activation = (Binding<OutOfBoxActivationFragment>) linker.requestBinding("com.amazon.kor.demo.fragments.activation.OutOfBoxActivationFragment", FragmentModule.class, getClass().getClassLoader());
      complete = (Binding<ActivationDisplayActivationCompleteFragment>) linker.requestBinding("com.amazon.kor.demo.fragments.activation.ActivationDisplayActivationCompleteFragment", FragmentModule.class, getClass().getClassLoader());
    }

    /**
     * Lists both provider arguments so graph validation can check them. Nothing goes into
     * injectMembersBindings because these are constructor-style dependencies, not members
     * injection.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activation);
      getBindings.add(complete);
    }

    @Override public List<AbstractDemoScreenFragment> get() {
      // Argument order must follow the provider method's parameters, activation then complete.
      return module.provideAutomatedSetupWorkflow(activation.get(), complete.get());
    }
  }

  /**
   * A {@link Binding} implementation which can provide instances of the corresponding type, but
   * allows the scope and type of the interface to be bound to differ.
   * <p>Generated code; do not modify.
   */
  public static final class ProvideFirstRunActivationWorkflowProvidesAdapter extends Binding<List<AbstractDemoScreenFragment>> implements Provider<List<AbstractDemoScreenFragment>> {
    @SuppressWarnings("hiding") private final FragmentModule module;
    private Binding<ActivationAcknowledgeDemoTransitionFragment> acknowledge;
    private Binding<ActivationDisplayRegistrationFragment> registration;
    private Binding<ActivationDisplayActivationCompleteFragment> complete;

    public ProvideFirstRunActivationWorkflowProvidesAdapter(FragmentModule module) {
      super("@com.amazon.kor.demo.annotations.ForFirstRun()/java.util.List<com.amazon.kor.demo.fragments.AbstractDemoScreenFragment>", null, false, "com.amazon.kor.demo.di.FragmentModule.provideFirstRunActivationWorkflow()");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked") // List<A> has a runtime type of List<B> iff A == B
    @Override public void attach(Linker linker) {
      // Requests the same three keys as the unqualified workflow, so both lists share the fragment
      // bindings, though each get() builds a new list.
      acknowledge = (Binding<ActivationAcknowledgeDemoTransitionFragment>) linker.requestBinding("com.amazon.kor.demo.fragments.activation.ActivationAcknowledgeDemoTransitionFragment", FragmentModule.class, getClass().getClassLoader());
      registration = (Binding<ActivationDisplayRegistrationFragment>) linker.requestBinding("com.amazon.kor.demo.fragments.activation.ActivationDisplayRegistrationFragment", FragmentModule.class, getClass().getClassLoader());
      complete = (Binding<ActivationDisplayActivationCompleteFragment>) linker.requestBinding("com.amazon.kor.demo.fragments.activation.ActivationDisplayActivationCompleteFragment", FragmentModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(acknowledge);
      getBindings.add(registration);
      getBindings.add(complete);
    }

    @Override public List<AbstractDemoScreenFragment> get() {
      // Order acknowledge, registration, complete matches the provider parameters and the screen
      // order.
      return module.provideFirstRunActivationWorkflow(acknowledge.get(), registration.get(), complete.get());
    }
  }

  /**
   * A {@link Binding} implementation which can provide instances of the corresponding type, but
   * allows the scope and type of the interface to be bound to differ.
   * <p>Generated code; do not modify.
   */
  public static final class ProvideActivationWorkflowProvidesAdapter extends Binding<List<AbstractDemoScreenFragment>> implements Provider<List<AbstractDemoScreenFragment>> {
    @SuppressWarnings("hiding") private final FragmentModule module;
    private Binding<ActivationAcknowledgeDemoTransitionFragment> acknowledge;
    private Binding<ActivationDisplayRegistrationFragment> registration;
    private Binding<ActivationDisplayActivationCompleteFragment> complete;

    public ProvideActivationWorkflowProvidesAdapter(FragmentModule module) {
      super("java.util.List<com.amazon.kor.demo.fragments.AbstractDemoScreenFragment>", null, false, "com.amazon.kor.demo.di.FragmentModule.provideActivationWorkflow()");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked") // List<A> has a runtime type of List<B> iff A == B
    @Override public void attach(Linker linker) {
      // Until attach runs these fields stay null, and get() would throw.
      acknowledge = (Binding<ActivationAcknowledgeDemoTransitionFragment>) linker.requestBinding("com.amazon.kor.demo.fragments.activation.ActivationAcknowledgeDemoTransitionFragment", FragmentModule.class, getClass().getClassLoader());
      registration = (Binding<ActivationDisplayRegistrationFragment>) linker.requestBinding("com.amazon.kor.demo.fragments.activation.ActivationDisplayRegistrationFragment", FragmentModule.class, getClass().getClassLoader());
      complete = (Binding<ActivationDisplayActivationCompleteFragment>) linker.requestBinding("com.amazon.kor.demo.fragments.activation.ActivationDisplayActivationCompleteFragment", FragmentModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(acknowledge);
      getBindings.add(registration);
      getBindings.add(complete);
    }

    @Override public List<AbstractDemoScreenFragment> get() {
      // Argument order follows the provider method parameters.
      return module.provideActivationWorkflow(acknowledge.get(), registration.get(), complete.get());
    }
  }

  /**
   * A {@link Binding} implementation which can provide instances of the corresponding type, but
   * allows the scope and type of the interface to be bound to differ.
   * <p>Generated code; do not modify.
   */
  public static final class ProvideMainDemoConfigurationFragmentProvidesAdapter extends Binding<MainDemoConfigurationFragment> implements Provider<MainDemoConfigurationFragment> {
    @SuppressWarnings("hiding") private final FragmentModule module;
    private Binding<DemoConfigurationActivity.MainDemoConfigurationFragmentImpl> fragment;

    public ProvideMainDemoConfigurationFragmentProvidesAdapter(FragmentModule module) {
      super("com.amazon.kor.demo.fragments.MainDemoConfigurationFragment", null, false, "com.amazon.kor.demo.di.FragmentModule.provideMainDemoConfigurationFragment()");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked") // List<A> has a runtime type of List<B> iff A == B
    @Override public void attach(Linker linker) {
      // A nested class is requested by its binary name, with '$' between the outer and inner
      // class.
      fragment = (Binding<DemoConfigurationActivity.MainDemoConfigurationFragmentImpl>) linker.requestBinding("com.amazon.kor.demo.activity.DemoConfigurationActivity$MainDemoConfigurationFragmentImpl", FragmentModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(fragment);
    }

    @Override public MainDemoConfigurationFragment get() {
      // Returns the Impl instance typed as its MainDemoConfigurationFragment supertype.
      return module.provideMainDemoConfigurationFragment(fragment.get());
    }
  }

  /**
   * A {@link Binding} implementation which can provide instances of the corresponding type, but
   * allows the scope and type of the interface to be bound to differ.
   * <p>Generated code; do not modify.
   */
  public static final class ProvideExitFragmentProvidesAdapter extends Binding<TurnOffDemoFragment> implements Provider<TurnOffDemoFragment> {
    @SuppressWarnings("hiding") private final FragmentModule module;
    private Binding<ExitDemoTurnOffDemoFragment> fragment;

    public ProvideExitFragmentProvidesAdapter(FragmentModule module) {
      super("com.amazon.kor.demo.fragments.TurnOffDemoFragment", null, false, "com.amazon.kor.demo.di.FragmentModule.provideExitFragment()");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked") // List<A> has a runtime type of List<B> iff A == B
    @Override public void attach(Linker linker) {
      // Requests the concrete exit fragment, which is then exposed under the TurnOffDemoFragment
      // key.
      fragment = (Binding<ExitDemoTurnOffDemoFragment>) linker.requestBinding("com.amazon.kor.demo.fragments.exit.ExitDemoTurnOffDemoFragment", FragmentModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(fragment);
    }

    @Override public TurnOffDemoFragment get() {
      return module.provideExitFragment(fragment.get());
    }
  }

  /**
   * A {@link Binding} implementation which can provide instances of the corresponding type, but
   * allows the scope and type of the interface to be bound to differ.
   * <p>Generated code; do not modify.
   */
  public static final class ProvideEnterDemoTurnOnDemoFragmentProvidesAdapter extends Binding<TurnOnDemoFragment> implements Provider<TurnOnDemoFragment> {
    @SuppressWarnings("hiding") private final FragmentModule module;
    private Binding<EnterDemoTurnOnDemoFragment> fragment;

    public ProvideEnterDemoTurnOnDemoFragmentProvidesAdapter(FragmentModule module) {
      super("com.amazon.kor.demo.fragments.TurnOnDemoFragment", null, false, "com.amazon.kor.demo.di.FragmentModule.provideEnterDemoTurnOnDemoFragment()");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked") // List<A> has a runtime type of List<B> iff A == B
    @Override public void attach(Linker linker) {
      // Requests the concrete enter fragment, which is then exposed under the TurnOnDemoFragment
      // key.
      fragment = (Binding<EnterDemoTurnOnDemoFragment>) linker.requestBinding("com.amazon.kor.demo.fragments.enter.EnterDemoTurnOnDemoFragment", FragmentModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(fragment);
    }

    @Override public TurnOnDemoFragment get() {
      return module.provideEnterDemoTurnOnDemoFragment(fragment.get());
    }
  }

  /**
   * A {@link Binding} implementation which can provide instances of the corresponding type, but
   * allows the scope and type of the interface to be bound to differ.
   * <p>Generated code; do not modify.
   */
  public static final class ProvideConfigurationDisplayRegistrationFragmentProvidesAdapter extends Binding<DisplayRegistrationFragment> implements Provider<DisplayRegistrationFragment> {
    @SuppressWarnings("hiding") private final FragmentModule module;
    private Binding<MainDemoConfigurationFragment.ConfigurationDisplayRegistrationFragment> fragment;

    public ProvideConfigurationDisplayRegistrationFragmentProvidesAdapter(FragmentModule module) {
      // The qualifier is part of the key, so the unqualified DisplayRegistrationFragment key is
      // left untouched.
      super("@com.amazon.kor.demo.annotations.ForConfiguration()/com.amazon.kor.demo.fragments.DisplayRegistrationFragment", null, false, "com.amazon.kor.demo.di.FragmentModule.provideConfigurationDisplayRegistrationFragment()");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked") // List<A> has a runtime type of List<B> iff A == B
    @Override public void attach(Linker linker) {
      // Uses the '$' binary name of the nested configuration subclass.
      fragment = (Binding<MainDemoConfigurationFragment.ConfigurationDisplayRegistrationFragment>) linker.requestBinding("com.amazon.kor.demo.fragments.MainDemoConfigurationFragment$ConfigurationDisplayRegistrationFragment", FragmentModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(fragment);
    }

    @Override public DisplayRegistrationFragment get() {
      return module.provideConfigurationDisplayRegistrationFragment(fragment.get());
    }
  }

  /**
   * A {@link Binding} implementation which can provide instances of the corresponding type, but
   * allows the scope and type of the interface to be bound to differ.
   * <p>Generated code; do not modify.
   */
  public static final class ProvideUpdateContentFragmentProvidesAdapter extends Binding<UpdateContentFragment> implements Provider<UpdateContentFragment> {
    @SuppressWarnings("hiding") private final FragmentModule module;
    private Binding<MainDemoConfigurationFragment.ConfigurationUpdateContentFragment> fragment;

    public ProvideUpdateContentFragmentProvidesAdapter(FragmentModule module) {
      super("com.amazon.kor.demo.fragments.UpdateContentFragment", null, false, "com.amazon.kor.demo.di.FragmentModule.provideUpdateContentFragment()");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked") // List<A> has a runtime type of List<B> iff A == B
    @Override public void attach(Linker linker) {
      // Uses the '$' binary name of the nested configuration subclass.
      fragment = (Binding<MainDemoConfigurationFragment.ConfigurationUpdateContentFragment>) linker.requestBinding("com.amazon.kor.demo.fragments.MainDemoConfigurationFragment$ConfigurationUpdateContentFragment", FragmentModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(fragment);
    }

    @Override public UpdateContentFragment get() {
      return module.provideUpdateContentFragment(fragment.get());
    }
  }

  /**
   * A {@link Binding} implementation which can provide instances of the corresponding type, but
   * allows the scope and type of the interface to be bound to differ.
   * <p>Generated code; do not modify.
   */
  public static final class ProvideResellDemoFragmentProvidesAdapter extends Binding<ResellDemoFragment> implements Provider<ResellDemoFragment> {
    @SuppressWarnings("hiding") private final FragmentModule module;
    private Binding<MainDemoConfigurationFragment.ConfigurationResellDemoFragment> fragment;

    public ProvideResellDemoFragmentProvidesAdapter(FragmentModule module) {
      super("com.amazon.kor.demo.fragments.ResellDemoFragment", null, false, "com.amazon.kor.demo.di.FragmentModule.provideResellDemoFragment()");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked") // List<A> has a runtime type of List<B> iff A == B
    @Override public void attach(Linker linker) {
      // Uses the '$' binary name of the nested configuration subclass.
      fragment = (Binding<MainDemoConfigurationFragment.ConfigurationResellDemoFragment>) linker.requestBinding("com.amazon.kor.demo.fragments.MainDemoConfigurationFragment$ConfigurationResellDemoFragment", FragmentModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(fragment);
    }

    @Override public ResellDemoFragment get() {
      return module.provideResellDemoFragment(fragment.get());
    }
  }
}
