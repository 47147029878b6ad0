package com.weltetor.loc.transfer.adapter;

import java.util.Map;

/**
 * Singleton facade that forwards every call to the adapter loaded at construction; each call is a
 * silent no-op when no adapter was found.
 */
public class TransferManager {
  /**
   * Several status values share numbers: statusStarting and statusInitialized are both 1,
   * statusRunning and statusActive are both 2, so a status check cannot tell those pairs apart.
   */
  public static final int statusIdle = 0;
  public static final int statusDestroyed = 6;
  public static final int statusStarting = 1;
  public static final int statusRunning = 2;
  public static final int statusInitialized = 1;
  public static final int statusStopped = 4;
  public static final int statusActive = 2;
  public static final int statusPaused = 3;
  public static final int statusError = 5;
  private TransferAdapter adapter = null;
  /**
   * This field is never assigned; the instance in use comes from InstanceHolder.
   */
  private static volatile TransferManager instance;

  /**
   * constructs a new transfer manager, loading the adapter as a service
   */
  private TransferManager() {
    // The adapter is looked up once as a service implementation of TransferAdapter; if none is
    // resolved it stays null and is never looked up again.
    this.adapter = (TransferAdapter) com.didichuxing.foundation.spi.ServiceLoaders
        .load(TransferAdapter.class).get();
  }

  public static TransferManager getInstance() {
    // Relies on the holder class being initialized lazily on first access, so the adapter lookup
    // runs once, on first call, without explicit locking.
    return TransferManager.InstanceHolder.instance;
  }

  /**
   * start the transfer with options
   */
  public void start(int type, Map<String, String> options) {
    // Read into a local so the null check and the call use the same reference.
    TransferAdapter adapter = this.getAdapter();
    if (adapter == null)
      return;

    adapter.start(type, options);
  }

  /**
   * stop the transfer with options
   */
  public void stop(int type, Map<String, String> options) {
    TransferAdapter adapter = this.getAdapter();
    if (adapter == null)
      return;

    adapter.stop(type, options);
  }

  /**
   * @param callback The result callback handler
   */
  public void start(ResultCallback callback) {
    TransferAdapter adapter = this.getAdapter();
    if (adapter == null)
      return;

    adapter.start(callback);
  }

  /**
   * @param callback The result callback handler
   */
  public void stop(ResultCallback callback) {
    TransferAdapter adapter = this.getAdapter();
    if (adapter == null)
      return;

    adapter.stop(callback);
  }

  /**
   * start the transfer controller
   */
  public void start(TransferController controller) {
    TransferAdapter adapter = this.getAdapter();
    if (adapter == null)
      return;

    adapter.start(controller);
  }

  /**
   * stop the transfer controller
   */
  public void stop(TransferController controller) {
    TransferAdapter adapter = this.getAdapter();
    if (adapter == null)
      return;

    adapter.stop(controller);
  }

  /**
   * start the location manager
   */
  public void start() {
    TransferAdapter adapter = this.getAdapter();
    if (adapter == null)
      return;

    adapter.start();
  }

  /**
   * stop the location manager
   */
  public void stop() {
    TransferAdapter adapter = this.getAdapter();
    if (adapter == null)
      return;

    adapter.stop();
  }

  /**
   * Forwards the mode unchanged; no range is checked here.
   */
  public void setMode(int mode) {
    TransferAdapter adapter = this.getAdapter();
    if (adapter == null)
      return;

    adapter.setMode(mode);
  }

  /**
   * start the location manager with the transfer listener set
   *
   * @param transferListener The transfer listener to set
   */
  public void start(TransferListener transferListener) {
    TransferAdapter adapter = this.getAdapter();
    if (adapter == null)
      return;

    adapter.start(transferListener);
  }

  /**
   * @return The location adapter we loaded
   */
  private TransferAdapter getAdapter() {
    return this.adapter;
  }

  /**
   * Class initialization of this holder makes creation of the single instance thread safe.
   */
  private static class InstanceHolder {
    static final TransferManager instance = new TransferManager();
  }
}
