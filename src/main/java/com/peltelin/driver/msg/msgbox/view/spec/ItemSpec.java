/*
 * Mutable description of a list item (kind, level, title, style), filled in through a Builder;
 * level defaults to 1 and style to STYLE_PLAIN.
 */
package com.peltelin.driver.msg.msgbox.view.spec;

/**
 * 列表 Item 的规格，通过 {@link Builder} 构建。
 */
public class ItemSpec {

    // 样式
    public static final int STYLE_PLAIN = 0;
    public static final int STYLE_BOLD = 1;
    public static final int STYLE_MUTED = 2;
    public static final int STYLE_ACCENT = 1;

    public static final int DEFAULT_LIMIT = 10;

    // 类型
    public int kind;
    // 层级
    public int level = 1;
    // 标题
    public String title;
    // 样式
    public int style = STYLE_PLAIN;

    public static class Builder {

        /**
         * Each Builder fills one instance and build returns that same instance, not a copy, so
         * setters called after build still change the returned spec.
         */
        private final ItemSpec spec = new ItemSpec();

        public Builder setKind(int kind) {
            spec.kind = kind;
            return this;
        }

        public Builder setLevel(int level) {
            spec.level = level;
            return this;
        }

        public Builder setTitle(String title) {
            spec.title = title;
            return this;
        }

        public Builder setStyle(int style) {
            spec.style = style;
            return this;
        }

        public ItemSpec build() {
            return spec;
        }
    }
}
