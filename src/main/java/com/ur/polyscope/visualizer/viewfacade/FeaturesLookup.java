/*
 * Looks up the setup's features: the feature container, spatial features matching a predicate, a
 * geometric feature by UUID, or one dereferenced by a top-level entity name.
 */
package com.ur.polyscope.visualizer.viewfacade;

import com.ur.polyscope.geomfeature.SpatialFeature;
import com.ur.polyscope.visualizer.geom.GeomFeature;
import com.ur.util.Predicate;

import java.util.UUID;

public interface FeaturesLookup {
	public ISetupFeatureContainerNode getFeatureContainer();

	public Iterable<SpatialFeature> getFeaturesBy( Predicate<SpatialFeature> predicate );

	GeomFeature getFeatureByUUID(UUID feature);

	GeomFeature dereferenceByTopLevelFeature(String entityName);

	/**
	 * Every method returns null, so a subclass can override only the lookups it needs, and callers
	 * must handle null.
	 */
	class Template implements FeaturesLookup{

		@Override
		public ISetupFeatureContainerNode getFeatureContainer() {
			return null;
		}

		@Override
		public Iterable<SpatialFeature> getFeaturesBy(Predicate<SpatialFeature> predicate) {
			return null;
		}

		@Override
		public GeomFeature getFeatureByUUID(UUID feature) {
			return null;
		}

		@Override
		public GeomFeature dereferenceByTopLevelFeature(String entityName) {
			return null;
		}
	}
}
