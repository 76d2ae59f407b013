/*
 * Models an interstitial-ad-click analytics event, with the same device and channel fields as the
 * other events plus ad_unit_id, ad_tracking_id, start_source and target. Values enter only through
 * a Builder obtained from builder(). Each setter records a value twice, in its field for the
 * getters and under its snake_case key in datas for toJson. build() assigns a generated event_id
 * and the current create_at, adds the category, and returns the builder's own instance rather than
 * a copy.
 */
package com.vellerio.sdk.mta.event;

import com.vellerio.sdk.mta.event.common.DataUtils;
import com.vellerio.sdk.mta.event.common.EventIdUtils;
import com.vellerio.sdk.mta.event.common.IEvent;
import com.vellerio.sdk.mta.event.common.IEventBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
   插屏广告点击
 * */
public class InterstitialAdClickEvent implements IEvent{
 /**
  * Read by getCategory() and written into datas by build(). These are the two uses, and they
  * always agree because both read this field.
  */
 private final String category  = "interstitial_ad_click";
 /**
  * toJson serializes only this map, so a value has to be put here to appear in the output. Setters
  * never store null here, because null is either rejected or skipped.
  */
 private Map<String,Object> datas = new HashMap<>();

 public String getSourceIp(){
     return source_ip;
 }
 private String source_ip;

 public String getServerCreateAt(){
     return server_create_at;
 }
 private String server_create_at;

 @Override
 public String getEventId() {
    return event_id;
    }

 private String event_id;

 @Override
 public String getClientId() {
    return client_id;
    }

 private String client_id;

 @Override
 public String getUserId() {
    return user_id;
    }

 private String user_id;

 public String getSource() {
    return source;
    }

 private String source;

 public String getAndroidId() {
    return android_id;
    }

 private String android_id;

 public String getImei1() {
    return imei1;
    }

 private String imei1;

 public String getImei2() {
    return imei2;
    }

 private String imei2;

 public String getOaid() {
    return oaid;
    }

 private String oaid;

 public String getUmid() {
    return umid;
    }

 private String umid;

 public String getChannelName() {
    return channel_name;
    }

 private String channel_name;

 public String getChannelCode() {
    return channel_code;
    }

 private String channel_code;

 public String getUa() {
    return ua;
    }

 private String ua;

 @Override
 public String getLinkTrackingId() {
    return link_tracking_id;
    }

 private String link_tracking_id;

 @Override
 public String getCreateAt() {
    return create_at;
    }

 private String create_at;

 public Integer getVersionCode() {
    return version_code;
    }

 private Integer version_code;

 public String getAppPackageName() {
    return app_package_name;
    }

 private String app_package_name;

 /**
  * Like the other three ad getters below, it returns null until setAdUnitId has been called.
  */
 public String getAdUnitId() {
    return ad_unit_id;
    }

 private String ad_unit_id;

 public String getAdTrackingId() {
    return ad_tracking_id;
    }

 private String ad_tracking_id;

 public String getStartSource() {
    return start_source;
    }

 private String start_source;

 public String getTarget() {
    return target;
    }

 private String target;

 @Override
    public String toJson() {
    // Builds the JSON straight from datas. Integer values come out as numbers, and key order is
    // not the order in which setters ran.
    JSONObject jsonObject = new JSONObject(datas);
    return jsonObject.toString();
}

 public static Builder builder() {
        return new Builder();
    }

@Override
public String getCategory() {
       return category;
   }

public static class Builder implements IEventBuilder{

    /**
     * Construction goes through builder(), and each builder wraps one event object.
     */
    private Builder(){}

    /**
     * Filled in place and handed out by build(). Setters used after build() keep modifying the
     * returned event.
     */
    private InterstitialAdClickEvent mParams = new InterstitialAdClickEvent();

    @Override
    public InterstitialAdClickEvent.Builder setEventId(String value){
    // A null value throws NullPointerException. A non-null value is overwritten by build(), which
    // always generates its own id.
    Objects.requireNonNull(value,"event_id null");
    if (value!=null){
    mParams.event_id  = value;
    mParams.datas.put("event_id",value);
}
    return this;
}

    @Override
    public InterstitialAdClickEvent.Builder setClientId(String value){
    Objects.requireNonNull(value,"client_id null");
    if (value!=null){
    mParams.client_id  = value;
    mParams.datas.put("client_id",value);
}
    return this;
}

    @Override
    public InterstitialAdClickEvent.Builder setUserId(String value){
    Objects.requireNonNull(value,"user_id null");
    if (value!=null){
    mParams.user_id  = value;
    mParams.datas.put("user_id",value);
}
    return this;
}

    @Override
    public InterstitialAdClickEvent.Builder setSource(String value){
    Objects.requireNonNull(value,"source null");
    if (value!=null){
    mParams.source  = value;
    mParams.datas.put("source",value);
}
    return this;
}

    @Override
    public InterstitialAdClickEvent.Builder setAndroidId(String value){
    Objects.requireNonNull(value,"android_id null");
    if (value!=null){
    mParams.android_id  = value;
    mParams.datas.put("android_id",value);
}
    return this;
}

    @Override
    public InterstitialAdClickEvent.Builder setImei1(String value){
    // A null imei1 is silently skipped rather than rejected, leaving any earlier value untouched.
    if (value!=null){
    mParams.imei1  = value;
    mParams.datas.put("imei1",value);
}
    return this;
}

    @Override
    public InterstitialAdClickEvent.Builder setImei2(String value){
    // Same null handling as imei1: no exception and no map entry.
    if (value!=null){
    mParams.imei2  = value;
    mParams.datas.put("imei2",value);
}
    return this;
}

    @Override
    public InterstitialAdClickEvent.Builder setOaid(String value){
    if (value!=null){
    mParams.oaid  = value;
    mParams.datas.put("oaid",value);
}
    return this;
}

    @Override
    public InterstitialAdClickEvent.Builder setUmid(String value){
    Objects.requireNonNull(value,"umid null");
    if (value!=null){
    mParams.umid  = value;
    mParams.datas.put("umid",value);
}
    return this;
}

    @Override
    public InterstitialAdClickEvent.Builder setChannelName(String value){
    Objects.requireNonNull(value,"channel_name null");
    if (value!=null){
    mParams.channel_name  = value;
    mParams.datas.put("channel_name",value);
}
    return this;
}

    @Override
    public InterstitialAdClickEvent.Builder setChannelCode(String value){
    Objects.requireNonNull(value,"channel_code null");
    if (value!=null){
    mParams.channel_code  = value;
    mParams.datas.put("channel_code",value);
}
    return this;
}

    @Override
    public InterstitialAdClickEvent.Builder setUa(String value){
    Objects.requireNonNull(value,"ua null");
    if (value!=null){
    mParams.ua  = value;
    mParams.datas.put("ua",value);
}
    return this;
}

    @Override
    public InterstitialAdClickEvent.Builder setLinkTrackingId(String value){
    Objects.requireNonNull(value,"link_tracking_id null");
    if (value!=null){
    mParams.link_tracking_id  = value;
    mParams.datas.put("link_tracking_id",value);
}
    return this;
}

    @Override
    public InterstitialAdClickEvent.Builder setCreateAt(String value){
    // Any value set here is replaced by DataUtils.now() once build() runs, in both the field and
    // the map.
    Objects.requireNonNull(value,"create_at null");
    if (value!=null){
    mParams.create_at  = value;
    mParams.datas.put("create_at",value);
}
    return this;
}

    @Override
    public InterstitialAdClickEvent.Builder setVersionCode(Integer value){
    // Stored as an Integer, so version 42 is serialized as the number 42.
    Objects.requireNonNull(value,"version_code null");
    if (value!=null){
    mParams.version_code  = value;
    mParams.datas.put("version_code",value);
}
    return this;
}

    public InterstitialAdClickEvent.Builder setAppPackageName(String value){
    Objects.requireNonNull(value,"app_package_name null");
    if (value!=null){
    mParams.app_package_name  = value;
    mParams.datas.put("app_package_name",value);
}
    return this;
}

    public InterstitialAdClickEvent.Builder setAdUnitId(String value){
    // The four ad-specific setters all reject null. A field that is never set is simply absent
    // from the JSON rather than present as null.
    Objects.requireNonNull(value,"ad_unit_id null");
    if (value!=null){
    mParams.ad_unit_id  = value;
    mParams.datas.put("ad_unit_id",value);
}
    return this;
}

    public InterstitialAdClickEvent.Builder setAdTrackingId(String value){
    Objects.requireNonNull(value,"ad_tracking_id null");
    if (value!=null){
    mParams.ad_tracking_id  = value;
    mParams.datas.put("ad_tracking_id",value);
}
    return this;
}

    public InterstitialAdClickEvent.Builder setStartSource(String value){
    Objects.requireNonNull(value,"start_source null");
    if (value!=null){
    mParams.start_source  = value;
    mParams.datas.put("start_source",value);
}
    return this;
}

    public InterstitialAdClickEvent.Builder setTarget(String value){
    // The message "target null" carries the map key, which shows which argument was missing.
    Objects.requireNonNull(value,"target null");
    if (value!=null){
    mParams.target  = value;
    mParams.datas.put("target",value);
}
    return this;
}

    @Override
    public InterstitialAdClickEvent build(){
        // Stamping here makes create_at reflect build time. A repeated build() on one builder
        // restamps the same object.
        mParams.create_at = DataUtils.now();
        mParams.event_id = EventIdUtils.id();
        // Needed because the field assignments above leave datas unchanged. These puts also
        // replace any values given to setEventId or setCreateAt.
        mParams.datas.put("event_id",mParams.event_id);
        mParams.datas.put("create_at",mParams.create_at);
        // Example: setAdUnitId("u9").setTarget("t").build().toJson() gives ad_unit_id "u9", target
        // "t", category "interstitial_ad_click", and a generated event_id and create_at.
        mParams.datas.put("category",mParams.category);
        return mParams;
    }
}
}
