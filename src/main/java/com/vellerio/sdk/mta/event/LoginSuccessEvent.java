/*
 * Assembles a login-success analytics event through a chained builder and serializes it as JSON.
 * Every Builder setter stores its value both in a private field, which the getters expose, and in
 * the datas map, which toJson alone reads. build() finishes the object by generating create_at and
 * event_id and adding the constant category. It returns the very instance the builder holds, so
 * there is one shared event per Builder.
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
 * 登录成功事件
 */
public class LoginSuccessEvent implements IEvent {
    /**
     * Set once to "login_success" in the constructor. It has no setter and reaches the JSON only
     * when build() puts it into datas.
     */
    private final String category;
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
    /**
     * Holds what toJson outputs, keyed by snake_case names. A value stored in a field but not put
     * here would be missing from the JSON.
     */
    private Map<String, Object> datas;

    /**
     * Created outside the builder, the event has an empty datas map, so toJson gives "{}" and all
     * getters other than getCategory return null.
     */
    public LoginSuccessEvent() {
        this.category = "login_success";
        datas = new HashMap<>();
    }

    public String getSourceIp() {
        return source_ip;
    }

    public String getServerCreateAt() {
        return server_create_at;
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

    public Integer getVersionCode() {
        return version_code;
    }

    public String getAppPackageName() {
        return app_package_name;
    }

    @Override
    public String getCategory() {
        return category;
    }

    /**
     * Wraps datas in a new JSONObject on every call, and the key order follows the HashMap and is
     * not fixed. Example: setClientId("c7").build() yields JSON with "client_id":"c7" and
     * "category":"login_success", plus generated event_id and create_at.
     */
    @Override
    public String toJson() {
        return new JSONObject(datas).toString();
    }

    /**
     * Each call returns a Builder around a new event, because the Builder's constructor is
     * private.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every setter returns this so calls chain. Calling a setter again overwrites both the field
     * and the map entry, so the last value wins.
     */
    public static class Builder implements IEventBuilder {
        /**
         * Shared with the caller once build() returns it, so later setter calls on this Builder
         * alter that event.
         */
        private LoginSuccessEvent mParams = new LoginSuccessEvent();

        private Builder() {

        }

        @Override
        public Builder setEventId(String value) {
            // A null value throws NullPointerException("event_id null"). Whatever is stored is
            // discarded by build(), which assigns EventIdUtils.id().
            Objects.requireNonNull(value, "event_id null");
            if (value != null) {
                mParams.event_id = value;
                mParams.datas.put("event_id", value);
            }
            return this;
        }

        @Override
        public Builder setClientId(String value) {
            Objects.requireNonNull(value, "client_id null");
            if (value != null) {
                mParams.client_id = value;
                mParams.datas.put("client_id", value);
            }
            return this;
        }

        @Override
        public Builder setUserId(String value) {
            Objects.requireNonNull(value, "user_id null");
            if (value != null) {
                mParams.user_id = value;
                mParams.datas.put("user_id", value);
            }
            return this;
        }

        @Override
        public Builder setSource(String value) {
            Objects.requireNonNull(value, "source null");
            if (value != null) {
                mParams.source = value;
                mParams.datas.put("source", value);
            }
            return this;
        }

        @Override
        public Builder setAndroidId(String value) {
            Objects.requireNonNull(value, "android_id null");
            if (value != null) {
                mParams.android_id = value;
                mParams.datas.put("android_id", value);
            }
            return this;
        }

        /**
         * Null is ignored rather than rejected, so a device without this value simply omits imei1
         * from the JSON. setImei2 and setOaid follow the same rule.
         */
        @Override
        public Builder setImei1(String value) {
            if (value != null) {
                mParams.imei1 = value;
                mParams.datas.put("imei1", value);
            }
            return this;
        }

        @Override
        public Builder setImei2(String value) {
            if (value != null) {
                mParams.imei2 = value;
                mParams.datas.put("imei2", value);
            }
            return this;
        }

        @Override
        public Builder setOaid(String value) {
            if (value != null) {
                mParams.oaid = value;
                mParams.datas.put("oaid", value);
            }
            return this;
        }

        @Override
        public Builder setUmid(String value) {
            Objects.requireNonNull(value, "umid null");
            if (value != null) {
                mParams.umid = value;
                mParams.datas.put("umid", value);
            }
            return this;
        }

        @Override
        public Builder setChannelName(String value) {
            Objects.requireNonNull(value, "channel_name null");
            if (value != null) {
                mParams.channel_name = value;
                mParams.datas.put("channel_name", value);
            }
            return this;
        }

        @Override
        public Builder setChannelCode(String value) {
            Objects.requireNonNull(value, "channel_code null");
            if (value != null) {
                mParams.channel_code = value;
                mParams.datas.put("channel_code", value);
            }
            return this;
        }

        @Override
        public Builder setUa(String value) {
            Objects.requireNonNull(value, "ua null");
            if (value != null) {
                mParams.ua = value;
                mParams.datas.put("ua", value);
            }
            return this;
        }

        @Override
        public Builder setLinkTrackingId(String value) {
            Objects.requireNonNull(value, "link_tracking_id null");
            if (value != null) {
                mParams.link_tracking_id = value;
                mParams.datas.put("link_tracking_id", value);
            }
            return this;
        }

        @Override
        public Builder setCreateAt(String value) {
            // Overwritten unconditionally by DataUtils.now() in build(), so this value survives
            // only until then.
            Objects.requireNonNull(value, "create_at null");
            if (value != null) {
                mParams.create_at = value;
                mParams.datas.put("create_at", value);
            }
            return this;
        }

        @Override
        public Builder setVersionCode(Integer value) {
            // Kept as an Integer in the map, so the JSON carries a number, for example 12, not the
            // string "12".
            Objects.requireNonNull(value, "version_code null");
            if (value != null) {
                mParams.version_code = value;
                mParams.datas.put("version_code", value);
            }
            return this;
        }


        public Builder setAppPackageName(String value) {
            Objects.requireNonNull(value, "app_package_name null");
            if (value != null) {
                mParams.app_package_name = value;
                mParams.datas.put("app_package_name", value);
            }
            return this;
        }

        /**
         * Call it last. If it is called again on the same Builder, the already returned event
         * receives a new id and timestamp.
         */
        @Override
        public LoginSuccessEvent build() {
            mParams.create_at = DataUtils.now();
            mParams.event_id = EventIdUtils.id();
            // Mirrors the freshly assigned fields into datas so getters and JSON agree; skipping
            // this would leave stale or absent keys.
            mParams.datas.put("event_id", mParams.event_id);
            mParams.datas.put("create_at", mParams.create_at);
            mParams.datas.put("category", mParams.category);
            return mParams;
        }
    }
}
