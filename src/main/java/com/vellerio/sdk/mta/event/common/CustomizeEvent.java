/*
 * Builds a free-form analytics event whose JSON payload can carry arbitrary keys alongside the
 * standard identity fields. Named setters on the Builder write a typed field plus the matching
 * datas key, setKV writes only to datas, and toJson serializes datas alone. build() stamps a new
 * event id, the current time and the "customize" category last. Unlike the WeChat event's builder,
 * this one does not implement IEventBuilder, and its device-id setters accept null.
 */
package com.vellerio.sdk.mta.event.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 自定义事件
 */
public class CustomizeEvent implements IEvent {

    private String event_id;
    private String client_id;
    private String user_id;
    private String source;
    private String android_id;
    private String imei1;
    private String imei2;
    private String oaid;
    private String umid;
    private String channel_name;
    private String channel_code;
    private String ua;
    private String link_tracking_id;
    private String create_at;
    /**
     * Primitive int, so the getter reports 0 when setVersionCode was never called, while datas
     * then has no version_code key.
     */
    private int version_code;
    private final String category = "customize";

    /**
     * Holds everything toJson emits; setKV entries and standard fields share this one map, so a
     * later put to the same key replaces the earlier one.
     */
    private Map<String, Object> datas = new HashMap<>();

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toJson() {
        return new JSONObject(datas).toString();
    }

    @Override
    public String getEventId() {
        return event_id;
    }

    @Override
    public String getClientId() {
        return client_id;
    }

    @Override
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

    public String getOaid() {
        return oaid;
    }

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

    @Override
    public String getLinkTrackingId() {
        return link_tracking_id;
    }

    @Override
    public String getCreateAt() {
        return create_at;
    }

    public int getVersionCode() {
        return version_code;
    }

    @Override
    public String getCategory() {
        return category;
    }

    /**
     * Not an IEventBuilder: it has no setEventId and takes an int version code. With no explicit
     * constructor, it can be created with new as well as through builder().
     */
    public static class Builder {

        private CustomizeEvent mParams = new CustomizeEvent();

        /**
         * Writes only into datas, never a typed field, so the getters do not see it. Standard keys
         * can be overwritten here, but build() resets event_id, create_at and category afterwards:
         * setKV("category", "x") still ends as customize.
         */
        public Builder setKV(String key, Object value) {
            mParams.datas.put(key, value);
            return this;
        }

        public Builder setClientId(String clientId) {
            Objects.requireNonNull(clientId, "client_id null");
            mParams.client_id = clientId;
            mParams.datas.put("client_id", clientId);
            return this;
        }

        public Builder setUserId(String userId) {
            Objects.requireNonNull(userId, "user_id null");
            mParams.user_id = userId;
            mParams.datas.put("user_id", userId);
            return this;
        }

        public Builder setSource(String source) {
            Objects.requireNonNull(source, "source null");
            mParams.source = source;
            mParams.datas.put("source", source);
            return this;
        }

        public Builder setAndroidId(String androidId) {
            Objects.requireNonNull(androidId, "android_id null");
            mParams.android_id = androidId;
            mParams.datas.put("android_id", androidId);
            return this;
        }

        /**
         * No null check: a null is stored in the field and put into datas as a null value, unlike
         * the setters that throw.
         */
        public Builder setImei1(String imei1) {
            mParams.imei1 = imei1;
            mParams.datas.put("imei1", imei1);
            return this;
        }

        /**
         * Same null handling as setImei1.
         */
        public Builder setImei2(String imei2) {
            mParams.imei2 = imei2;
            mParams.datas.put("imei2", imei2);
            return this;
        }

        public Builder setOaid(String oaid) {
            mParams.oaid = oaid;
            mParams.datas.put("oaid", oaid);
            return this;
        }

        public Builder setUmid(String umid) {
            Objects.requireNonNull(umid, "umid null");
            mParams.umid = umid;
            mParams.datas.put("umid", umid);
            return this;
        }

        public Builder setChannelName(String channelName) {
            Objects.requireNonNull(channelName, "channel_name null");
            mParams.channel_name = channelName;
            mParams.datas.put("channel_name", channelName);
            return this;
        }

        public Builder setChannelCode(String channelCode) {
            Objects.requireNonNull(channelCode, "channel_code null");
            mParams.channel_code = channelCode;
            mParams.datas.put("channel_code", channelCode);
            return this;
        }

        public Builder setUa(String ua) {
            Objects.requireNonNull(ua, "ua null");
            mParams.ua = ua;
            mParams.datas.put("ua", ua);
            return this;
        }

        public Builder setLinkTrackingId(String linkTrackingId) {
            Objects.requireNonNull(linkTrackingId, "link_tracking_id null");
            mParams.link_tracking_id = linkTrackingId;
            mParams.datas.put("link_tracking_id", linkTrackingId);
            return this;
        }

        /**
         * Overwritten by build(), which replaces create_at with DataUtils.now().
         */
        public Builder setCreateAt(String createAt) {
            Objects.requireNonNull(createAt, "create_at null");
            mParams.create_at = createAt;
            mParams.datas.put("create_at", createAt);
            return this;
        }

        /**
         * Primitive parameter, so null cannot be passed; the int is boxed into datas.
         */
        public Builder setVersionCode(int versionCode) {
            mParams.version_code = versionCode;
            mParams.datas.put("version_code", versionCode);
            return this;
        }

        /**
         * Stamps the generated fields after all setters so they take precedence. It returns the
         * builder's own event, not a copy, so a second build() re-stamps that same object with a
         * new id and time.
         */
        public CustomizeEvent build() {
            mParams.create_at = DataUtils.now();
            mParams.event_id = EventIdUtils.id();
            mParams.datas.put("event_id", mParams.event_id);
            mParams.datas.put("create_at", mParams.create_at);
            mParams.datas.put("category", "customize");
            return mParams;
        }

    }
}
