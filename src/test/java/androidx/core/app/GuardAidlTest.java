/*
 * Checks that a GuardAidl call made through the cross-process Proxy is written into a Parcel and
 * read back by the Stub with the same arguments. A Binder that offers no local interface makes
 * asInterface build a Proxy, and its onTransact passes each parcel to the stub.
 */
package androidx.core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuardAidlTest {

    @Test
    public void proxyCallReachesTheStubWithItsArguments() throws RemoteException {
        List<Object> received = new ArrayList<>();
        GuardAidl.Stub stub = new GuardAidl.Stub() {
            @Override
            public void wakeUp(String packageName, String serviceName, int intervalInSecond) {
                received.addAll(Arrays.asList(packageName, serviceName, intervalInSecond));
            }
        };
        // a binder of another process: it answers no local interface, so asInterface wraps it in a Proxy
        IBinder remote = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Rewinds the parcel so the stub reads the interface token and arguments from the
                // start, not from where the proxy stopped writing.
                data.setDataPosition(0);
                return stub.onTransact(code, data, reply, flags);
            }
        };
        GuardAidl proxy = GuardAidl.Stub.asInterface(remote);
        // Shows that the call cannot reach the stub directly.
        assertNotSame(stub, proxy);
        proxy.wakeUp("com.vellerio.app", "KeepLiveService", 30);
        assertEquals(Arrays.asList("com.vellerio.app", "KeepLiveService", 30), received);
    }
}
