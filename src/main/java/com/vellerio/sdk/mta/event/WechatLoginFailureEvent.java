/*
 * Describes a failed WeChat login as device, channel and app attributes plus an error text, and
 * produces its JSON form. A Builder obtained from builder() fills one event through chained
 * setters. Each setter stores its value both in a field, exposed by a getter, and in the datas
 * map, which is the sole input to toJson(). build() then replaces the id and creation time with
 * freshly generated ones, adds the category "wechat_login_failure", and returns that same
 * instance.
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

public class WechatLoginFailureEvent implements IEvent {

    /**
     * These fields mirror entries in datas but are read only by the getters; each remains null
     * until a setter assigns it.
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
     * An unset version code stays null, not 0; once set it is serialized as a JSON number, e.g. 37
     * becomes "version_code":37.
     */
    private Integer version_code;
    private String app_package_name;
    /**
     * The failure text; setError rejects null, so when present it is never null, but it is absent
     * from the JSON if setError was never called.
     */
    private String error;
    private final String category = "wechat_login_failure";
    /**
     * The only source for toJson(); keys match the field names, and an instance made directly with
     * the constructor keeps it empty.
     */
    private Map<String, Object> datas = new HashMap<>();

    public WechatLoginFailureEvent() {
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

    public String getError() {
        return error;
    }


    @Override
    public String toJson() {
        // Each map entry becomes a key of the object. Attributes never set have no entry, so they
        // are left out rather than written as null.
        JSONObject data = new JSONObject(datas);
        return data.toString();
    }

    /**
     * 事件集合Builder
     */
    public static Builder builder() {
        // Returns a new Builder each time, each holding its own new event.
        return new Builder();
    }

    @Override
    public String getCategory() {
        return this.category;
    }

    public static class Builder implements IEventBuilder {
        /**
         * The builder fills and finally returns this one instance, so a reference obtained from
         * build() keeps seeing later setter calls on the same builder.
         */
        private WechatLoginFailureEvent mParams;

        private Builder() {
            mParams = new WechatLoginFailureEvent();
        }


        public WechatLoginFailureEvent.Builder setEventId(String event_id) {
            // requireNonNull throws NullPointerException carrying "event_id null" before anything
            // is stored; a value that does get stored is overwritten by build().
            Objects.requireNonNull(event_id, "event_id null");
            if(event_id != null) {
                mParams.event_id = event_id;
                mParams.datas.put("event_id", event_id);
            }

            return this;
        }

        public WechatLoginFailureEvent.Builder setClientId(String client_id) {
            Objects.requireNonNull(client_id, "client_id null");
            if(client_id != null) {
                mParams.client_id = client_id;
                mParams.datas.put("client_id", client_id);
            }

            return this;
        }

        public WechatLoginFailureEvent.Builder setUserId(String user_id) {
            Objects.requireNonNull(user_id, "user_id null");
            if(user_id != null) {
                mParams.user_id = user_id;
                mParams.datas.put("user_id", user_id);
            }

            return this;
        }

        public WechatLoginFailureEvent.Builder setSource(String source) {
            Objects.requireNonNull(source, "source null");
            if(source != null) {
                mParams.source = source;
                mParams.datas.put("source", source);
            }

            return this;
        }

        public WechatLoginFailureEvent.Builder setAndroidId(String android_id) {
            Objects.requireNonNull(android_id, "android_id null");
            if(android_id != null) {
                mParams.android_id = android_id;
                mParams.datas.put("android_id", android_id);
            }

            return this;
        }

        public WechatLoginFailureEvent.Builder setImei1(String imei1) {
            // Optional attribute: null is ignored without error and no imei1 key is added. The
            // same holds for imei2 and oaid below.
            if(imei1 != null) {
                mParams.imei1 = imei1;
                mParams.datas.put("imei1", imei1);
            }

            return this;
        }

        public WechatLoginFailureEvent.Builder setImei2(String imei2) {
            if(imei2 != null) {
                mParams.imei2 = imei2;
                mParams.datas.put("imei2", imei2);
            }

            return this;
        }

        public WechatLoginFailureEvent.Builder setOaid(String oaid) {
            if(oaid != null) {
                mParams.oaid = oaid;
                mParams.datas.put("oaid", oaid);
            }

            return this;
        }

        public WechatLoginFailureEvent.Builder setUmid(String umid) {
            Objects.requireNonNull(umid, "umid null");
            if(umid != null) {
                mParams.umid = umid;
                mParams.datas.put("umid", umid);
            }

            return this;
        }

        public WechatLoginFailureEvent.Builder setChannelName(String channel_name) {
            Objects.requireNonNull(channel_name, "channel_name null");
            if(channel_name != null) {
                mParams.channel_name = channel_name;
                mParams.datas.put("channel_name", channel_name);
            }

            return this;
        }

        public WechatLoginFailureEvent.Builder setChannelCode(String channel_code) {
            Objects.requireNonNull(channel_code, "channel_code null");
            if(channel_code != null) {
                mParams.channel_code = channel_code;
                mParams.datas.put("channel_code", channel_code);
            }

            return this;
        }

        public WechatLoginFailureEvent.Builder setUa(String ua) {
            Objects.requireNonNull(ua, "ua null");
            if(ua != null) {
                mParams.ua = ua;
                mParams.datas.put("ua", ua);
            }

            return this;
        }

        public WechatLoginFailureEvent.Builder setLinkTrackingId(String link_tracking_id) {
            Objects.requireNonNull(link_tracking_id, "link_tracking_id null");
            if(link_tracking_id != null) {
                mParams.link_tracking_id = link_tracking_id;
                mParams.datas.put("link_tracking_id", link_tracking_id);
            }

            return this;
        }

        public WechatLoginFailureEvent.Builder setCreateAt(String create_at) {
            // The stored time is replaced by DataUtils.now() in build(), so this value only shows
            // if toJson() is called on the event before building, which the private builder field
            // makes hard to reach.
            Objects.requireNonNull(create_at, "create_at null");
            if(create_at != null) {
                mParams.create_at = create_at;
                mParams.datas.put("create_at", create_at);
            }

            return this;
        }

    

        public WechatLoginFailureEvent.Builder setVersionCode(Integer version_code) {
            // A null Integer throws NullPointerException; a value such as 0 passes and is stored
            // as "version_code":0.
            Objects.requireNonNull(version_code, "version_code null");
            if(version_code != null) {
                mParams.version_code = version_code;
                mParams.datas.put("version_code", version_code);
            }

            return this;
        }

        public WechatLoginFailureEvent.Builder setAppPackageName(String app_package_name) {
            Objects.requireNonNull(app_package_name, "app_package_name null");
            if(app_package_name != null) {
                mParams.app_package_name = app_package_name;
                mParams.datas.put("app_package_name", app_package_name);
            }

            return this;
        }

        public WechatLoginFailureEvent.Builder setError(String error) {
            // A null error is rejected with "error null", so a built event that carries this key
            // always has a non-null string under it.
            Objects.requireNonNull(error, "error null");
            if(error != null) {
                mParams.error = error;
                mParams.datas.put("error", error);
            }

            return this;
        }


        //build the object
        public WechatLoginFailureEvent build() {
            // A new timestamp and id are generated on every build(), so building twice replaces
            // both on the same object.
            mParams.create_at = DataUtils.now();
            mParams.event_id = EventIdUtils.id();

            // Rewriting the entries keeps the JSON consistent with the fields just reassigned; any
            // earlier event_id or create_at entry is replaced.
            mParams.datas.put("event_id", mParams.event_id);
            mParams.datas.put("create_at", mParams.create_at);
            mParams.datas.put("category", mParams.category);

            // For example, a chain of setUserId("u7").setError("denied").build() gives JSON with
            // user_id, error, event_id, create_at and category: five keys in all.
            return mParams;
        }
    }
}
