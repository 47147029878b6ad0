package com.didi.onehybrid.api.wrapper;

/** The answer to a page's prompt box. */
public interface IJsPromptResult {
    void confirm(String result);

    Object getOriginEntity();
}
