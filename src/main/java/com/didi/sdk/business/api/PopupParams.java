package com.didi.sdk.business.api;

import java.util.Map;

/**
 * How {@link ActionLauncher} opens a page: its title, title bar, style and the query added to
 * its URL. {@link Config}, {@link Options} and {@link Params} are the builders that callers name.
 */
public class PopupParams {

    private final String title;
    private final int type;
    private final int style;
    private final int titleBarMode;
    private final boolean showTitleBar;
    private final String query;
    private final String extra;

    protected PopupParams(Builder builder) {
        title = builder.title;
        type = builder.type;
        style = builder.style;
        titleBarMode = builder.titleBarMode;
        showTitleBar = builder.showTitleBar;
        query = builder.query.toString();
        extra = builder.extra;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getStyle() {
        return style;
    }

    public int getTitleBarMode() {
        return titleBarMode;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    /** The query, "k=v&amp;k2=v2", added to the URL; empty when there is none. */
    public String getQuery() {
        return query;
    }

    public String getExtra() {
        return extra;
    }

    public static class Builder {
        private String title;
        private int type;
        private int style;
        private int titleBarMode;
        private boolean showTitleBar = true;
        private final StringBuilder query = new StringBuilder();
        private String extra;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setTitleBarMode(int titleBarMode) {
            this.titleBarMode = titleBarMode;
            return this;
        }

        public Builder setShowTitleBar(boolean showTitleBar) {
            this.showTitleBar = showTitleBar;
            return this;
        }

        public Builder setQuery(String query) {
            this.query.setLength(0);
            if (query != null) {
                this.query.append(query);
            }
            return this;
        }

        public Builder setParams(String params) {
            return setQuery(params);
        }

        public Builder setQueryParam(String key, String value) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(key).append('=').append(value);
            return this;
        }

        public Builder setParams(Map<String, ?> params) {
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    setQueryParam(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public PopupParams build() {
            return new PopupParams(this);
        }
    }

    public static final class Config {
        private Config() {
        }

        public static final class Builder extends PopupParams.Builder {
        }
    }

    public static final class Options {
        private Options() {
        }

        public static final class Builder extends PopupParams.Builder {
        }
    }

    public static final class Params {
        private Params() {
        }

        public static final class Builder extends PopupParams.Builder {
        }
    }
}
