/*
 * Room entity for one stored event row. An _id of 0 lets the database assign the key on insert.
 */
package com.vellerio.sdk.mta.event.track.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "_mta_event")
public class MtaEvent {
    @NonNull
    @PrimaryKey(autoGenerate = true)
    public int _id;

    public String _event_id;
    public String _category;
    public String _event;
    public boolean _deleted;
}
