/*
 * Registers a KeyValueStore that delegates everything to KVStorageFactory. The config calls go
 * through its static init and getConfig. Each create call builds a new factory instance and
 * returns what its create returns.
 */
package com.didi.sdk.foundation.storage;

import com.didi.sdk.business.api.KVStorageConfig;
import com.didi.sdk.business.api.KeyValueStore;
import com.didi.sdk.business.api.StorageConfig;
import com.didi.sdk.foundation.storage.core.factory.KVStorageFactory;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

@ProcedureDeclaration(value = KeyValueStore.class)
public class KeyValueStoreImpl implements KeyValueStore {
  @Override
  public void setConfig(StorageConfig config){
    // The cast requires a KVStorageConfig; any other StorageConfig type fails with
    // ClassCastException.
    KVStorageFactory.init((KVStorageConfig) config);
  }

  @Override
  public StorageConfig getConfig() {
    return KVStorageFactory.getConfig();
  }

  @Override
  public Storage create(String bizName) {
    // Delegates to createFactory, so both create overloads return the factory result typed as
    // Storage.
    return createFactory(bizName);
  }

  @Override
  public Storage create(String path, boolean internal) {
    return createFactory(path, internal);
  }

  @Override
  public StorageFactory createFactory(String path) {
    return new KVStorageFactory().create(path);
  }

  @Override
  public StorageFactory createFactory(String path, boolean internal) {
    return new KVStorageFactory().create(path, internal);
  }
}
