package com.didi.sdk.business.api.serving;

import com.didi.sdk.business.api.serving.order.ServingOrder;

/**
 * Facade that the app's parts call for the order being served. It reaches the app's
 * {@link ServingService}, found through the service loader; with none registered nothing is
 * served.
 */
public final class OrderServingService {

    private static final OrderServingService INSTANCE = new OrderServingService();

    private final OrderCache orderCache = new OrderCache();
    private final OrderManager orderManager = new OrderManager();

    private OrderServingService() {
    }

    public static OrderServingService getInstance() {
        return INSTANCE;
    }

    /** The app's serving service, or null when none is registered. */
    public ServingService getService() {
        return ServingService.getInstance();
    }

    public boolean isServing() {
        ServingService service = getService();
        return service != null && service.getServingState().isServing();
    }

    public boolean isTrip() {
        ServingService service = getService();
        return service != null && service.getServingState().isTrip();
    }

    /** Hands the current order back to the serving service, which takes the driver to it. */
    public void completeRecognize() {
        ServingService service = getService();
        if (service != null) {
            service.dispatch(orderCache.getOrderId());
        }
    }

    public OrderCache getOrderCache() {
        return orderCache;
    }

    public OrderManager getOrderManager() {
        return orderManager;
    }

    public ServingManager getServingManager() {
        return ServingManager.getInstance();
    }

    private static ServingHandler handler() {
        ServingService service = ServingService.getInstance();
        return service != null ? service.getServingHandler() : null;
    }

    /** The app's order cache, seen through its current order. */
    public static final class OrderCache {

        private OrderCache() {
        }

        public ServingOrder getCurrentOrder() {
            ServingHandler handler = handler();
            return handler != null ? handler.getCurrentOrder() : null;
        }

        /** The order the app's cache serves now. */
        public ServingOrder getCachedOrder() {
            return getCurrentOrder();
        }

        public ServingOrder findOrder(String orderId) {
            ServingHandler handler = handler();
            return handler != null ? handler.getOrder(orderId) : null;
        }

        public String getOrderId() {
            ServingOrder order = getCurrentOrder();
            return order != null ? order.getOrderId() : null;
        }

        public String getTripId() {
            ServingOrder order = getCurrentOrder();
            return order != null ? order.getTravelId() : null;
        }

        public void replaceOrderId(String oldOrderId, String newOrderId) {
            ServingHandler handler = handler();
            if (handler != null) {
                handler.replaceOrderId(oldOrderId, newOrderId);
            }
        }
    }

    /** Looks up cached orders by id. */
    public static final class OrderManager {

        private OrderManager() {
        }

        public ServingOrder getOrder(String orderId) {
            ServingHandler handler = handler();
            return handler != null ? handler.getOrder(orderId) : null;
        }
    }
}
