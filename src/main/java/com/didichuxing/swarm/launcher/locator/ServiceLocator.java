package com.didichuxing.swarm.launcher.locator;

import com.didichuxing.swarm.launcher.SwarmFramework;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

/**
 * A tool to locate the service by service interface
 *
 */
public final class ServiceLocator {

  private ServiceLocator() {
  }

  /**
   * @param serviceClass The class of a service
   * @return The service instance or NULL
   */
  public static final <T> T getService(Class<T> serviceClass) {
    // Each step can return null: no framework, no bundle context or no registered reference all
    // give null rather than throwing.
    Framework framework = SwarmFramework.getInstance().getFramework();
    if (framework == null) {
      return null;
    }
    BundleContext context = framework.getBundleContext();
    if (context == null) {
      return null;
    }
    ServiceReference reference = context.getServiceReference(serviceClass);
    if (reference == null) {
      return null;
    }
    // The cast is unchecked, so a registered object of another type fails only where the caller
    // uses the result.
    return (T) context.getService(reference);
  }
}
