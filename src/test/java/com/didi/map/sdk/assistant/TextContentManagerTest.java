package com.didi.map.sdk.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class TextContentManagerTest {

    @Test
    public void sceneTextsArePickedByTheirKeyAndAnEmptyListKeepsTheOldOnes() {
        TextContentManager texts = TextContentManager.getInstance();
        texts.putTextList("nav_start", Arrays.asList("Where to?"));
        texts.putTextList("nav_start", Collections.<String>emptyList());
        assertTrue(texts.hasTextList("nav_start"));
        assertEquals("Where to?", texts.pickRandomText("nav_start"));
        assertFalse(texts.hasTextList("unknown_scene"));
        assertEquals(TextContentManager.EMPTY_TEXT, texts.pickRandomText("unknown_scene"));
    }
}
