/*
 * Builds an ad sign-in success record as a flat key/value map and renders it as a JSON string. A
 * caller gets a Builder from builder() and calls any of its setters, each of which writes a typed
 * field and a matching snake_case key in datas. The caller then calls build(), which stamps
 * create_at, event_id and category. Getters read the typed fields, while toJson() reads only
 * datas, so the two agree only for values that went through the Builder. The Builder holds one
 * event instance and build() returns that same instance.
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
 * 广告 sign in 成功事件
 */
public class AdSignInSuccess
        implements IEvent {
    private String source_ip;
    private String server_create_at;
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
    private Integer version_code;
    private String app_package_name;
    private String ad_unit_id;

    /**
     * Fixed for this class; build() writes the same text into datas under "category", so
     * getCategory() and the JSON agree.
     */
    private final String category = "ad_sign_in_success";

    /**
     * The only source for toJson(). It holds just the keys that a setter or build() put in, so a
     * field never set is left out of the JSON rather than written as null.
     */
    private Map<String, Object> datas = new HashMap<>();

    /**
     * The public no-arg constructor gives an instance with empty datas and null fields, so
     * toJson() on it yields {}.
     */
    public AdSignInSuccess() {

    }

    public String getSourceIp() {
        return source_ip;
    }

    public String getServerCreateAt() {
        return server_create_at;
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

    public String getLinkTrackingId() {
        return link_tracking_id;
    }

    public String getCreateAt() {
        return create_at;
    }

    public Integer getVersionCode() {
        return version_code;
    }

    public String getAppPackageName() {
        return app_package_name;
    }

    public String getAdUnitId() {
        return ad_unit_id;
    }


    /**
     * Serializes datas through org.json, not the fields. For example, after setUserId("u1") and
     * build() the JSON carries user_id, event_id, create_at and category, in no fixed order
     * because datas is a HashMap.
     */
    public String toJson() {
        return new JSONObject(datas).toString();
    }


    /**
     * Each call returns a new Builder with its own fresh event, so separate builds share no state.
     */
    public static Builder builder() {
        return new Builder();
    }


    @Override
    public String getCategory() {
        return category;
    }


    public static class Builder implements IEventBuilder {
        /**
         * The single instance that every setter writes into and that build() returns. Setter calls
         * made after build() still change the event already handed out.
         */
        private AdSignInSuccess mParams = new AdSignInSuccess();

        private Builder() {
        }

        public Builder setEventId(String value) {

            // On null this throws NullPointerException with this message before the field or datas
            // is touched, so a required value cannot be skipped by passing null.
            Objects.requireNonNull(value, "event_id null");

            if (value == null) {
                return this;
            }
            // The field and the datas entry are written together. A second call overwrites both,
            // because HashMap.put replaces the existing key.
            mParams.event_id = value;

            mParams.datas.put("event_id", value);

            return this;
        }

        public Builder setClientId(String value) {

            Objects.requireNonNull(value, "client_id null");

            if (value == null) {
                return this;
            }
            mParams.client_id = value;

            mParams.datas.put("client_id", value);

            return this;
        }

        public Builder setUserId(String value) {

            Objects.requireNonNull(value, "user_id null");

            if (value == null) {
                return this;
            }
            mParams.user_id = value;

            mParams.datas.put("user_id", value);

            return this;
        }

        public Builder setSource(String value) {

            Objects.requireNonNull(value, "source null");

            if (value == null) {
                return this;
            }
            mParams.source = value;

            mParams.datas.put("source", value);

            return this;
        }

        public Builder setAndroidId(String value) {

            Objects.requireNonNull(value, "android_id null");

            if (value == null) {
                return this;
            }
            mParams.android_id = value;

            mParams.datas.put("android_id", value);

            return this;
        }

        public Builder setImei1(String value) {

            // Unlike most setters, this one has no requireNonNull. A null is ignored and any
            // earlier imei1 value stays in place.
            if (value == null) {
                return this;
            }
            mParams.imei1 = value;

            mParams.datas.put("imei1", value);

            return this;
        }

        public Builder setImei2(String value) {

            if (value == null) {
                return this;
            }
            mParams.imei2 = value;

            mParams.datas.put("imei2", value);

            return this;
        }

        public Builder setOaid(String value) {

            // Follows the same null rule as the two imei setters: null keeps oaid out of the JSON
            // unless it was set earlier.
            if (value == null) {
                return this;
            }
            mParams.oaid = value;

            mParams.datas.put("oaid", value);

            return this;
        }

        public Builder setUmid(String value) {

            Objects.requireNonNull(value, "umid null");

            if (value == null) {
                return this;
            }
            mParams.umid = value;

            mParams.datas.put("umid", value);

            return this;
        }

        public Builder setChannelName(String value) {

            Objects.requireNonNull(value, "channel_name null");

            if (value == null) {
                return this;
            }
            mParams.channel_name = value;

            mParams.datas.put("channel_name", value);

            return this;
        }

        public Builder setChannelCode(String value) {

            Objects.requireNonNull(value, "channel_code null");

            if (value == null) {
                return this;
            }
            mParams.channel_code = value;

            mParams.datas.put("channel_code", value);

            return this;
        }

        public Builder setUa(String value) {

            Objects.requireNonNull(value, "ua null");

            if (value == null) {
                return this;
            }
            mParams.ua = value;

            mParams.datas.put("ua", value);

            return this;
        }

        public Builder setLinkTrackingId(String value) {

            Objects.requireNonNull(value, "link_tracking_id null");

            if (value == null) {
                return this;
            }
            mParams.link_tracking_id = value;

            mParams.datas.put("link_tracking_id", value);

            return this;
        }

        public Builder setCreateAt(String value) {

            Objects.requireNonNull(value, "create_at null");

            if (value == null) {
                return this;
            }
            mParams.create_at = value;

            mParams.datas.put("create_at", value);

            return this;
        }

        /**
         * Takes an Integer, which datas keeps as a number, so the JSON shows version_code
         * unquoted, e.g. 42 rather than "42".
         */
        public Builder setVersionCode(Integer versionCode) {

            Objects.requireNonNull(versionCode, "version_code null");

            if (versionCode == null) {
                return this;
            }
            mParams.version_code = versionCode;

            mParams.datas.put("version_code", versionCode);

            return this;
        }

        public Builder setAppPackageName(String value) {

            Objects.requireNonNull(value, "app_package_name null");

            if (value == null) {
                return this;
            }
            mParams.app_package_name = value;

            mParams.datas.put("app_package_name", value);

            return this;
        }

        public Builder setAdUnitId(String value) {

            Objects.requireNonNull(value, "ad_unit_id null");

            if (value == null) {
                return this;
            }
            mParams.ad_unit_id = value;

            mParams.datas.put("ad_unit_id", value);

            return this;
        }

        /**
         * Call this last. It replaces any event_id or create_at given through setEventId or
         * setCreateAt, in both the field and datas, with fresh values.
         */
        public AdSignInSuccess build() {

            // The timestamp comes from DataUtils.now() when build() runs, not when the Builder was
            // created.
            mParams.create_at = DataUtils.now();

            mParams.event_id = EventIdUtils.id();

            mParams.datas.put("event_id", mParams.event_id);

            mParams.datas.put("create_at", mParams.create_at);

            // category is put into datas only here, so JSON from an event that skipped build() has
            // no category key.
            mParams.datas.put("category", "ad_sign_in_success");

            return mParams;
        }
    }
}
