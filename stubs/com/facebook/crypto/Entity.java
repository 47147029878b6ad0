/*
 * Stand-in for Facebook Conceal (com.facebook.crypto), whose native cipher can't load on the JVM
 * that runs the app here: the name that ties a ciphertext to what it holds; decrypting under another
 * name fails.
 */
package com.facebook.crypto;

import java.nio.charset.StandardCharsets;

public class Entity {

    private final String name;

    public Entity(String name) {
        this.name = name;
    }

    byte[] getBytes() {
        return name.getBytes(StandardCharsets.UTF_8);
    }
}
