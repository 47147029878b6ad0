/*
 * Holds one card's title, event listener and priority as a mutable bean. The constructor sets only
 * the title and listener, and every field can be replaced later through its setter.
 */
package com.didi.map.element.card.common;

public class CardItem {

    /**
     * Not set by the constructor, so it stays 0 until setPriority is called.
     */
    private int priority;

    public CardItem(String title, CardEventListener listener) {
        this.title = title;
        this.listener = listener;
    }

    private String title;
    // 这个卡片的事件监听
    private CardEventListener listener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CardEventListener getListener() {
        return listener;
    }

    public void setListener(CardEventListener listener) {
        this.listener = listener;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
