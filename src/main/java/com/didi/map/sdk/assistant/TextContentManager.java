/*
 * A process-wide holder of prompt texts: a list of TextContent items and a map from scene key to
 * string lists, each read by picking at random. setTextContents and putTextList store texts;
 * pickRandomContent, pickRandomText and hasTextList read them. getDefaultText returns one of two
 * fixed texts, independent of stored data.
 */
package com.didi.map.sdk.assistant;

import android.os.SystemClock;

import com.didi.map.sdk.assistant.net.bubble.TextContent;
import com.didi.sdk.util.collection.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TextContentManager {

    public static final String EMPTY_TEXT = "";

    private List<TextContent> textContents;
    private Map<String, List<String>> textMap;

    private TextContentManager() {
        textMap = new HashMap<>();
    }

    private static class InstanceHolder {
        /**
         * Created the first time getInstance touches this holder class.
         */
        static final TextContentManager INSTANCE = new TextContentManager();
    }

    public static TextContentManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 设置文案列表
     * @param textContents 文案列表
     */
    public void setTextContents(List<TextContent> textContents) {
        // Keeps the caller's list itself, so later changes to it show up in picks; null leaves
        // nothing to pick.
        this.textContents = textContents;
    }

    /**
     * 从文案列表中随机选择一条文案内容
     * @return 文案内容
     */
    public TextContent pickRandomContent() {
        if (!CollectionUtils.isEmpty(textContents)) {
            Random random = new Random();
            // nextInt(size) gives 0 to size-1, e.g. a list of size 3 yields index 0, 1 or 2 with
            // equal chance.
            int index = random.nextInt(textContents.size());
            return textContents.get(index);
        }
        // Null when the list is null or empty.
        return null;
    }

    /**
     * 设置场景文案集合
     * @param from 场景key
     * @param strings 文案集合
     */
    public void putTextList(String from, List<String> strings) {
        // Null or empty lists are ignored, so an existing list for the key stays; a non-empty list
        // replaces it.
        if (!CollectionUtils.isEmpty(strings)) {
            textMap.put(from, strings);
        }
    }

    /**
     * 随机选择一条文案
     * @param from 场景key
     * @return 文案内容
     */
    public String pickRandomText(String from) {
        if (!CollectionUtils.isEmpty(textMap)) {
            List<String> list = textMap.get(from);
            if (!CollectionUtils.isEmpty(list)) {
                Random random = new Random();
                int index = random.nextInt(list.size());
                return list.get(index);
            }
        }
        // Returns an empty string, never null, when the key has no texts.
        return EMPTY_TEXT;
    }

    /**
     * 获取默认一条文案
     * @return 文案内容
     */
    public String getDefaultText() {
        long ms = SystemClock.uptimeMillis();
        // Chooses by the parity of the uptime in milliseconds: odd gives the first text, even
        // gives the second.
        if (ms % 2 == 1) {
            return "搜索天安门";
        } else {
            return "导航到天安门";
        }
    }

    /**
     * 是否有存在内容
     * @param from 场景key
     * @return 返回true，表示有内容
     */
    public boolean hasTextList(String from) {
        if (!CollectionUtils.isEmpty(textMap)) {
            return !CollectionUtils.isEmpty(textMap.get(from));
        }
        return false;
    }

}
