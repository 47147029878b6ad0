package com.didichuxing.map.maprouter.sdk.base;

/** What the map router knows of the order it navigates: the order and whether its trip has ended. */
public class MapRouterNavInfo {

    private final OrderInfo orderInfo;

    public MapRouterNavInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public static class OrderInfo {
        private final TripInfo tripInfo;

        public OrderInfo(TripInfo tripInfo) {
            this.tripInfo = tripInfo;
        }

        public TripInfo getTripInfo() {
            return tripInfo;
        }
    }

    public static class TripInfo {
        private final boolean finished;

        public TripInfo(boolean finished) {
            this.finished = finished;
        }

        public boolean isFinished() {
            return finished;
        }
    }
}
