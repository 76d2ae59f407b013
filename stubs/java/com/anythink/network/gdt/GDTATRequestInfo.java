package com.anythink.network.gdt;

/**
 * Stand-in for com.anythink.network.gdt.GDTATRequestInfo (request details for one ad network of
 * the ad SDK): not served by any registry; only the members this app calls. It only holds the
 * values.
 */
public class GDTATRequestInfo {
    private final String appId;
    private final String unitId;
    private String adSourceId;

    public GDTATRequestInfo(String appId, String unitId) {
        this.appId = appId;
        this.unitId = unitId;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }
}
