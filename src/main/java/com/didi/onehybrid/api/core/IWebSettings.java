package com.didi.onehybrid.api.core;

/** The settings of an {@link IWebView}, whatever web view implements it. */
public interface IWebSettings {
    enum PluginState { ON, ON_DEMAND, OFF }

    enum RenderPriority { NORMAL, HIGH, LOW }

    PluginState getPluginState();

    void setPluginState(PluginState state);

    void setJavaScriptEnabled(boolean enabled);

    void setAllowFileAccess(boolean allow);

    void setDatabaseEnabled(boolean enabled);

    void setDomStorageEnabled(boolean enabled);

    void setLoadWithOverviewMode(boolean overview);

    void setDefaultTextEncodingName(String encoding);

    void setLoadsImagesAutomatically(boolean flag);

    void setCacheMode(int mode);

    void setSupportZoom(boolean support);

    void setRenderPriority(RenderPriority priority);

    void setMixedContentMode(int mode);

    void setBlockNetworkImage(boolean flag);
}
