/*
 * Declares the event data source contract, which has exactly EventDao's methods.
 */
package com.vellerio.sdk.mta.event.track.db;

public interface EventDataSource extends EventDao {
}
