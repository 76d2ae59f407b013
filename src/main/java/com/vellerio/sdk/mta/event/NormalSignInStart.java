/*
 * Builds the normal-sign-in-start event and renders it as JSON. A Builder from builder() takes
 * chained setters, each storing a typed field and the same value in the datas map under a
 * snake_case key. build() adds create_at, event_id and category to that one instance and returns
 * it. toJson() serializes only the map, and unlike the failure event there is no payload field
 * beyond the shared identity, device and channel values.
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
 * Values set through the builder are held twice, in fields for the getters and in datas for
 * toJson(); only the setters and build() keep them aligned.
 */
public class NormalSignInStart implements IEvent  {
    private String event_id;
    private String server_create_at;

    private String source_ip;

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
    /**
     * getCategory() returns this value, and build() writes the same text into datas as its own
     * literal, so a change to one needs the same change to the other.
     */
    private final String category = "normal_sign_in_start";
    /**
     * Only keys put by setters or build() are present, so an unset field is left out of the JSON
     * entirely.
     */
    private Map<String, Object> datas = new HashMap<>();
    /**
     * Getters read fields only; anything never set returns null.
     */
    public String getSourceIp() {return source_ip;}
    public String getServerCreateAt() {return server_create_at;}
    @Override
    public String getEventId() {return event_id;}
    @Override
    public String getClientId() {return client_id;}
    @Override
    public String getUserId() {return user_id;}
   public String getSource() {return source;}
   public String getAndroidId() {return android_id;}
   public String getImei1() {return imei1;}
   public String getImei2() {return imei2;}
   public String getOaid() {return oaid;}
   public String getUmid() {return umid;}
   public String getChannelName() {return channel_name;}
   public String getChannelCode() {return channel_code;}
   public String getUa() {return ua;}
   @Override
    public String getLinkTrackingId() {return link_tracking_id;}
   @Override
    public String getCreateAt() {return create_at;}
   public Integer getVersionCode() {return version_code;}
   public String getAppPackageName() {return app_package_name;}

    /**
     * An instance made here has an empty map, so toJson() returns {} until a Builder has filled
     * it.
     */
    public NormalSignInStart() {
    }
    @Override
    public String toJson() {
        // Serializes the map as it is now; before build() the result has no category, and event_id
        // or create_at only if set by hand.
        return new JSONObject(datas).toString();
    }
    public static  Builder builder() {
        return new Builder();
    }
    @Override
    public String getCategory() {
        return category;
    }

        /**
         * Setters return this for chaining in any order; repeating a setter replaces the earlier
         * value in field and map alike.
         */
        public static class Builder implements IEventBuilder {
        private NormalSignInStart mParams;
        private Builder() {
            mParams = new NormalSignInStart();
        }
        public Builder setEventId(String data) {
            // Objects.requireNonNull throws NullPointerException with "event_id null" when data is
            // null.
            Objects.requireNonNull(data, "event_id null");
            if (data == null) {
                return this;
            }
            mParams.event_id = data;
            mParams.datas.put("event_id", data);
            return this;
        }
        public Builder setClientId(String data) {
            Objects.requireNonNull(data, "client_id null");
            if (data == null) {
                return this;
            }
            mParams.client_id = data;
            mParams.datas.put("client_id", data);
            return this;
        }
        public Builder setUserId(String data) {
            Objects.requireNonNull(data, "user_id null");
            if (data == null) {
                return this;
            }
            mParams.user_id = data;
            mParams.datas.put("user_id", data);
            return this;
        }
        public Builder setSource(String data) {
            Objects.requireNonNull(data, "source null");
            if (data == null) {
                return this;
            }
            mParams.source = data;
            mParams.datas.put("source", data);
            return this;
        }
        public Builder setAndroidId(String data) {
            Objects.requireNonNull(data, "android_id null");
            if (data == null) {
                return this;
            }
            mParams.android_id = data;
            mParams.datas.put("android_id", data);
            return this;
        }
        /**
         * A null imei1 returns without change, so the key stays absent from the JSON; setImei2 and
         * setOaid do the same, while the other setters throw on null.
         */
        public Builder setImei1(String data) {
            if (data == null) {
                return this;
            }
            mParams.imei1 = data;
            mParams.datas.put("imei1", data);
            return this;
        }
        public Builder setImei2(String data) {
            if (data == null) {
                return this;
            }
            mParams.imei2 = data;
            mParams.datas.put("imei2", data);
            return this;
        }
        public Builder setOaid(String data) {
            if (data == null) {
                return this;
            }
            mParams.oaid = data;
            mParams.datas.put("oaid", data);
            return this;
        }
        public Builder setUmid(String data) {
            Objects.requireNonNull(data, "umid null");
            if (data == null) {
                return this;
            }
            mParams.umid = data;
            mParams.datas.put("umid", data);
            return this;
        }
        public Builder setChannelName(String data) {
            Objects.requireNonNull(data, "channel_name null");
            if (data == null) {
                return this;
            }
            mParams.channel_name = data;
            mParams.datas.put("channel_name", data);
            return this;
        }
        public Builder setChannelCode(String data) {
            Objects.requireNonNull(data, "channel_code null");
            if (data == null) {
                return this;
            }
            mParams.channel_code = data;
            mParams.datas.put("channel_code", data);
            return this;
        }
        public Builder setUa(String data) {
            Objects.requireNonNull(data, "ua null");
            if (data == null) {
                return this;
            }
            mParams.ua = data;
            mParams.datas.put("ua", data);
            return this;
        }
        public Builder setLinkTrackingId(String data) {
            Objects.requireNonNull(data, "link_tracking_id null");
            if (data == null) {
                return this;
            }
            mParams.link_tracking_id = data;
            mParams.datas.put("link_tracking_id", data);
            return this;
        }
        public Builder setCreateAt(String data) {
            Objects.requireNonNull(data, "create_at null");
            if (data == null) {
                return this;
            }
            mParams.create_at = data;
            mParams.datas.put("create_at", data);
            return this;
        }
        /**
         * Stored as an Integer, so toJson() writes it as a JSON number, e.g. "version_code":7.
         */
        public Builder setVersionCode(Integer data) {
            Objects.requireNonNull(data, "version_code null");
            if (data == null) {
                return this;
            }
            mParams.version_code = data;
            mParams.datas.put("version_code", data);
            return this;
        }
        public Builder setAppPackageName(String data) {
            Objects.requireNonNull(data, "app_package_name null");
            if (data == null) {
                return this;
            }
            mParams.app_package_name = data;
            mParams.datas.put("app_package_name", data);
            return this;
        }

            /**
             * Returns the builder's own instance, not a copy; setter calls after build() still
             * alter it, and another build() gives it a fresh event_id and create_at.
             */
            @Override
            public NormalSignInStart build() {
                // Timestamp and event id are always assigned here, replacing any set earlier.
                mParams.create_at = DataUtils.now();
                mParams.event_id = EventIdUtils.id();
                // The map entries follow the field assignments so datas matches the getters; after
                // setClientId("c1") and build(), toJson() has exactly client_id, event_id,
                // create_at and category.
                mParams.datas.put("event_id", mParams.event_id);
                mParams.datas.put("create_at", mParams.create_at);
                // Uses the same text as the category field; the two must stay identical.
                mParams.datas.put("category", "normal_sign_in_start");
                return mParams;
            }
        }
}
