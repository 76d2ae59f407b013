package com.vellerio.app.network;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

/** The phone's Wi-Fi state as WifiManager and ConnectivityManager report it, and a speed-test server on this machine. */
public final class NetPages {

    private NetPages() {
    }

    static WifiManager wifiManager() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** Connected to the network ssid/bssid with the address ip (four octets), nearby networks in scan. */
    public static void wifi(String ssid, String bssid, int[] ip, ScanResult... scan) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(info).setRssi(-50);
        shadowOf(info).setLinkSpeed(144);
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{(byte) ip[0], (byte) ip[1], (byte) ip[2], (byte) ip[3]}));
        shadowOf(wifiManager()).setConnectionInfo(info);
        shadowOf(wifiManager()).setScanResults(new ArrayList<>(Arrays.asList(scan)));
        setActiveNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void setActiveNetwork(NetworkInfo networkInfo) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(networkInfo);
    }

    /** Each row of the list as its adapter binds it (also for a list on a hidden page). */
    static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /**
     * A download server on this machine for the speed test: 127.0.0.1, a free port; each GET is
     * answered with chunk bytes every pauseMs milliseconds, total bytes in all. The speedlib
     * stand-in is pointed at it through its system properties.
     */
    public static HttpServer speedServer(int total, int chunk, long pauseMs) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int sent = 0; sent < total; sent += chunk) {
                    out.write(new byte[chunk]);
                    out.flush();
                    if (pauseMs > 0) {
                        Thread.sleep(pauseMs);
                    }
                }
            } catch (InterruptedException | IOException e) {
                // the reader went away
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        int port = server.getAddress().getPort();
        System.setProperty("speedlib.pingHost", "127.0.0.1:" + port);
        System.setProperty("speedlib.url", "http://127.0.0.1:" + port + "/");
        return server;
    }

    static void stop(HttpServer server) {
        System.clearProperty("speedlib.pingHost");
        System.clearProperty("speedlib.url");
        server.stop(0);
    }
}
