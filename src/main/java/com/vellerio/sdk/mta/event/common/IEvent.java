/*
 * Read side of an event: identifying fields, category, and its JSON form.
 */
package com.vellerio.sdk.mta.event.common;

public interface IEvent {

    String getEventId();

    String getClientId();

    String getUserId();

    String getLinkTrackingId();

    String getCreateAt();

    String getCategory();

    String toJson();

}
