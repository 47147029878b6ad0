/*
 * Keeps one template ItemSpec built from a kind and title and hands out freshly built specs
 * derived from it, so callers can change those without touching the template.
 */
package com.peltelin.driver.msg.msgbox.view.spec;

public class SpecHolder {

    private final ItemSpec spec;

    public SpecHolder(int kind, String title) {
        spec = new ItemSpec.Builder()
                .setTitle(title).setLevel(1).setStyle(ItemSpec.STYLE_PLAIN)
                .setKind(kind).build();
    }

    /**
     * 拷贝出一个新的 {@link ItemSpec}，层级为 1，样式为 {@link ItemSpec#STYLE_PLAIN}。
     *
     * @return 拷贝的 {@link ItemSpec}
     */
    public ItemSpec copy() {
        return new ItemSpec.Builder()
                .setTitle(spec.title).setLevel(1).setStyle(ItemSpec.STYLE_PLAIN)
                .setKind(spec.kind).build();
    }

    /**
     * 拷贝出一个样式为 {@link ItemSpec#STYLE_MUTED} 的新 {@link ItemSpec}，不影响原 spec
     *
     * @return 拷贝的 {@link ItemSpec}
     */
    public ItemSpec copyAsHeader() {
        return new ItemSpec.Builder()
                .setTitle(spec.title).setLevel(1).setStyle(ItemSpec.STYLE_MUTED)
                .setKind(spec.kind).build();
    }

    // 层级加一、样式为 STYLE_BOLD 的拷贝
    public ItemSpec copyNextLevel() {
        // Only this copy reads the template's level: after setLevel(3) it yields level 4, while
        // copy and copyAsHeader always give level 1.
        return new ItemSpec.Builder()
                .setTitle(spec.title).setLevel(spec.level + 1).setStyle(ItemSpec.STYLE_BOLD)
                .setKind(spec.kind).build();
    }

    public void setLevel(int level) {
        // Values below 1 are ignored, so setLevel(0) keeps the current level.
        if (level < 1) return;
        spec.level = level;
    }

    public int getKind() {
        return spec.kind;
    }
}
