/*
 * Builds one ad sign-in start record: builder setters assign each field and the matching `datas`
 * entry under the same snake_case key, and `toJson` serializes only that map. It holds the shared
 * identifiers plus an ad unit id, and has no message. imei1, imei2 and oaid quietly skip a null;
 * every other setter throws NullPointerException on null. `build` stamps a new event id, the
 * current time and the "ad_sign_in_start" category into the same instance it returns, so later
 * setter calls still change that event.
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
 * MTA中AdSignInStart事件
 */
public class AdSignInStart implements IEvent {

    /**
     * getCategory reads this field, while build puts a separate "ad_sign_in_start" literal into
     * the map; the two must be changed together.
     */
    private final String category = "ad_sign_in_start";

    /**
     * A field equals its map entry once its setter has run; unset fields stay null and have no
     * JSON key.
     */
    private   String android_id;
    private   String ad_unit_id;
    private   String channel_code;
    private   String client_id;
    private   String event_id;
    /**
     * The builder has no setter for source_ip or server_create_at, so these stay null and never
     * appear in the JSON.
     */
    private   String source_ip;
    private   String server_create_at;
    private   String link_tracking_id;
    private   String imei1;
    private   String create_at;
    private   String user_id;
    private   String umid;
    private   String app_package_name;
    private   String channel_name;
    private   String imei2;
    private   String ua;
    private   String source;
    private   String oaid;
    /**
     * Kept as an Integer, so toJson writes it as a number, for example "version_code":7.
     */
    private   Integer version_code;

    /**
     * The map toJson serializes; HashMap gives no fixed key order, and null values never enter it.
     */
    private Map<String,Object> datas = new HashMap<>();

    /**
     * Used directly, this yields an event whose map is empty, so toJson gives "{}".
     */
    public AdSignInStart(){}

    /**
     * The getters return fields, not map entries, and report null for values the builder skipped.
     */
    public String getSourceIp(){
        return this.source_ip;
    }

    public String getServerCreateAt(){
        return this.server_create_at;
    }

    public String getEventId() {
        return event_id;
    }

    public String getClientId() {
        return client_id;
    }

    public String getUserId() {
        return user_id;
    }

    public String getSource() {
        return source;
    }

    public String getAndroidId() {
        return android_id;
    }

    public String getImei1() {
        return imei1;
    }

    public String getImei2() {
        return imei2;
    }

    public String getOaid() { return oaid; }

    public String getUmid() {
        return umid;
    }

    public String getChannelName() {
        return channel_name;
    }

    public String getChannelCode() {
        return channel_code;
    }

    public String getUa() {
        return ua;
    }

    public String getLinkTrackingId() {
        return link_tracking_id;
    }

    public String getCreateAt() {
        return create_at;
    }

    public Integer getVersionCode() {
        return version_code;
    }

    public String getAppPackageName() { return app_package_name; }

    public String getAdUnitId() {
        return ad_unit_id;
    }

    /**
     * Only the map reaches the JSON, and it always includes event_id, create_at and category from
     * build.
     */
    public String toJson(){
        return new JSONObject(datas).toString();
    }

    /**
     * Returns a new Builder over a new empty event; there is no other way to construct one.
     */
    public static Builder builder(){
        return new Builder();
    }

    public String getCategory() {
        return this.category;
    }

    public static class Builder implements IEventBuilder{

        /**
         * The single event all setters mutate; build hands back this reference.
         */
        private AdSignInStart mParams;

        private Builder(){
            mParams = new AdSignInStart();
        }

        @Override
        public Builder setEventId(String event_id) {
            // A null throws; a non-null id is discarded when build assigns a fresh one.
            Objects.requireNonNull(event_id, "event_id null");
            if (event_id != null){
                mParams.event_id = event_id;
                mParams.datas.put("event_id",event_id);
            }
            return this;
        }

        @Override
        public Builder setClientId(String client_id) {
            Objects.requireNonNull(client_id, "client_id null");
            if (client_id != null){
                mParams.client_id = client_id;
                mParams.datas.put("client_id",client_id);
            }
            return this;
        }

        @Override
        public Builder setUserId(String user_id) {
            // Required: null throws. Calling again overwrites the earlier value in both the field
            // and the map.
            Objects.requireNonNull(user_id, "user_id null");
            if (user_id != null){
                mParams.user_id = user_id;
                mParams.datas.put("user_id",user_id);
            }
            return this;
        }

        @Override
        public Builder setSource(String source) {
            Objects.requireNonNull(source, "source null");
            if (source != null){
                mParams.source = source;
                mParams.datas.put("source",source);
            }
            return this;
        }

        @Override
        public Builder setAndroidId(String android_id) {
            Objects.requireNonNull(android_id, "android_id null");
            if (android_id != null){
                mParams.android_id = android_id;
                mParams.datas.put("android_id",android_id);
            }
            return this;
        }

        @Override
        public Builder setImei1(String imei1) {
            // Optional: null leaves the field and map unchanged, as for imei2 and oaid.
            if (imei1 != null){
                mParams.imei1 = imei1;
                mParams.datas.put("imei1",imei1);
            }
            return this;
        }

        @Override
        public Builder setImei2(String imei2) {
            if (imei2 != null){
                mParams.imei2 = imei2;
                mParams.datas.put("imei2",imei2);
            }
            return this;
        }

        @Override
        public Builder setOaid(String oaid) {
            if (oaid != null){
                mParams.oaid = oaid;
                mParams.datas.put("oaid",oaid);
            }
            return this;
        }

        @Override
        public Builder setUmid(String umid) {
            // umid is required, unlike the optional oaid above.
            Objects.requireNonNull(umid, "umid null");
            if (umid != null){
                mParams.umid = umid;
                mParams.datas.put("umid",umid);
            }
            return this;
        }

        @Override
        public Builder setChannelName(String channel_name) {
            Objects.requireNonNull(channel_name, "channel_name null");
            if (channel_name != null){
                mParams.channel_name = channel_name;
                mParams.datas.put("channel_name",channel_name);
            }
            return this;
        }

        @Override
        public Builder setChannelCode(String channel_code) {
            Objects.requireNonNull(channel_code, "channel_code null");
            if (channel_code != null){
                mParams.channel_code = channel_code;
                mParams.datas.put("channel_code",channel_code);
            }
            return this;
        }

        @Override
        public Builder setUa(String ua) {
            Objects.requireNonNull(ua, "ua null");
            if (ua != null){
                mParams.ua = ua;
                mParams.datas.put("ua",ua);
            }
            return this;
        }

        @Override
        public Builder setLinkTrackingId(String link_tracking_id) {
            Objects.requireNonNull(link_tracking_id, "link_tracking_id null");
            if (link_tracking_id != null){
                mParams.link_tracking_id = link_tracking_id;
                mParams.datas.put("link_tracking_id",link_tracking_id);
            }
            return this;
        }

        @Override
        public Builder setCreateAt(String create_at) {
            // Null throws here, but build replaces this value with the current time.
            Objects.requireNonNull(create_at, "create_at null");
            if (create_at != null){
                mParams.create_at = create_at;
                mParams.datas.put("create_at",create_at);
            }
            return this;
        }

        @Override
        public Builder setVersionCode(Integer version_code) {
            // A null Integer is rejected here before it could be stored.
            Objects.requireNonNull(version_code, "version_code null");
            if (version_code != null){
                mParams.version_code = version_code;
                mParams.datas.put("version_code",version_code);
            }
            return this;
        }

        public Builder setAppPackageName(String app_package_name) {
            Objects.requireNonNull(app_package_name, "app_package_name null");
            if (app_package_name != null){
                mParams.app_package_name = app_package_name;
                mParams.datas.put("app_package_name", app_package_name);
            }
            return this;
        }

        public Builder setAdUnitId(String ad_unit_id) {
            // The ad unit id is required; null throws.
            Objects.requireNonNull(ad_unit_id, "ad_unit_id null");
            if (ad_unit_id != null){
                mParams.ad_unit_id = ad_unit_id;
                mParams.datas.put("ad_unit_id",ad_unit_id);
            }
            return this;
        }

        @Override
        public AdSignInStart build(){
            // Overwrites any setter-supplied id and time, then writes both into the map with the
            // category. A repeated build call returns the same event with a newer id and time.
            mParams.create_at = DataUtils.now();
            mParams.event_id = EventIdUtils.id();
            mParams.datas.put("event_id",mParams.event_id);
            mParams.datas.put("create_at",mParams.create_at);
            // Must equal the category field so the JSON and getCategory agree.
            mParams.datas.put("category","ad_sign_in_start");
            return mParams;
        }
    }
}
