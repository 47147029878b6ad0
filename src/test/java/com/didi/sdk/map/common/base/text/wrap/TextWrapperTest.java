package com.didi.sdk.map.common.base.text.wrap;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class TextWrapperTest {

    @Test
    public void aNameWithASpaceRightAfterItsFifteenthCharacterIsKeptWhole() {
        String name = "InternationalAP Terminal";
        assertArrayEquals(new String[]{name}, TextWrapper.splitLines(name));
    }
}
