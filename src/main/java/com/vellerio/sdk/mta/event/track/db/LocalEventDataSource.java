/*
 * Implements EventDataSource by forwarding every call unchanged to the EventDao given at
 * construction. Reads, LiveData observation and writes therefore behave exactly as that DAO's do,
 * including which thread they run on.
 */
package com.vellerio.sdk.mta.event.track.db;

import androidx.lifecycle.LiveData;

import java.util.List;

public class LocalEventDataSource implements EventDataSource {
    /**
     * Every method dereferences this, so it must not be null.
     */
    private EventDao mEventDao;

    public LocalEventDataSource(EventDao eventDao) {
        mEventDao = eventDao;
    }

    @Override
    public LiveData<MtaEvent> getLatestEvent() {
        return mEventDao.getLatestEvent();
    }

    @Override
    public LiveData<List<MtaEvent>> getEvents() {
        return mEventDao.getEvents();
    }

    @Override
    public List<MtaEvent> getTrackEvent() {
        return mEventDao.getTrackEvent();
    }

    @Override
    public void insert(MtaEvent engineData) {
        mEventDao.insert(engineData);
    }

    @Override
    public void delete(MtaEvent engineData) {
        mEventDao.delete(engineData);
    }

    @Override
    public void update(MtaEvent engineData) {
        mEventDao.update(engineData);
    }

}
