/*
 * Models an analytics event tagged wechat_login_success, assembled through a fluent builder. Each
 * builder setter writes its value twice: into a typed field read by the getters, and into the
 * datas map under a snake_case key. toJson serializes only that map. build() then stamps a fresh
 * event id, the current time from DataUtils.now() and the fixed category before handing back the
 * event. Most setters reject null with NullPointerException, while imei1, imei2 and oaid quietly
 * skip a null, so a key that was never set stays out of the JSON.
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

public class WechatLoginSuccessEvent implements IEvent {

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
    private Integer version_code;
    /**
     * Fixed category; build() also writes the same text into datas under "category", so the getter
     * and the JSON agree.
     */
    private final String category = "wechat_login_success";

    private String app_package_name;

    private String open_id;

    /**
     * JSON payload: toJson reads only this map, so a field that has no matching put here is not
     * serialized. A key appears only once a setter or build() has put it.
     */
    private Map<String, Object> datas = new HashMap<>();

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



    public String getOpenId() {
        return open_id;
    }

    /**
     * Serializes the datas map through org.json; key order follows the HashMap and is not fixed.
     * For example, builder().setUserId("u1").build().toJson() holds exactly user_id, event_id,
     * create_at and category.
     */
    @Override
    public String toJson() {
        return new JSONObject(datas).toString();
    }

    /**
     * The Builder constructor is private, so builders come only from here.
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
         * The event being filled in; build() returns this same instance rather than a copy, so
         * setters called on the builder afterwards still change that event.
         */
        private WechatLoginSuccessEvent mParams;

        private Builder() {
            mParams = new WechatLoginSuccessEvent();
        }

        @Override
        public Builder setEventId(String eventId) {
            // Objects.requireNonNull throws NullPointerException with this message, so a null
            // never reaches the check below; the value stored here is replaced once build() runs.
            Objects.requireNonNull(eventId, "event_id null");
            if (eventId != null) {
                mParams.event_id = eventId;
                mParams.datas.put("event_id", eventId);
            }
            return this;
        }

        @Override
        public Builder setClientId(String clientId) {
            // Same pattern as every null-rejecting setter: fail fast on null, then store the value
            // in both the field and datas.
            Objects.requireNonNull(clientId, "client_id null");
            if (clientId != null) {
                mParams.client_id = clientId;
                mParams.datas.put("client_id", clientId);
            }
            return this;
        }

        @Override
        public Builder setUserId(String userId) {
            Objects.requireNonNull(userId, "user_id null");
            if (userId != null) {
                mParams.user_id = userId;
                mParams.datas.put("user_id", userId);
            }
            return this;
        }

        @Override
        public Builder setSource(String source) {
            Objects.requireNonNull(source, "source null");
            if (source != null) {
                mParams.source = source;
                mParams.datas.put("source", source);
            }
            return this;
        }

        @Override
        public Builder setAndroidId(String androidId) {
            Objects.requireNonNull(androidId, "android_id null");
            if (androidId != null) {
                mParams.android_id = androidId;
                mParams.datas.put("android_id", androidId);
            }
            return this;
        }

        @Override
        public Builder setImei1(String imei1) {
            // Optional value: unlike the rejecting setters, a null is ignored without error and
            // leaves any earlier value and its datas key in place.
            if (imei1 != null) {
                mParams.imei1 = imei1;
                mParams.datas.put("imei1", imei1);
            }
            return this;
        }

        @Override
        public Builder setImei2(String imei2) {
            // Same null handling as setImei1; a null call changes nothing.
            if (imei2 != null) {
                mParams.imei2 = imei2;
                mParams.datas.put("imei2", imei2);
            }
            return this;
        }

        @Override
        public Builder setOaid(String oaid) {
            if (oaid != null) {
                mParams.oaid = oaid;
                mParams.datas.put("oaid", oaid);
            }
            return this;
        }

        @Override
        public Builder setUmid(String umid) {
            Objects.requireNonNull(umid, "umid null");
            if (umid != null) {
                mParams.umid = umid;
                mParams.datas.put("umid", umid);
            }
            return this;
        }

        @Override
        public Builder setChannelName(String channelName) {
            Objects.requireNonNull(channelName, "channel_name null");
            if (channelName != null) {
                mParams.channel_name = channelName;
                mParams.datas.put("channel_name", channelName);
            }
            return this;
        }

        @Override
        public Builder setChannelCode(String channelCode) {
            Objects.requireNonNull(channelCode, "channel_code null");
            if (channelCode != null) {
                mParams.channel_code = channelCode;
                mParams.datas.put("channel_code", channelCode);
            }
            return this;
        }

        @Override
        public Builder setUa(String ua) {
            Objects.requireNonNull(ua, "ua null");
            if (ua != null) {
                mParams.ua = ua;
                mParams.datas.put("ua", ua);
            }
            return this;
        }

        @Override
        public Builder setLinkTrackingId(String linkTrackingId) {
            Objects.requireNonNull(linkTrackingId, "link_tracking_id null");
            if (linkTrackingId != null) {
                mParams.link_tracking_id = linkTrackingId;
                mParams.datas.put("link_tracking_id", linkTrackingId);
            }
            return this;
        }

        @Override
        public Builder setCreateAt(String createAt) {
            // Any value given here is overwritten by build(), which stamps DataUtils.now() into
            // both the field and datas.
            Objects.requireNonNull(createAt, "create_at null");
            if (createAt != null) {
                mParams.create_at = createAt;
                mParams.datas.put("create_at", createAt);
            }
            return this;
        }

        @Override
        public Builder setVersionCode(Integer versionCode) {
            // Takes a boxed Integer to match IEventBuilder; it goes into datas as an Integer, so
            // it serializes as a JSON number rather than text.
            Objects.requireNonNull(versionCode, "version_code null");
            if (versionCode != null) {
                mParams.version_code = versionCode;
                mParams.datas.put("version_code", versionCode);
            }
            return this;
        }

        /**
         * Not part of IEventBuilder, so it is reachable only through this concrete Builder, which
         * the setters return as covariant overrides.
         */
        public Builder setAppPackageName(String appPackageName) {
            Objects.requireNonNull(appPackageName, "app_package_name null");
            if (appPackageName != null) {
                mParams.app_package_name = appPackageName;
                mParams.datas.put("app_package_name", appPackageName);
            }
            return this;
        }

        /**
         * Also outside IEventBuilder; rejects null like setAppPackageName.
         */
        public Builder setOpenId(String openId) {
            Objects.requireNonNull(openId, "open_id null");
            if (openId != null) {
                mParams.open_id = openId;
                mParams.datas.put("open_id", openId);
            }
            return this;
        }


        /**
         * Stamps the generated fields last, so they win over anything set before: create_at from
         * DataUtils.now(), event_id from EventIdUtils.id(), and the fixed category. For example,
         * setEventId("abc") followed by build() yields an event whose id is a freshly generated
         * value, not abc. Calling build() twice on one builder re-stamps and returns the same
         * object.
         */
        @Override
        public WechatLoginSuccessEvent build() {
            mParams.create_at = DataUtils.now();
            mParams.event_id = EventIdUtils.id();
            mParams.datas.put("event_id", mParams.event_id);
            mParams.datas.put("create_at", mParams.create_at);
            mParams.datas.put("category", "wechat_login_success");
            return mParams;
        }
    }
}
