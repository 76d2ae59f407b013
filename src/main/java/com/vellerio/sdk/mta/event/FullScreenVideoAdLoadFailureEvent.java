/*
 * Records one failed load of a full-screen video ad as an analytics event whose JSON payload is
 * built up step by step. Callers get a Builder from builder() and call its setters, and each
 * setter writes its value both to a private field and to the shared datas map. They then call
 * build(), which stamps a fresh event id, a creation time and the fixed category into both places.
 * toJson serializes only datas, so a value reaches the JSON only if a setter or build() put it
 * there, while the getters read the fields. The builder returns the very instance it mutates, so
 * builder and event share state after build().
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

public class FullScreenVideoAdLoadFailureEvent implements IEvent {

    private String event_id;        // 事件id
    private String client_id;    // 客户端id
    private String user_id;      // 用户id
    private String source;       // 事件来源
    private String android_id;
    private String imei1;        // IMEI1
    private String imei2;        // IMEI2
    private String oaid;         // OAID
    private String umid;         // 友盟ID
    private String ua;           // 用户代理
    /**
     * The builder has no setter for this field or for server_create_at, so within this class both
     * stay null and neither key is ever written to datas.
     */
    private String source_ip;    // 事件来源IP
    private String link_tracking_id;
    private String create_at;    // 事件创建的时间
    private String server_create_at;
    private Integer version_code; // 应用版本号
    private String channel_name; // 渠道名称
    private String channel_code; // 渠道代码
    private String app_package_name;  // 应用包名
    private String ad_unit_id;    // 广告位ID
    private String ad_tracking_id;
    private String start_source;
    private String target;
    /**
     * Together with code, imei1, imei2 and oaid, one of the fields whose setter accepts null; a
     * null leaves the field unset and the key absent from the JSON.
     */
    private String message; //错误信息
    private Integer code; //错误代码

    /**
     * Added to datas as the "category" key only inside build(), so an event made with the public
     * constructor, or read before build(), has no category in its JSON.
     */
    private final String category = "fullscreen_video_ad_load_failure";    // 事件分类

    /**
     * Holds exactly the keys that setters and build() have put, and a repeated key replaces its
     * earlier value; HashMap keeps no order, so the key order in the JSON is not fixed.
     */
    private Map<String, Object> datas = new HashMap<>();

    /**
     * Leaves every field null and datas empty, so an instance made here and never filled by the
     * builder serializes to "{}".
     */
    public FullScreenVideoAdLoadFailureEvent() {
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
     * Makes a new JSONObject from the map on every call, so it reflects builder changes made even
     * after build(); for example, setClientId("c1") then build() yields the keys client_id,
     * event_id, create_at and category, with Integer values such as code appearing as JSON
     * numbers.
     */
    @Override
    public String toJson() {
        return new JSONObject(datas).toString();
    }

    @Override
    public String getCategory() {
        return category;
    }

    /**
     * Each call starts from a new, empty event; the Builder constructor is private, so this is the
     * only way to get one.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder implements IEventBuilder {
        /**
         * The event being filled; build() returns this same object rather than a copy, so later
         * setter calls on this builder still change an event already handed out.
         */
        private FullScreenVideoAdLoadFailureEvent mParams;

        private Builder() {
            mParams = new FullScreenVideoAdLoadFailureEvent();
        }

        /**
         * Whatever id is passed here is replaced at build(), which overwrites both the field and
         * the "event_id" key with EventIdUtils.id().
         */
        @Override
        public Builder setEventId(String eventId) {
            // Objects.requireNonNull throws NullPointerException with this message on null, so
            // once past it the branch below always runs; every setter that opens with
            // requireNonNull behaves the same way.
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
         * Null is accepted and ignored: the field keeps any earlier value and no "imei1" key is
         * added; setImei2 and setOaid follow the same rule.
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
         * As with setEventId, this value does not survive build(), which overwrites create_at with
         * DataUtils.now().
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

        /**
         * The Integer goes into datas unchanged, so the JSON carries version_code as a number, not
         * a string.
         */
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
         * Optional: a null message raises nothing and leaves no "message" key, while a second
         * non-null call overwrites the first.
         */
        public Builder setMessage(String message) {
            if (message != null) {
                mParams.message = message;
                mParams.datas.put("message", message);
            }
            return this;
        }

        /**
         * Optional like setMessage; a null code is skipped instead of raising
         * NullPointerException.
         */
        public Builder setCode(Integer code) {
            if (code != null) {
                mParams.code = code;
                mParams.datas.put("code", code);
            }
            return this;
        }

        /**
         * Needed for the JSON to carry an id, a timestamp and the category; calling it twice
         * returns the same object with a newly generated id and time.
         */
        @Override
        public FullScreenVideoAdLoadFailureEvent build() {
            // The fields are set first and then copied into datas below, so getters and JSON agree
            // on the id and time.
            mParams.create_at = DataUtils.now();
            mParams.event_id = EventIdUtils.id();
            mParams.datas.put("event_id", mParams.event_id);
            mParams.datas.put("create_at", mParams.create_at);
            // Reads the constant through getCategory(), so every event built here reports
            // "fullscreen_video_ad_load_failure".
            mParams.datas.put("category", mParams.getCategory());
            return mParams;
        }
    }
}
