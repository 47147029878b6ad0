package com.didi.hawiinav.route.data;

/** The boarding point the guidance leads to, by the label the host gave it. */
public class BoardingPointRef {
    private final String data;

    public BoardingPointRef(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
