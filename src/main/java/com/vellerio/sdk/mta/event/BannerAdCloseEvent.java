/*
 * Records a banner ad close as a flat key/value map and serializes it to JSON. The field set,
 * getters and Builder match the banner click event; only the category differs. Builder setters
 * write each value both to a typed field and to a snake_case key in datas. build() then stamps
 * event_id, create_at and category and returns the single event instance the Builder holds.
 * toJson() reflects datas alone, so only values passed through the Builder or added by build()
 * reach the JSON.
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
 * banner 广告关闭
 */
public class BannerAdCloseEvent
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
    private String ad_tracking_id;
    private String start_source;

    /**
     * Matches the literal that build() places under "category", so getCategory() and toJson()
     * report the same value.
     */
    private final String category = "banner_ad_close";

    /**
     * Backs toJson(). Only keys explicitly put here appear, so an unset field is missing from the
     * JSON rather than null.
     */
    private Map<String, Object> datas = new HashMap<>();

    /**
     * Constructing directly skips the Builder, leaving datas empty and every getter returning
     * null; toJson() then gives {}.
     */
    public BannerAdCloseEvent() {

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

    public String getAdTrackingId() {
        return ad_tracking_id;
    }

    public String getStartSource() {
        return start_source;
    }

    /**
     * Serializes datas via org.json and never reads the typed fields. For example,
     * setStartSource("s") followed by build() gives start_source, event_id, create_at and
     * category, in HashMap order.
     */
    public String toJson() {
        return new JSONObject(datas).toString();
    }


    /**
     * Returns a fresh Builder wrapping a fresh event, so builders never share an event.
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
         * The single event every setter mutates and build() returns. Further setter calls after
         * build() alter that same object.
         */
        private BannerAdCloseEvent mParams = new BannerAdCloseEvent();

        private Builder() {
        }

        public Builder setEventId(String value) {

            // A null argument throws NullPointerException with this message before any field or
            // map write happens.
            Objects.requireNonNull(value, "event_id null");

            if (value == null) {
                return this;
            }
            // The typed field and the datas key change together. Repeating the call replaces both,
            // as HashMap.put overwrites.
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

            // There is no requireNonNull for imei1. Null is skipped, leaving any previous imei1 in
            // place or the key absent.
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

            // oaid follows the imei rule: a null is tolerated and changes nothing.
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
         * Stored in datas as an Integer, so the JSON value is numeric, e.g. 3 rather than "3".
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

        public Builder setAdTrackingId(String value) {

            // As with the other ad-specific setters, null is rejected with NullPointerException
            // before anything is stored.
            Objects.requireNonNull(value, "ad_tracking_id null");

            if (value == null) {
                return this;
            }
            mParams.ad_tracking_id = value;

            mParams.datas.put("ad_tracking_id", value);

            return this;
        }

        public Builder setStartSource(String value) {

            Objects.requireNonNull(value, "start_source null");

            if (value == null) {
                return this;
            }
            mParams.start_source = value;

            mParams.datas.put("start_source", value);

            return this;
        }

        /**
         * Call this last. It stamps new event_id and create_at values over any supplied via
         * setEventId or setCreateAt, in both the fields and datas.
         */
        public BannerAdCloseEvent build() {

            mParams.create_at = DataUtils.now();

            // Taken from EventIdUtils.id() each time build() runs, so building twice gives the
            // same event a new id.
            mParams.event_id = EventIdUtils.id();

            mParams.datas.put("event_id", mParams.event_id);

            mParams.datas.put("create_at", mParams.create_at);

            // Only build() adds category to datas, so the JSON of an event made without build()
            // lacks it.
            mParams.datas.put("category", "banner_ad_close");

            return mParams;
        }
    }
}
