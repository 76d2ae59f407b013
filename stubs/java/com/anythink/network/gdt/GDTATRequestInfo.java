package com.anythink.network.gdt;

/**
 * Stand-in for com.anythink.network.gdt.GDTATRequestInfo (request details for one ad network of
 * the ad SDK): not served by any registry; only the members this app calls. Nothing reads the
 * values, so it keeps none.
 */
public class GDTATRequestInfo {

    public GDTATRequestInfo(String appId, String unitId) {
    }

    public void setAdSourceId(String adSourceId) {
    }
}
