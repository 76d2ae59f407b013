/*
 * Pairs an Android Service with a nested AbstractThreadedSyncAdapter subclass, whose constructor
 * passes its context and auto-initialize flag to the framework base class.
 */
package com.vellerio.app.service;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

public class AccountSyncService extends Service {
    @Override
    public IBinder onBind(Intent intent) {

        // Returning null means any client that binds to this service gets no IBinder.
        return null;
    }

    static class SyncAdapter extends AbstractThreadedSyncAdapter{


        /**
         * When autoInitialize is true, the base class handles initialize-only sync requests itself
         * by marking the account syncable.
         */
        public SyncAdapter(Context context, boolean autoInitialize) {
            super(context, autoInitialize);
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {



        }
    }
}
