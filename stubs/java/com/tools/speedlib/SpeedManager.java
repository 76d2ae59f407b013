package com.tools.speedlib;

import android.os.Handler;
import android.os.Looper;

import com.tools.speedlib.listener.NetDelayListener;
import com.tools.speedlib.listener.SpeedListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Stand-in for speedLib's com.tools.speedlib.SpeedManager: not served by any registry; only the
 * members this app calls.
 * <p>
 * startSpeed() measures on a background thread and calls the listeners on the main thread:
 * <ol>
 * <li>the delay: the time a TCP connect to the ping host takes (the host given to setPindCmd,
 * port 80 unless written "host:port"; time-out = setSpeedTimeOut), reported as
 * NetDelayListener.result("23ms"), or result(null) when the host cannot be reached;</li>
 * <li>the download speed: an HTTP GET of the download address, read for setSpeedTimeOut
 * milliseconds in setSpeedCount equal samples (the address is fetched again when its body ends
 * before the time is up). SpeedListener.speeding(sample speed, average so far) follows each
 * sample, and finishSpeed(last sample speed, average) ends the test, with 0 and 0 when nothing
 * could be downloaded. Speeds are in bytes per second.</li>
 * </ol>
 * System properties (runs and tests have no outside network; point both at this machine):
 * <ul>
 * <li>speedlib.pingHost = host[:port]: replaces the host given to setPindCmd, e.g.
 * -Dspeedlib.pingHost=127.0.0.1:8080;</li>
 * <li>speedlib.url: the download address, e.g. -Dspeedlib.url=http://127.0.0.1:8080/file;
 * unset, it is http://&lt;ping host&gt;/.</li>
 * </ul>
 */
public class SpeedManager {
    private final NetDelayListener netDelayListener;
    private final SpeedListener speedListener;
    private final String pingCmd;
    private final int speedCount;
    private final int speedTimeOut;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SpeedManager(Builder builder) {
        this.netDelayListener = builder.netDelayListener;
        this.speedListener = builder.speedListener;
        this.pingCmd = builder.pingCmd;
        this.speedCount = Math.max(1, builder.speedCount);
        this.speedTimeOut = Math.max(1, builder.speedTimeOut);
    }

    public void startSpeed() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String host = System.getProperty("speedlib.pingHost", pingCmd);
                String url = System.getProperty("speedlib.url", "http://" + host + "/");
                final String delay = ping(host);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        netDelayListener.result(delay);
                    }
                });
                download(url);
            }
        }, "SpeedManager");
        thread.setDaemon(true);
        thread.start();
    }

    private String ping(String host) {
        String name = host;
        int port = 80;
        int colon = host.lastIndexOf(':');
        if (colon > 0) {
            try {
                port = Integer.parseInt(host.substring(colon + 1));
                name = host.substring(0, colon);
            } catch (NumberFormatException e) {
                // no port given
            }
        }
        Socket socket = new Socket();
        try {
            long start = System.nanoTime();
            socket.connect(new InetSocketAddress(name, port), speedTimeOut);
            long millis = (System.nanoTime() - start) / 1000000L;
            return millis + "ms";
        } catch (IOException | IllegalArgumentException e) {
            return null;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // nothing to release
            }
        }
    }

    private void download(String address) {
        byte[] buffer = new byte[16 * 1024];
        long intervalNanos = speedTimeOut * 1000000L / speedCount;
        long startNanos = System.nanoTime();
        HttpURLConnection connection = null;
        InputStream in = null;
        long bodyBytes = 0;
        long total = 0;
        long lastSpeed = 0;
        long average = 0;
        boolean failed = false;
        for (int i = 1; i <= speedCount && !failed; i++) {
            long sampleStart = System.nanoTime();
            long sampleEnd = startNanos + i * intervalNanos;
            long bytes = 0;
            while (System.nanoTime() < sampleEnd) {
                try {
                    if (in == null) {
                        connection = (HttpURLConnection) new URL(address).openConnection();
                        connection.setConnectTimeout(speedTimeOut);
                        connection.setReadTimeout(speedTimeOut);
                        connection.setUseCaches(false);
                        in = connection.getInputStream();
                        bodyBytes = 0;
                    }
                    int read = in.read(buffer);
                    if (read < 0) {
                        close(connection, in);
                        in = null;
                        // An empty body gives nothing to measure.
                        if (bodyBytes == 0) {
                            failed = true;
                            break;
                        }
                        continue;
                    }
                    bodyBytes += read;
                    bytes += read;
                } catch (IOException | ClassCastException e) {
                    close(connection, in);
                    in = null;
                    failed = true;
                    break;
                }
            }
            if (failed && bytes == 0) {
                break;
            }
            long now = System.nanoTime();
            total += bytes;
            lastSpeed = bytes * 1000000000L / Math.max(1, now - sampleStart);
            average = total * 1000000000L / Math.max(1, now - startNanos);
            final long speed = lastSpeed;
            final long averageSpeed = average;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    speedListener.speeding(speed, averageSpeed);
                }
            });
        }
        close(connection, in);
        final long speed = lastSpeed;
        final long averageSpeed = average;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                speedListener.finishSpeed(speed, averageSpeed);
            }
        });
    }

    private static void close(HttpURLConnection connection, InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                // nothing to release
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

    public static class Builder {
        private NetDelayListener netDelayListener;
        private SpeedListener speedListener;
        private String pingCmd;
        private int speedCount = 1;
        private int speedTimeOut = 2000;

        public Builder setNetDelayListener(NetDelayListener netDelayListener) {
            this.netDelayListener = netDelayListener;
            return this;
        }

        public Builder setSpeedListener(SpeedListener speedListener) {
            this.speedListener = speedListener;
            return this;
        }

        /**
         * The host whose delay is measured (and, without speedlib.url, whose page is downloaded).
         */
        public Builder setPindCmd(String pingCmd) {
            this.pingCmd = pingCmd;
            return this;
        }

        /**
         * How many samples the download is split into.
         */
        public Builder setSpeedCount(int speedCount) {
            this.speedCount = speedCount;
            return this;
        }

        /**
         * Milliseconds the download is measured for; also the connect and read time-out.
         */
        public Builder setSpeedTimeOut(int speedTimeOut) {
            this.speedTimeOut = speedTimeOut;
            return this;
        }

        public SpeedManager builder() {
            return new SpeedManager(this);
        }
    }
}
