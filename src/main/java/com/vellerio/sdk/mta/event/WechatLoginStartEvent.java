/*
 * Represents the start of a WeChat login, with device, channel and app attributes and no extra
 * payload, and serializes it as JSON. Attributes flow from chained Builder setters into both
 * private fields and the datas map. build() then overwrites event_id and create_at with generated
 * values and adds the category. toJson() reads only the map, while the getters read only the
 * fields.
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

public class WechatLoginStartEvent implements IEvent {

    /**
     * All fields start null; only setters, and build() for event_id and create_at, ever assign
     * them.
     */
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
    private String server_create_at;
    private String source_ip;
    /**
     * Boxed so that "not set" is null; when set, it is written to JSON as a number rather than a
     * string.
     */
    private Integer version_code;
    private String app_package_name;
    /**
     * getCategory() returns this constant at any time, whereas the JSON gains the category key
     * only from build().
     */
    private final String category = "wechat_login_start";
    /**
     * Keyed by snake_case names matching the fields. An empty map, as after the bare constructor,
     * serializes to {}.
     */
    private Map<String, Object> datas = new HashMap<>();

    public WechatLoginStartEvent() {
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

    public String getServerCreateAt() {
        return server_create_at;
    }

    public String getSourceIp() {
        return source_ip;
    }

    public Integer getVersionCode() {
        return version_code;
    }

    public String getAppPackageName() {
        return app_package_name;
    }


    @Override
    public String toJson() {
        // Only keys placed by setters or build() are emitted, so unset attributes are missing from
        // the output, not null.
        JSONObject data = new JSONObject(datas);
        return data.toString();
    }

    /**
     * 事件集合Builder
     */
    public static Builder builder() {
        // A separate Builder per call, wrapping its own new event instance.
        return new Builder();
    }

    @Override
    public String getCategory() {
        return this.category;
    }

    public static class Builder implements IEventBuilder {
        /**
         * build() returns this reference directly, so the builder and the caller hold the same
         * event after building.
         */
        private WechatLoginStartEvent mParams;

        private Builder() {
            mParams = new WechatLoginStartEvent();
        }


        public Builder setEventId(String event_id) {
            // A null id throws NullPointerException with "event_id null"; a non-null one is stored
            // but replaced by EventIdUtils.id() during build().
            Objects.requireNonNull(event_id, "event_id null");
            if(event_id != null) {
                mParams.event_id = event_id;
                mParams.datas.put("event_id", event_id);
            }

            return this;
        }

        public Builder setClientId(String client_id) {
            Objects.requireNonNull(client_id, "client_id null");
            if(client_id != null) {
                mParams.client_id = client_id;
                mParams.datas.put("client_id", client_id);
            }

            return this;
        }

        public Builder setUserId(String user_id) {
            Objects.requireNonNull(user_id, "user_id null");
            if(user_id != null) {
                mParams.user_id = user_id;
                mParams.datas.put("user_id", user_id);
            }

            return this;
        }

        public Builder setSource(String source) {
            Objects.requireNonNull(source, "source null");
            if(source != null) {
                mParams.source = source;
                mParams.datas.put("source", source);
            }

            return this;
        }

        public Builder setAndroidId(String android_id) {
            Objects.requireNonNull(android_id, "android_id null");
            if(android_id != null) {
                mParams.android_id = android_id;
                mParams.datas.put("android_id", android_id);
            }

            return this;
        }

        public Builder setImei1(String imei1) {
            // Optional: a null leaves the field and map untouched, with no exception. setImei2 and
            // setOaid behave the same.
            if(imei1 != null) {
                mParams.imei1 = imei1;
                mParams.datas.put("imei1", imei1);
            }

            return this;
        }

        public Builder setImei2(String imei2) {
            if(imei2 != null) {
                mParams.imei2 = imei2;
                mParams.datas.put("imei2", imei2);
            }

            return this;
        }

        public Builder setOaid(String oaid) {
            if(oaid != null) {
                mParams.oaid = oaid;
                mParams.datas.put("oaid", oaid);
            }

            return this;
        }

        public Builder setUmid(String umid) {
            Objects.requireNonNull(umid, "umid null");
            if(umid != null) {
                mParams.umid = umid;
                mParams.datas.put("umid", umid);
            }

            return this;
        }

        public Builder setChannelName(String channel_name) {
            Objects.requireNonNull(channel_name, "channel_name null");
            if(channel_name != null) {
                mParams.channel_name = channel_name;
                mParams.datas.put("channel_name", channel_name);
            }

            return this;
        }

        public Builder setChannelCode(String channel_code) {
            Objects.requireNonNull(channel_code, "channel_code null");
            if(channel_code != null) {
                mParams.channel_code = channel_code;
                mParams.datas.put("channel_code", channel_code);
            }

            return this;
        }

        public Builder setUa(String ua) {
            Objects.requireNonNull(ua, "ua null");
            if(ua != null) {
                mParams.ua = ua;
                mParams.datas.put("ua", ua);
            }

            return this;
        }

        public Builder setLinkTrackingId(String link_tracking_id) {
            Objects.requireNonNull(link_tracking_id, "link_tracking_id null");
            if(link_tracking_id != null) {
                mParams.link_tracking_id = link_tracking_id;
                mParams.datas.put("link_tracking_id", link_tracking_id);
            }

            return this;
        }

        public Builder setCreateAt(String create_at) {
            // Overwritten unconditionally by DataUtils.now() in build(), both as a field and as a
            // map entry.
            Objects.requireNonNull(create_at, "create_at null");
            if(create_at != null) {
                mParams.create_at = create_at;
                mParams.datas.put("create_at", create_at);
            }

            return this;
        }

    

        public Builder setVersionCode(Integer version_code) {
            // Setting 5 and then 9 leaves 9, since the field is reassigned and put replaces the
            // entry under the same key.
            Objects.requireNonNull(version_code, "version_code null");
            if(version_code != null) {
                mParams.version_code = version_code;
                mParams.datas.put("version_code", version_code);
            }

            return this;
        }

        public Builder setAppPackageName(String app_package_name) {
            Objects.requireNonNull(app_package_name, "app_package_name null");
            if(app_package_name != null) {
                mParams.app_package_name = app_package_name;
                mParams.datas.put("app_package_name", app_package_name);
            }

            return this;
        }


        //build the object
        public WechatLoginStartEvent build() {
            // Generated on every call, so a second build() changes the id and time of the instance
            // already handed out.
            mParams.create_at = DataUtils.now();
            mParams.event_id = EventIdUtils.id();

            // Without these puts, datas would keep the setter-supplied id and time, or lack them,
            // and the JSON would disagree with getEventId() and getCreateAt().
            mParams.datas.put("event_id", mParams.event_id);
            mParams.datas.put("create_at", mParams.create_at);
            mParams.datas.put("category", mParams.category);

            // With only setClientId("c1") called, the JSON holds four keys: client_id, event_id,
            // create_at and category.
            return mParams;
        }
    }
}
