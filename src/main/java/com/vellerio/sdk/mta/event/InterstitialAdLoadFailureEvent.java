/*
 * Builds one analytics event whose JSON carries the category "interstitial_ad_load_failure". It
 * has the same builder flow as the other events, plus two optional fields, message and code.
 * Setters write each value to a private field that the getters read and to the datas map, which is
 * all that toJson serializes. build then overwrites event_id and create_at with EventIdUtils.id()
 * and DataUtils.now(), adds the category, and returns the builder's single instance. Required
 * setters throw NullPointerException on null; imei1, imei2, oaid, message and code ignore null and
 * leave their key out of the JSON.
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
 * 插屏广告-加载失败消息
 */

public class InterstitialAdLoadFailureEvent implements IEvent {

    /**
     * This value reaches datas only inside build, so an instance made with the public constructor
     * serializes without a category.
     */
    private final String category = "interstitial_ad_load_failure";
    /**
     * Contains only the keys written by setters or build. HashMap gives no defined key order in
     * the output.
     */
    private Map<String, Object> datas = new HashMap<>();
    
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
    /**
     * Put into datas as an Integer, so it serializes as a JSON number.
     */
    private Integer version_code;
    private String app_package_name;
    private String ad_unit_id;
    private String ad_tracking_id;
    private String start_source;
    private String target;
    /**
     * Optional: it is written only when a non-null value is passed to setMessage, so a failure
     * event may have no "message" key at all.
     */
    private String message;
    /**
     * Optional like message. As an Integer it becomes a JSON number, for example -1, when set.
     */
    private Integer code;

    /**
     * Gives null fields and an empty map, so toJson returns "{}" until a Builder has filled the
     * instance.
     */
    public InterstitialAdLoadFailureEvent() {
    }

    public String getSourceIp() {
        return source_ip;
    }

    public String getServerCreateAt() {
        return server_create_at;
    }

    /**
     * After build this returns the id that build assigned; an id passed to setEventId does not
     * survive.
     */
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

    /**
     * After build this holds the value from DataUtils.now() taken during build.
     */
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

    public String getAdUnitId() {
        return ad_unit_id;
    }

    public String getAdTrackingId() {
        return ad_tracking_id;
    }

    public String getStartSource() {
        return start_source;
    }

    public String getTarget() {
        return target;
    }

    public String getMessage() {
        return message;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * Creates a fresh JSONObject from datas on every call, so the result tracks any later changes
     * the builder makes to the same instance.
     */
    @Override
    public String toJson() {
        return new JSONObject(datas).toString();
    }

    /**
     * Builder's constructor is private, so this is the entry point; each call wraps a new event.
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
         * The one event this builder mutates. build returns this object itself, so using the
         * builder after build keeps changing the event already handed out.
         */
        private InterstitialAdLoadFailureEvent mParams;

        private Builder() {
            mParams = new InterstitialAdLoadFailureEvent();
        }

        /**
         * A null throws NullPointerException with the message "event_id null" before any state
         * changes. A second call with a different id overwrites the first in both the field and
         * the map.
         */
        @Override
        public Builder setEventId(String eventId) {
            Objects.requireNonNull(eventId, "event_id null");
            if (eventId != null) {
                mParams.event_id = eventId;
                mParams.datas.put("event_id", eventId);
            }
            return this;
        }

        @Override
        public Builder setClientId(String clientId) {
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

        /**
         * Null is skipped without throwing, leaving the field null and the "imei1" key absent.
         * setImei2 and setOaid behave the same way.
         */
        @Override
        public Builder setImei1(String imei1) {
            if (imei1 != null) {
                mParams.imei1 = imei1;
                mParams.datas.put("imei1", imei1);
            }
            return this;
        }

        @Override
        public Builder setImei2(String imei2) {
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

        /**
         * Accepted here, but both the field and the map entry are replaced when build runs.
         */
        @Override
        public Builder setCreateAt(String createAt) {
            Objects.requireNonNull(createAt, "create_at null");
            if (createAt != null) {
                mParams.create_at = createAt;
                mParams.datas.put("create_at", createAt);
            }
            return this;
        }

        @Override
        public Builder setVersionCode(Integer versionCode) {
            Objects.requireNonNull(versionCode, "version_code null");
            if (versionCode != null) {
                mParams.version_code = versionCode;
                mParams.datas.put("version_code", versionCode);
            }
            return this;
        }

        public Builder setAppPackageName(String appPackageName) {
            Objects.requireNonNull(appPackageName, "app_package_name null");
            if (appPackageName != null) {
                mParams.app_package_name = appPackageName;
                mParams.datas.put("app_package_name", appPackageName);
            }
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            Objects.requireNonNull(adUnitId, "ad_unit_id null");
            if (adUnitId != null) {
                mParams.ad_unit_id = adUnitId;
                mParams.datas.put("ad_unit_id", adUnitId);
            }
            return this;
        }

        public Builder setAdTrackingId(String adTrackingId) {
            Objects.requireNonNull(adTrackingId, "ad_tracking_id null");
            if (adTrackingId != null) {
                mParams.ad_tracking_id = adTrackingId;
                mParams.datas.put("ad_tracking_id", adTrackingId);
            }
            return this;
        }

        public Builder setStartSource(String startSource) {
            Objects.requireNonNull(startSource, "start_source null");
            if (startSource != null) {
                mParams.start_source = startSource;
                mParams.datas.put("start_source", startSource);
            }
            return this;
        }

        public Builder setTarget(String target) {
            Objects.requireNonNull(target, "target null");
            if (target != null) {
                mParams.target = target;
                mParams.datas.put("target", target);
            }
            return this;
        }

        /**
         * Null leaves any earlier message in place instead of clearing it, since neither the field
         * nor the map is touched.
         */
        public Builder setMessage(String message) {
            if (message != null) {
                mParams.message = message;
                mParams.datas.put("message", message);
            }
            return this;
        }

        /**
         * Same rule as setMessage: null is a no-op, and a non-null value replaces any earlier
         * code.
         */
        public Builder setCode(Integer code) {
            if (code != null) {
                mParams.code = code;
                mParams.datas.put("code", code);
            }
            return this;
        }

        /**
         * Repeated calls return the same instance each time, with a new event_id and create_at
         * stamped on each call.
         */
        @Override
        public InterstitialAdLoadFailureEvent build() {
            // Runs after all setters, so these generated values take precedence over setEventId
            // and setCreateAt.
            mParams.create_at = DataUtils.now();
            mParams.event_id = EventIdUtils.id();
            // The map has to be updated as well as the fields, or toJson would still emit the
            // values the setters stored.
            mParams.datas.put("event_id", mParams.event_id);
            mParams.datas.put("create_at", mParams.create_at);
            // Only build adds category, so the key appears in the JSON only after at least one
            // build.
            mParams.datas.put("category", mParams.category);
            return mParams;
        }
    }
}
