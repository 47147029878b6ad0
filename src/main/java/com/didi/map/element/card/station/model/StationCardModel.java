package com.didi.map.element.card.station.model;

/**
 * The station a station card shows, as the card's tracking reports it.
 */
public class StationCardModel {
    public String phone;
    public String searchId;
    public int cityId;
    public String poiId;
}
