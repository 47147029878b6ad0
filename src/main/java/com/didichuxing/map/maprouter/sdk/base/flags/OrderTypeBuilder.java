/*
 * Lets code outside the package add flags to one OrderType, because OrderType.addFlag is
 * package-private. getType returns the live instance being built.
 */
package com.didichuxing.map.maprouter.sdk.base.flags;

public class OrderTypeBuilder {
    private OrderType type;

    public OrderTypeBuilder() {
        type = new OrderType();
    }

    public OrderType getType() {
        return type;
    }

    public OrderTypeBuilder addFlag(@OrderType.Flag int flag) {
        type.addFlag(flag);
        return this;
    }
}
