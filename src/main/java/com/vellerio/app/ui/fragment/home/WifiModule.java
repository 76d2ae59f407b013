/*
 * Holds one Wi-Fi entry's name, address and connection flag, unconnected by default.
 */
package com.vellerio.app.ui.fragment.home;

public class WifiModule {
    public String name;//wifi名称
    public String mac;//wifi地址
    public boolean connect = false;//是否连接
}
