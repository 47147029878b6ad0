package com.didi.hawiinav.bubble;

import com.didi.navi.core.auto.MapAutoCameraDescriptor;

/**
 * This supplies the camera state and the descriptors for the follow and overview modes.
 */
public interface CameraDescriptorProvider {

    boolean isFollowing();

    boolean isOverview();

    MapAutoCameraDescriptor getOverviewDescriptor();

    MapAutoCameraDescriptor getDescriptor();

    /** Whether a descriptor is waiting to be taken. */
    boolean hasDescriptor();

    /** The newest waiting descriptor, for following mode. */
    MapAutoCameraDescriptor getLatestDescriptor();

    /** The next waiting descriptor in order. */
    MapAutoCameraDescriptor getNextDescriptor();

}
