package com.lannelio.woodata.event;

/**
 * Carries an updated item (an IM message) whose row is to be replaced in place.
 */
public class LocationUpdateEvent<T> {
    public T t;

    public LocationUpdateEvent(T t) {
        this.t = t;
    }
}
