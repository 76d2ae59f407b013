/*
 * Records a successful full-screen video ad load as an analytics event serialized to JSON. Values
 * flow from Builder setters into both private fields and the datas map, and toJson reads only the
 * map while the getters read only the fields. build() must run last: it replaces the id and
 * creation time with generated values and inserts the category, then returns the same event object
 * the builder holds. Setters that use requireNonNull reject null, while imei1, imei2 and oaid
 * quietly skip it.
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

public class FullScreenVideoAdLoadSuccessEvent implements IEvent {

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
     * Neither this field nor server_create_at has a setter in the builder, so their getters return
     * null and their keys never reach datas.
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
     * Placed in datas by build() alone; an event not built through the builder omits it from its
     * JSON.
     */
    private final String category = "fullscreen_video_ad_load_success";    // 事件分类

    /**
     * Mirrors exactly the values that setters and build() wrote; a HashMap put on an existing key
     * overwrites it, so the last call wins.
     */
    private Map<String, Object> datas = new HashMap<>();

    /**
     * Creates an empty event whose toJson gives "{}" because datas starts empty.
     */
    public FullScreenVideoAdLoadSuccessEvent() {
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

    /**
     * Makes a fresh JSONObject from datas each time, so changes made through the builder after
     * build() show up in later calls; key order follows the HashMap and is not fixed.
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
     * The Builder constructor is private, so this is the only way to create one, and each call
     * starts a new event.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder implements IEventBuilder {
        /**
         * The same object that build() returns, so the builder and its caller share it afterwards.
         */
        private FullScreenVideoAdLoadSuccessEvent mParams;

        private Builder() {
            mParams = new FullScreenVideoAdLoadSuccessEvent();
        }

        /**
         * The value set here lasts only until build(), which overwrites both the field and the
         * "event_id" key with EventIdUtils.id().
         */
        @Override
        public Builder setEventId(String eventId) {
            // A null argument makes Objects.requireNonNull throw NullPointerException with this
            // message, so the following check never sees null; the same holds for each setter
            // opening this way.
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
         * Accepts null without error, leaving the field and the "imei1" key untouched; setImei2
         * and setOaid share this rule.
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
         * Discarded at build(), which sets create_at from DataUtils.now() in both the field and
         * the map.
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
         * The Integer is put into datas as is, so it serializes as a JSON number.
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

        /**
         * Like every setter, a later call replaces the earlier "target" value.
         */
        public Builder setTarget(String target) {
            Objects.requireNonNull(target, "target null");
            if (target != null) {
                mParams.target = target;
                mParams.datas.put("target", target);
            }
            return this;
        }

        /**
         * Required before toJson carries an id, time and category; calling it again keeps the same
         * object but regenerates id and time.
         */
        @Override
        public FullScreenVideoAdLoadSuccessEvent build() {
            // The fields are set before the puts below, so getEventId and getCreateAt match the
            // JSON.
            mParams.create_at = DataUtils.now();
            mParams.event_id = EventIdUtils.id();
            mParams.datas.put("event_id", mParams.event_id);
            mParams.datas.put("create_at", mParams.create_at);
            // Uses getCategory(), so the key always holds "fullscreen_video_ad_load_success" for
            // this class.
            mParams.datas.put("category", mParams.getCategory());
            return mParams;
        }
    }
}
