/*
 * Builds a new LocalEventDataSource over the shared database's DAO on each call.
 */
package com.vellerio.sdk.mta.event.track.db;

public class MtaInjection {
    public static EventDataSource provideEventDataSource() {
        return new LocalEventDataSource(EventDatabase.getInstance().dataDao());
    }
}
