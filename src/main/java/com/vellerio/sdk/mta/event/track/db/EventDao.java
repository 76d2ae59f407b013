/*
 * Declares the data access contract for the _mta_event table: insert, delete or update one row,
 * observe the newest row or all rows as LiveData, and read the rows not flagged deleted
 * synchronously.
 */
package com.vellerio.sdk.mta.event.track.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface EventDao {
    @Insert
    void insert(MtaEvent user);

    @Delete
    void delete(MtaEvent user);

    @Update
    void update(MtaEvent user);

    @Query("SELECT * FROM _mta_event ORDER BY _id DESC LIMIT 1")
    LiveData<MtaEvent> getLatestEvent();

    @Query("SELECT * FROM _mta_event")
    LiveData<List<MtaEvent>> getEvents();

    @Query("SELECT * FROM _mta_event WHERE _deleted = 0 ")
    List<MtaEvent> getTrackEvent();
}
