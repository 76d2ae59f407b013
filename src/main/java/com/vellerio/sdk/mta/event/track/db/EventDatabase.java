/*
 * Defines the Room database holding the MtaEvent table at schema version 3 and hands out one
 * process-wide instance. getInstance builds it on first use from the shared CommonData context and
 * names the database file after the app's package name.
 */
package com.vellerio.sdk.mta.event.track.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.vellerio.sdk.mta.event.track.internal.CommonData;

@Database(entities = {MtaEvent.class}, version = 3, exportSchema = true)
public abstract class EventDatabase extends RoomDatabase {
    public abstract EventDao dataDao();

    private static volatile EventDatabase INSTANCE;

    public static EventDatabase getInstance() {
        if (INSTANCE == null) {
            // Double-checked locking on the volatile field ensures only one instance is built,
            // even when threads race.
            synchronized (EventDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(
                            CommonData.getInstance().getContext(),
                            EventDatabase.class,
                            CommonData.getInstance().getContext().getPackageName() + ".data.mta.db")
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
