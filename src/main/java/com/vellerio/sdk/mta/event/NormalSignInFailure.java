/*
 * Builds the failed-normal-sign-in event and serializes it to JSON. Setters on the Builder fill
 * typed fields and mirror each value into the datas map under a snake_case key. build() then
 * stamps create_at, event_id and category onto the same instance and returns it. toJson() reads
 * only datas, while the getters read the fields, and message carries the failure text alongside
 * the shared device and channel fields.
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
 * Each value set through the builder is kept both in a private field and in datas; the setters and
 * build() are what keep the two in step.
 */
public class NormalSignInFailure implements IEvent  {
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
   private String message;
    /**
     * build() puts this same text into datas as a separate literal, so both places must change
     * together to keep getCategory() and the JSON matching.
     */
    private final String category = "normal_sign_in_failure";
    /**
     * Contains only keys that a setter or build() has put, so unset fields are absent from the
     * JSON rather than null.
     */
    private Map<String, Object> datas = new HashMap<>();
    /**
     * All getters return fields, not map entries; an unset field reads as null.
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
   public String getMessage() {return message;}

    /**
     * Constructed this way, an event has an empty map and toJson() gives {} until a Builder fills
     * it.
     */
    public NormalSignInFailure() {
    }
    @Override
    public String toJson() {
        // Reflects the map at call time; before build() there is no category key, and event_id and
        // create_at appear only if their setters ran.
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
         * Every setter returns this for chaining; calling one twice keeps the later value in both
         * field and map.
         */
        public static class Builder implements IEventBuilder {
        private NormalSignInFailure mParams;
        private Builder() {
            mParams = new NormalSignInFailure();
        }
        public Builder setEventId(String data) {
            // Objects.requireNonNull throws NullPointerException with "event_id null" for a null
            // argument, so null never reaches the assignment.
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
         * A null imei1 is silently skipped, leaving the field null and the key out of datas;
         * setImei2 and setOaid follow the same rule, while the other setters throw.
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
         * Null throws with "message null"; an empty string is accepted and serialized as
         * "message":"".
         */
        public Builder setMessage(String data) {
            Objects.requireNonNull(data, "message null");
            if (data == null) {
                return this;
            }
            mParams.message = data;
            mParams.datas.put("message", data);
            return this;
        }

            /**
             * Hands back the builder's own instance rather than a copy, so later setter calls on
             * this builder also change the returned event, and calling build() again reassigns its
             * event_id and create_at.
             */
            @Override
            public NormalSignInFailure build() {
                // Timestamp and event id are always assigned here, replacing any set earlier.
                mParams.create_at = DataUtils.now();
                mParams.event_id = EventIdUtils.id();
                // Written after the field assignments so the map and the getters hold the same
                // event_id and create_at; e.g. setMessage("bad password") then build() yields JSON
                // with message, event_id, create_at and category.
                mParams.datas.put("event_id", mParams.event_id);
                mParams.datas.put("create_at", mParams.create_at);
                mParams.datas.put("category", "normal_sign_in_failure");
                return mParams;
            }
        }
}
