/*
 * Builds a full-screen-video-ad-click tracking event and serializes it to JSON. builder() returns
 * a Builder whose chained setters store each value twice, in a private field for the getters and
 * in the datas map for toJson; build() then generates event_id and create_at and adds the category
 * key before returning the event. The map is the only input to the JSON, so field and map stay in
 * step only through the setters and build(). Nulls are refused with NullPointerException by every
 * setter except setImei1, setImei2 and setOaid, which ignore a null instead.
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
 * Getters expose the fields, but toJson reads only datas, so anything not put into the map is not
 * in the serialized event; the target value is carried the same way as the other fields.
 */
public class FullScreenVideoAdClickEvent implements IEvent {
    /**
     * 事件唯一ID
     */
    private String event_id;

    /**
     * 客户端ID
     */
    private String client_id;

    /**
     * 用户ID
     */
    private String user_id;

    /**
     * 安卓ID
     */
    private String android_id;

    /**
     * IMEI1（可能会有获取不到的情况）
     */
    private String imei1;

    /**
     * IMEI2（可能会有获取不到的情况）
     */
    private String imei2;

    /**
     * OAID
     */
    private String oaid;

    /**
     * UMID
     */
    private String umid;

    /**
     * 渠道名称（对外名称）
     */
    private String channel_name;

    /**
     * 渠道名称（对内名称）
     */
    private String channel_code;

    /**
     * 用户user_agent
     */
    private String ua;

    /**
     * 链接追踪ID
     */
    private String link_tracking_id;

    /**
     * 上报时间（玩家手机产生时间）
     */
    private String create_at;

    /**
     * 版本号
     */
    private Integer version_code;

    /**
     * 来源
     */
    private String source;

    /**
     * app包名
     */
    private String app_package_name;

    /**
     * 广告位的唯一标识id
     */
    private String ad_unit_id;

    /**
     * 广告渲染的唯一ID
     */
    private String ad_tracking_id;

    /**
     * 启动源
     */
    private String start_source;

    /**
     * 服务器时间
     */
    private String server_create_at;

    /**
     * 端源IP
     */
    private String source_ip;

    /**
     * 目标
     */
    private String target;

    /**
     * Constant written into datas by build() under "category"; before build() the JSON has no
     * category key, though getCategory already returns "fullscreen_video_ad_click".
     */
    private final String category = "fullscreen_video_ad_click";

    /**
     * Serialized payload keyed by the snake_case field names; a key appears only after a setter or
     * build() puts it, so optional values never set are missing from the JSON instead of being
     * null.
     */
    private Map<String, Object> datas;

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
     * Creating the map here lets the Builder write to it at once; an object built directly with
     * this constructor and never passed to build() prints as {} and has null event_id and
     * create_at.
     */
    public FullScreenVideoAdClickEvent() {
        datas = new HashMap<>();
    }

    /**
     * Turns datas into an org.json JSONObject and returns its string form, with no fixed key
     * order. Example: builder().setTarget("t").build() yields target "t", a generated event_id,
     * create_at and category "fullscreen_video_ad_click"; version_code, if set, is written as a
     * number.
     */
    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject(datas);
        return jsonObject.toString();
    }

    /**
     * A new Builder and a new event on each call, so two builders never write to the same map.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getCategory() {
        return category;
    }

    /**
     * Mutates one event instance directly instead of assembling it at the end; setters chain by
     * returning this, can be called in any order, and a repeated call overwrites the earlier value
     * in both field and map.
     */
    public static class Builder implements IEventBuilder {
        /**
         * The single event this builder fills and build() returns, shared rather than copied
         * between builder and caller.
         */
        private FullScreenVideoAdClickEvent mParams;

        private Builder() {
            mParams = new FullScreenVideoAdClickEvent();
        }

        /**
         * Any id set here is discarded, because build() assigns a freshly generated event_id and
         * rewrites the map entry.
         */
        @Override
        public Builder setEventId(String event_id) {
            // Every setter in this builder except setImei1, setImei2 and setOaid makes this check,
            // throwing NullPointerException with a message naming the field so neither field nor
            // map ever receives null.
            Objects.requireNonNull(event_id, "event_id null");
            if (event_id != null) {
                mParams.event_id = event_id;
                // Writing field and map together keeps getters, which read fields, consistent with
                // toJson, which reads the map.
                mParams.datas.put("event_id", event_id);
            }
            return this;
        }

        @Override
        public Builder setClientId(String client_id) {
            Objects.requireNonNull(client_id, "client_id null");
            if (client_id != null) {
                mParams.client_id = client_id;
                mParams.datas.put("client_id", client_id);
            }
            return this;
        }

        @Override
        public Builder setUserId(String user_id) {
            Objects.requireNonNull(user_id, "user_id null");
            if (user_id != null) {
                mParams.user_id = user_id;
                mParams.datas.put("user_id", user_id);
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
        public Builder setAndroidId(String android_id) {
            Objects.requireNonNull(android_id, "android_id null");
            if (android_id != null) {
                mParams.android_id = android_id;
                mParams.datas.put("android_id", android_id);
            }
            return this;
        }

        @Override
        public Builder setImei1(String imei1) {
            // A null is tolerated here: nothing is thrown, any earlier imei1 stays, and if none
            // was set the key is simply absent from the JSON.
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
            // A null oaid is ignored in the same way, leaving the earlier value if there was one
            // and writing no "oaid" entry.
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
        public Builder setChannelName(String channel_name) {
            Objects.requireNonNull(channel_name, "channel_name null");
            if (channel_name != null) {
                mParams.channel_name = channel_name;
                mParams.datas.put("channel_name", channel_name);
            }
            return this;
        }

        @Override
        public Builder setChannelCode(String channel_code) {
            Objects.requireNonNull(channel_code, "channel_code null");
            if (channel_code != null) {
                mParams.channel_code = channel_code;
                mParams.datas.put("channel_code", channel_code);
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
        public Builder setLinkTrackingId(String link_tracking_id) {
            Objects.requireNonNull(link_tracking_id, "link_tracking_id null");
            if (link_tracking_id != null) {
                mParams.link_tracking_id = link_tracking_id;
                mParams.datas.put("link_tracking_id", link_tracking_id);
            }
            return this;
        }

        /**
         * The stored value is replaced by DataUtils.now() during build(), so only the build-time
         * timestamp is reported.
         */
        @Override
        public Builder setCreateAt(String create_at) {
            Objects.requireNonNull(create_at, "create_at null");
            if (create_at != null) {
                mParams.create_at = create_at;
                mParams.datas.put("create_at", create_at);
            }
            return this;
        }

        @Override
        public Builder setVersionCode(Integer version_code) {
            // The Integer goes into datas unchanged, so it serializes as a JSON number such as 42,
            // not as the string "42".
            Objects.requireNonNull(version_code, "version_code null");
            if (version_code != null) {
                mParams.version_code = version_code;
                mParams.datas.put("version_code", version_code);
            }
            return this;
        }

        public Builder setAppPackageName(String app_package_name) {
            Objects.requireNonNull(app_package_name, "app_package_name null");
            if (app_package_name != null) {
                mParams.app_package_name = app_package_name;
                mParams.datas.put("app_package_name", app_package_name);
            }
            return this;
        }

        public Builder setAdUnitId(String ad_unit_id) {
            Objects.requireNonNull(ad_unit_id, "ad_unit_id null");
            if (ad_unit_id != null) {
                mParams.ad_unit_id = ad_unit_id;
                mParams.datas.put("ad_unit_id", ad_unit_id);
            }
            return this;
        }

        public Builder setAdTrackingId(String ad_tracking_id) {
            Objects.requireNonNull(ad_tracking_id, "ad_tracking_id null");
            if (ad_tracking_id != null) {
                mParams.ad_tracking_id = ad_tracking_id;
                mParams.datas.put("ad_tracking_id", ad_tracking_id);
            }
            return this;
        }

        public Builder setStartSource(String start_source) {
            Objects.requireNonNull(start_source, "start_source null");
            if (start_source != null) {
                mParams.start_source = start_source;
                mParams.datas.put("start_source", start_source);
            }
            return this;
        }

        /**
         * target has no optional handling: like the other required setters, a null throws
         * NullPointerException before anything is stored.
         */
        public Builder setTarget(String target) {
            Objects.requireNonNull(target, "target null");
            if (target != null) {
                mParams.target = target;
                mParams.datas.put("target", target);
            }
            return this;
        }

        @Override
        public FullScreenVideoAdClickEvent build() {
            // Generated at build time, so create_at and event_id describe when build() ran and win
            // over values given to setCreateAt or setEventId.
            mParams.create_at = DataUtils.now();
            mParams.event_id = EventIdUtils.id();
            // Required because the fields were just assigned directly; skipping these puts would
            // leave datas holding the old setter values or no entries, and the JSON would not
            // match the getters.
            mParams.datas.put("event_id", mParams.event_id);
            mParams.datas.put("create_at", mParams.create_at);
            // Only build() adds category, so an event that never went through build() serializes
            // without it.
            mParams.datas.put("category", mParams.category);
            // Hands back the builder's own object: setters called on this builder afterwards alter
            // the returned event, and calling build() again gives it a new event_id and create_at.
            return mParams;
        }
    }
}
