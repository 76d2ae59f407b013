/*
 * Shared base for repositories that gives subclasses a request cap of 10, a 2000 interval value
 * and a per-key Integer map.
 */
package com.vellerio.app.ui.base;

import java.util.HashMap;
import java.util.Map;

public class BaseRepository implements IRepository {

    protected static final int MAX_REQUEST = 10;
    protected static final int REQUEST_INTERVAL_TIME = 2 * 1000;
    private static final String TAG = "BaseRepository::Java";

    protected Map<String, Integer> reRequestMap = new HashMap<>();

}
