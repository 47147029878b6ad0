package com.didi.sdk.business.api;

import android.net.Uri;

/**
 * Opens a link from a card, banner or menu item, with the {@link ActionLauncher}, titled when the
 * item names a title.
 */
public final class DeepLinkRouter {

    private static final DeepLinkRouter INSTANCE = new DeepLinkRouter();

    private DeepLinkRouter() {
    }

    public static DeepLinkRouter getInstance() {
        return INSTANCE;
    }

    public boolean route(String url) {
        return ActionLauncher.getInstance().launch(url);
    }

    public boolean route(Uri uri) {
        return uri != null && route(uri.toString());
    }

    /** The link type tells the server's kinds of link apart; every kind opens the same way. */
    public boolean route(String url, int type, String title) {
        return ActionLauncher.getInstance().launch(ContextProviderService.getInstance().getContext(), url, title);
    }

    /** The app's own link to the page of that name. */
    public String getPath(String page) {
        return getAllowedScheme() + "://" + page;
    }

    /** The scheme of the app's own links. */
    public String getAllowedScheme() {
        return PageJumpService.getInstance().getScheme();
    }

    /** Links under the app's package name as scheme are the app's own too. */
    public String getFallbackScheme() {
        return ContextProviderService.getInstance().getPackageName();
    }
}
