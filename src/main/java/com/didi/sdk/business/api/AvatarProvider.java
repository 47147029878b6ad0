package com.didi.sdk.business.api;

/**
 * The avatars the in-app chat shows for an order that brings none. This app configures no default
 * avatars (its chat SDK is not part of it, see ContactTextProvider): both are null, and the chat
 * falls back to its own placeholder.
 */
public final class AvatarProvider {

    private static final AvatarProvider INSTANCE = new AvatarProvider();

    private AvatarProvider() {
    }

    public static AvatarProvider getInstance() {
        return INSTANCE;
    }

    public String getPassengerAvatarUrl() {
        return null;
    }

    public String getDriverAvatarUrl() {
        return null;
    }
}
