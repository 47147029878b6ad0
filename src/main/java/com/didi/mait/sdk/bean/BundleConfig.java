package com.didi.mait.sdk.bean;

import java.util.List;
import java.util.Objects;

/**
 * A bundle's config.json: its version, whether the install is mandatory, the channel and the
 * modules it is made of. Two configs are equal when version and modules match.
 */
public class BundleConfig {
    public String appId;
    public String version;
    public int isMandatory;
    public String channel;
    public List<Module> modules;

    public boolean isForceUpgrade() {
        return isMandatory == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BundleConfig)) {
            return false;
        }
        BundleConfig other = (BundleConfig) o;
        return Objects.equals(version, other.version) && Objects.equals(modules, other.modules);
    }

    @Override
    public int hashCode() {
        return Objects.hash(version, modules);
    }

    /** One module of the bundle: its files live under bundleDir/moduleName/version. */
    public static class Module {
        public long id;
        public String moduleName;
        public String version;
        public String key;
        public String md5;
        /** 1: fetched when first needed; 0: part of the install. */
        public int lazy_download;
        private transient Object downloadOption;

        public Object getDownloadOption() {
            return downloadOption;
        }

        public void setDownloadOption(Object downloadOption) {
            this.downloadOption = downloadOption;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Module)) {
                return false;
            }
            Module other = (Module) o;
            return id == other.id && Objects.equals(moduleName, other.moduleName)
                    && Objects.equals(version, other.version);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, moduleName, version);
        }

        @Override
        public String toString() {
            return "Module{" + moduleName + "@" + version + "}";
        }
    }
}
