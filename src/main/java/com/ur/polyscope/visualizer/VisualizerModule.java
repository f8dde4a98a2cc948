package com.ur.polyscope.visualizer;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;
import com.ur.polyscope.viewfacade.visualizer.VisualizerFactory;

/**
 * Binds the visualizer's facade and element visualizers. The caller binds FeaturesLookup; other
 * modules add their ElementsVisualizer to the set.
 */
public class VisualizerModule extends AbstractModule
{
  @Override
  protected void configure()
  {
    bind(VisualizerFactory.class).to(VisualizerFactoryImpl.class);
    bind(ElementsVisualizer.class).to(ElementsVisualizer.ElementsVisualizerAggregator.class);
    Multibinder.newSetBinder(binder(), ElementsVisualizer.class);
  }
}
