/*
 * Models one banner ad load success report. Its fields, setters and null rules match the start
 * event and differ only in the category string. A chained Builder mutates a single event instance,
 * writing each value both to a private field for the getters and to the datas map for toJson.
 * build then stamps a new event_id and create_at, adds the category key and returns the instance
 * it has been filling. Only map entries reach the JSON, so fields that were never set are simply
 * missing from the output.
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

public class BannerAdLoadSuccessEvent implements IEvent {

    // 服务器上报IP
    private String source_ip;
    // 服务器接收时间戳
    private String server_create_at;
    // 事件唯一ID
    private String event_id;
    // 设备ID
    private String client_id;
    // 用户信息
    private String user_id;
    // 操作来源
    private String source;
    // 安卓ID
    private String android_id;
    // IMEI-1
    private String imei1;
    // IMEI-2
    private String imei2;
    // OAID
    private String oaid;
    // UMID
    private String umid;
    // 渠道名称
    private String channel_name;
    // 渠道编码
    private String channel_code;
    // 用户代理(user-agent)
    private String ua;
    // 链接跟踪ID
    private String link_tracking_id;
    // 创建时间戳
    private String create_at;
    // 应用版本
    private Integer version_code;
    // 包名
    private String app_package_name;
    // 广告单元ID
    private String ad_unit_id;
    // 广告跟踪ID
    private String ad_tracking_id;
    // 业务启动来源
    private String start_source;
    // 事件分类
    private final String category = "banner_ad_load_success";

    /**
     * Payload map. Nothing outside the Builder writes to it, and a HashMap gives the serialized
     * keys no fixed order.
     */
    private Map<String, Object> datas = new HashMap<>();

    /**
     * 服务器上报IP
     */
    public String getSourceIp() {
        return source_ip;
    }

    /**
     * 服务器接收时间戳
     */
    public String getServerCreateAt() {
        return server_create_at;
    }

    /**
     * 事件唯一ID
     */
    public String getEventId() {
        // Holds the id from build, which replaces anything passed to setEventId.
        return event_id;
    }

    /**
     * 设备ID
     */
    public String getClientId() {
        return client_id;
    }

    /**
     * 用户信息
     */
    public String getUserId() {
        return user_id;
    }

    /**
     * 操作来源
     */
    public String getSource() {
        return source;
    }

    /**
     * 安卓ID
     */
    public String getAndroidId() {
        return android_id;
    }

    /**
     * IMEI-1
     */
    public String getImei1() {
        return imei1;
    }

    /**
     * IMEI-2
     */
    public String getImei2() {
        return imei2;
    }

    /**
     * OAID
     */
    public String getOaid() {
        return oaid;
    }

    /**
     * UMID
     */
    public String getUmid() {
        return umid;
    }

    /**
     * 渠道名称
     */
    public String getChannelName() {
        return channel_name;
    }

    /**
     * 渠道编码
     */
    public String getChannelCode() {
        return channel_code;
    }

    /**
     * 用户代理(user-agent)
     */
    public String getUa() {
        return ua;
    }

    /**
     * 链接跟踪ID
     */
    public String getLinkTrackingId() {
        return link_tracking_id;
    }

    /**
     * 创建时间戳
     */
    public String getCreateAt() {
        // Set by build from DataUtils.now(), overwriting any setCreateAt value.
        return create_at;
    }

    /**
     * 应用版本
     */
    public Integer getVersionCode() {
        // Boxed, so an unset value reads as null. Once set it stays non-null, since the setter
        // rejects null.
        return version_code;
    }

    /**
     * 包名
     */
    public String getAppPackageName() {
        return app_package_name;
    }

    /**
     * 广告单元ID
     */
    public String getAdUnitId() {
        return ad_unit_id;
    }

    /**
     * 广告跟踪ID
     */
    public String getAdTrackingId() {
        return ad_tracking_id;
    }

    /**
     * 业务启动来源
     */
    public String getStartSource() {
        return start_source;
    }

    public String getCategory() {
        // Returns the final field. build writes the matching literal into datas separately, so
        // changing one requires changing the other.
        return category;
    }

    public String toJson() {
        // Rebuilds the JSON from datas on each call. For example, after setAdUnitId("u1") and
        // build, the output holds ad_unit_id, event_id, create_at and category, and nothing for
        // unset fields.
        return new JSONObject(datas).toString();
    }

    public static Builder builder() {
        // The only way to obtain a Builder, as its constructor is private.
        return new Builder();
    }

    /**
     * Setters return this, so calls can be chained before build.
     */
    public static class Builder implements IEventBuilder {

        /**
         * Created with the Builder and handed out by build as is, so the Builder and the returned
         * event share state.
         */
        private BannerAdLoadSuccessEvent mParams = new BannerAdLoadSuccessEvent();

        private Builder() {
        }

        /**
         * 事件唯一ID
         */
        public Builder setEventId(String event_id) {
            // Throws NullPointerException with this message on null. A valid id still loses out to
            // the one build generates.
            Objects.requireNonNull(event_id, "event_id null");
            if (event_id != null) {
                mParams.event_id = event_id;
                // The map write is what exposes the value to toJson; a second call replaces the
                // same key.
                mParams.datas.put("event_id", event_id);
            }
            return this;
        }

        /**
         * 设备ID
         */
        public Builder setClientId(String client_id) {
            // Required-field rule: null throws, otherwise field and key update together, and the
            // last call wins.
            Objects.requireNonNull(client_id, "client_id null");
            if (client_id != null) {
                mParams.client_id = client_id;
                mParams.datas.put("client_id", client_id);
            }
            return this;
        }

        /**
         * 用户信息
         */
        public Builder setUserId(String user_id) {
            Objects.requireNonNull(user_id, "user_id null");
            if (user_id != null) {
                mParams.user_id = user_id;
                mParams.datas.put("user_id", user_id);
            }
            return this;
        }

        /**
         * 操作来源
         */
        public Builder setSource(String source) {
            Objects.requireNonNull(source, "source null");
            if (source != null) {
                mParams.source = source;
                mParams.datas.put("source", source);
            }
            return this;
        }

        /**
         * 安卓ID
         */
        public Builder setAndroidId(String android_id) {
            Objects.requireNonNull(android_id, "android_id null");
            if (android_id != null) {
                mParams.android_id = android_id;
                mParams.datas.put("android_id", android_id);
            }
            return this;
        }

        /**
         * IMEI-1
         */
        public Builder setImei1(String imei1) {
            // Tolerates null by doing nothing, so an earlier imei1 stays and no key is added.
            // setImei1("a") followed by setImei1(null) still serializes "a".
            if (imei1 != null) {
                mParams.imei1 = imei1;
                mParams.datas.put("imei1", imei1);
            }
            return this;
        }

        /**
         * IMEI-2
         */
        public Builder setImei2(String imei2) {
            // Same null-tolerant rule as setImei1.
            if (imei2 != null) {
                mParams.imei2 = imei2;
                mParams.datas.put("imei2", imei2);
            }
            return this;
        }

        /**
         * OAID
         */
        public Builder setOaid(String oaid) {
            // Null-tolerant as well, unlike setUmid just below.
            if (oaid != null) {
                mParams.oaid = oaid;
                mParams.datas.put("oaid", oaid);
            }
            return this;
        }

        /**
         * UMID
         */
        public Builder setUmid(String umid) {
            // Rejects null with an exception, like the identifier setters before setImei1.
            Objects.requireNonNull(umid, "umid null");
            if (umid != null) {
                mParams.umid = umid;
                mParams.datas.put("umid", umid);
            }
            return this;
        }

        /**
         * 渠道名称
         */
        public Builder setChannelName(String channel_name) {
            Objects.requireNonNull(channel_name, "channel_name null");
            if (channel_name != null) {
                mParams.channel_name = channel_name;
                mParams.datas.put("channel_name", channel_name);
            }
            return this;
        }

        /**
         * 渠道编码
         */
        public Builder setChannelCode(String channel_code) {
            Objects.requireNonNull(channel_code, "channel_code null");
            if (channel_code != null) {
                mParams.channel_code = channel_code;
                mParams.datas.put("channel_code", channel_code);
            }
            return this;
        }

        /**
         * 用户代理(user-agent)
         */
        public Builder setUa(String ua) {
            Objects.requireNonNull(ua, "ua null");
            if (ua != null) {
                mParams.ua = ua;
                mParams.datas.put("ua", ua);
            }
            return this;
        }

        /**
         * 链接跟踪ID
         */
        public Builder setLinkTrackingId(String link_tracking_id) {
            Objects.requireNonNull(link_tracking_id, "link_tracking_id null");
            if (link_tracking_id != null) {
                mParams.link_tracking_id = link_tracking_id;
                mParams.datas.put("link_tracking_id", link_tracking_id);
            }
            return this;
        }

        /**
         * 创建时间戳
         */
        public Builder setCreateAt(String create_at) {
            // Kept only until build, which overwrites both the field and the create_at key with
            // DataUtils.now().
            Objects.requireNonNull(create_at, "create_at null");
            if (create_at != null) {
                mParams.create_at = create_at;
                mParams.datas.put("create_at", create_at);
            }
            return this;
        }

        /**
         * 应用版本
         */
        public Builder setVersionCode(Integer version_code) {
            // The Integer lands in datas unchanged, so it serializes as a JSON number.
            Objects.requireNonNull(version_code, "version_code null");
            if (version_code != null) {
                mParams.version_code = version_code;
                mParams.datas.put("version_code", version_code);
            }
            return this;
        }

        /**
         * 包名
         */
        public Builder setAppPackageName(String app_package_name) {
            // Rejects null like the other required setters; a repeated call overwrites
            // app_package_name.
            Objects.requireNonNull(app_package_name, "app_package_name null");
            if (app_package_name != null) {
                mParams.app_package_name = app_package_name;
                mParams.datas.put("app_package_name", app_package_name);
            }
            return this;
        }

        /**
         * 广告单元ID
         */
        public Builder setAdUnitId(String ad_unit_id) {
            // Rejects null as well. Its map key equals the field name, as every key written by
            // this Builder does.
            Objects.requireNonNull(ad_unit_id, "ad_unit_id null");
            if (ad_unit_id != null) {
                mParams.ad_unit_id = ad_unit_id;
                mParams.datas.put("ad_unit_id", ad_unit_id);
            }
            return this;
        }

        /**
         * 广告跟踪ID
         */
        public Builder setAdTrackingId(String ad_tracking_id) {
            Objects.requireNonNull(ad_tracking_id, "ad_tracking_id null");
            if (ad_tracking_id != null) {
                mParams.ad_tracking_id = ad_tracking_id;
                mParams.datas.put("ad_tracking_id", ad_tracking_id);
            }
            return this;
        }

        /**
         * 业务启动来源
         */
        public Builder setStartSource(String start_source) {
            Objects.requireNonNull(start_source, "start_source null");
            if (start_source != null) {
                mParams.start_source = start_source;
                mParams.datas.put("start_source", start_source);
            }
            return this;
        }

        /**
         * 创建
         */
        public BannerAdLoadSuccessEvent build() {
            // Time is captured at build, so it marks the end of building rather than the builder()
            // call.
            mParams.create_at = DataUtils.now();
            // A fresh id per build call, so building twice re-stamps the same instance with a new
            // id and time.
            mParams.event_id = EventIdUtils.id();
            // Copies the new id and time into the payload, overwriting any keys left by setEventId
            // or setCreateAt.
            mParams.datas.put("event_id", mParams.event_id);
            mParams.datas.put("create_at", mParams.create_at);
            // The sole source of the category key in datas.
            mParams.datas.put("category", "banner_ad_load_success");
            // Returns the Builder's own instance rather than a copy.
            return mParams;
        }
    }

}
