/*
 * Wraps one final trip response reference and gives null-tolerant access to its travel detail.
 */
package com.peltelin.driver.order_serving.traveldetail.model;

public class TripResponseHolder {

    private final NTripInfoResponse response;

    public TripResponseHolder(final NTripInfoResponse response) {
        this.response = response;
    }

    public NTripInfoResponse getResponse() {
        return response;
    }

    /**
     * Returns null when either the response or its "data" payload is missing.
     */
    public NTripInfoResponse.TravelDetail getTravelDetail() {
        if (response == null) {
            return null;
        }
        return response.travel_list != null ? response.travel_list : null;
    }
}
