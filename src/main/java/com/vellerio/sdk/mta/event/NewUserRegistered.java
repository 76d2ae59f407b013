/*
 * Builds the new-user-registration reward event and renders it as a JSON string. A caller gets a
 * Builder from builder(), chains setters and then calls build(). Each setter writes a typed field
 * and also puts the same value under a snake_case key in the shared datas map. build() stamps
 * create_at, event_id and category. toJson() serializes only datas, so the fields serve the
 * getters while the map alone decides the JSON, and the builder fills and returns one instance
 * throughout.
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
 * Every builder-set value lives twice, in its private field for the getters and in datas for
 * toJson(); the two agree only because each setter and build() write both.
 */
public class NewUserRegistered implements IEvent  {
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
   private String reward_type;
   private Integer reward_value;
    /**
     * getCategory() returns this constant, while build() puts its own copy of the same text into
     * datas, so editing one without the other makes getCategory() and the JSON disagree.
     */
    private final String category = "new_user_registered_reward";
    /**
     * Holds only the keys put by setters or build(); a setter that was never called leaves its key
     * out of the JSON instead of writing null.
     */
    private Map<String, Object> datas = new HashMap<>();
    /**
     * Getters read the typed fields, not datas; before build(), getEventId() and getCreateAt()
     * return whatever a setter stored, or null.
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
   public String getRewardType() {return reward_type;}
   public Integer getRewardValue() {return reward_value;}

    /**
     * A directly constructed instance has an empty datas map, so its toJson() returns {} until
     * values are put through a Builder.
     */
    public NewUserRegistered() {
    }
    @Override
    public String toJson() {
        // Serializes the map as it stands at this call; called before build(), the JSON lacks
        // event_id, create_at and category unless setters supplied the first two.
        return new JSONObject(datas).toString();
    }
    public static  Builder builder() {
        // Each call starts a fresh Builder around a new, empty event.
        return new Builder();
    }
    @Override
    public String getCategory() {
        return category;
    }

        /**
         * Setters return this for chaining; their order does not matter, but a repeated setter
         * overwrites the earlier value in both the field and the map.
         */
        public static class Builder implements IEventBuilder {
        private NewUserRegistered mParams;
        private Builder() {
            mParams = new NewUserRegistered();
        }
        public Builder setEventId(String data) {
            // Objects.requireNonNull throws NullPointerException with the message "event_id null"
            // when data is null, so a null argument ends the chain with an exception.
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
         * Unlike most setters here, a null imei1 is accepted and ignored: the field stays null and
         * no key is added, so the JSON omits it; setImei2 and setOaid work the same way.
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
         * The Integer goes into datas as a number, so setVersionCode(42) makes toJson() render
         * "version_code":42 without quotes.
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
        public Builder setRewardType(String data) {
            Objects.requireNonNull(data, "reward_type null");
            if (data == null) {
                return this;
            }
            mParams.reward_type = data;
            mParams.datas.put("reward_type", data);
            return this;
        }
        public Builder setRewardValue(Integer data) {
            // Only null is refused; any Integer, including 0 or a negative value, is stored
            // without a range check.
            Objects.requireNonNull(data, "reward_value null");
            if (data == null) {
                return this;
            }
            mParams.reward_value = data;
            mParams.datas.put("reward_value", data);
            return this;
        }

            /**
             * Returns the builder's own instance, not a copy, so setters called on this builder
             * afterwards change the returned event too, and a second build() gives that same
             * object a new event_id and create_at.
             */
            @Override
            public NewUserRegistered build() {
                // Timestamp and event id are always assigned here, replacing any set earlier.
                mParams.create_at = DataUtils.now();
                mParams.event_id = EventIdUtils.id();
                // The map is written after both fields are assigned, so datas carries the same
                // values the getters return; after setUserId("u1") and build(), toJson() holds
                // exactly user_id, event_id, create_at and category.
                mParams.datas.put("event_id", mParams.event_id);
                mParams.datas.put("create_at", mParams.create_at);
                mParams.datas.put("category", "new_user_registered_reward");
                return mParams;
            }
        }
}
