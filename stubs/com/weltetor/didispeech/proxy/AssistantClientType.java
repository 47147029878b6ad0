/* Stand-in for the in-house speech SDK: the kinds of recognition client. */
package com.weltetor.didispeech.proxy;

public enum AssistantClientType {
    driverClient
}
