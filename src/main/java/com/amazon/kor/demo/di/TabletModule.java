package com.amazon.kor.demo.di;

import com.amazon.kor.demo.activity.IntentProvider;
import com.amazon.kor.demo.activity.TabletIntentProvider;
import com.amazon.kor.demo.configuration.ConfigurationProvider;
import com.amazon.kor.demo.configuration.TabletConfigurationProvider;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * The Class TabletModule that overrides binding for subclasses of Intent
 * Provider and Configuration Provider.
 */
@dagger.Module(includes = CommonModule.class, overrides = true)
public class TabletModule {

   /**
    * Provides an instance for {@link TabletIntentProvider} when
    * {@link IntentProvider} is requested.
    *
    * @param intentProvider
    *           the intent provider
    * @return the intent provider
    */
   @Provides
   @Singleton
   IntentProvider provideIntentProvider(TabletIntentProvider intentProvider) {
      // Returning the injected tablet instance unchanged binds IntentProvider to it. Because
      // overrides = true, this binding replaces any binding of the same key that comes in through
      // CommonModule.
      return intentProvider;
   }

   /**
    * Provides an instance for {@link TabletConfigurationProvider} when
    * {@link ConfigurationProvider} is requested.
    *
    * @param configurationProvider
    *           the configuration provider
    * @return the configuration provider
    */
   @Provides
   @Singleton
   ConfigurationProvider provideConfigurationProvider(
            TabletConfigurationProvider configurationProvider) {
      // With @Singleton, every ConfigurationProvider request gets the same tablet instance for the
      // life of the graph.
      return configurationProvider;
   }
}
