package com.sdk.address.address.storage;

/**
 * One city whose places are kept in the local store, keyed by the city id, with the time its
 * saving ended.
 */
public class SingleCityDataEntity {
    private Long id;
    private long save_end_time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSave_end_time() {
        return save_end_time;
    }

    public void setSave_end_time(long save_end_time) {
        this.save_end_time = save_end_time;
    }
}
