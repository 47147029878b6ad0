package com.didi.sdk.business.core.hotmap.mode;

/**
 * The rows of the hot map panel's list: each has a view type, the data its holder binds and an
 * optional title.
 */
public class KFPanelInfo {
    public static final int TYPE_BROADCAST = 1;
    public static final int TYPE_TOP_CARD = 2;
    public static final int TYPE_TITLE = 3;
    public static final int TYPE_RECOMMEND = 4;

    public interface IMultiItemType {
        int getItemType();

        Object getData();

        Object getTitle();
    }

    public static class Item implements IMultiItemType {
        private final int itemType;
        private final Object data;
        private final Object title;

        public Item(int itemType, Object data, Object title) {
            this.itemType = itemType;
            this.data = data;
            this.title = title;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        @Override
        public Object getData() {
            return data;
        }

        @Override
        public Object getTitle() {
            return title;
        }
    }
}
