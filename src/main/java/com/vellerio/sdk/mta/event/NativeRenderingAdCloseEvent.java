/*
 * Collects the fields of one analytics event whose category is "native_rendering_ad_close" and
 * turns them into a JSON string. Builder setters write each value twice: into a private field read
 * by the getters, and into the datas map, which is the sole input of toJson. Most setters reject
 * null with a NullPointerException, while setImei1, setImei2 and setOaid silently ignore it. build
 * stamps a fresh event_id from EventIdUtils.id() and create_at from DataUtils.now(), adds the
 * category to the map, and returns the very instance the builder has been filling.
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
 * 自渲染广告关闭事件
 */
public class NativeRenderingAdCloseEvent implements IEvent {
    /**
     * event_id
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
     * 渠道
     */
    private String source;

    /**
     * AndroidId
     */
    private String android_id;

    /**
     * imei1
     */
    private String imei1;

    /**
     * imei2
     */
    private String imei2;

    /**
     * oaid
     */
    private String oaid;

    /**
     * umid
     */
    private String umid;

    /**
     * 渠道名称
     */
    private String channel_name;

    /**
     * 渠道码
     */
    private String channel_code;

    /**
     * UA
     */
    private String ua;

    /**
     * 链接追踪ID
     */
    private String link_tracking_id;

    /**
     * 事件时间
     */
    private String create_at;

    /**
     * version_code
     */
    private Integer version_code;

    /**
     * app_package_name
     */
    private String app_package_name;

    /**
     * 广告位ID
     */
    private String ad_unit_id;

    /**
     * 广告追踪ID
     */
    private String ad_tracking_id;

    /**
     * 启动来源，戳一戳，push，后台任务等ID
     */
    private String start_source;

    /**
     * 广告点击到目标页面
     */
    private String target;

    /**
     * 服务端事件时间
     */
    private String server_create_at;

    /**
     * 来源IP
     */
    private String source_ip;


    /**
     * Fixed per class and returned by getCategory, but it reaches the JSON only when build copies
     * it into datas under "category", so an event serialized before build has no category key.
     */
    private final String category = "native_rendering_ad_close";

    /**
     * Holds exactly what toJson emits, keyed by the same snake_case names as the fields. A key
     * exists only if a setter stored a non-null value or build added it, so unset values are
     * missing from the JSON instead of appearing as null. A repeated setter call replaces the
     * earlier entry.
     */
    private Map<String, Object> datas = new HashMap<>();

    /**
     * Leaves every field null and the map empty, so an instance made here and never filled
     * serializes to "{}". The private Builder creates its instance through this constructor.
     */
    public NativeRenderingAdCloseEvent() {
    }

    public String getSourceIp() {
        return source_ip;
    }

    public String getServerCreateAt() {
        return server_create_at;
    }

    /**
     * Once build has run, this returns the id generated there, and any value passed to setEventId
     * earlier has been replaced. Before build it is whatever setEventId stored, or null.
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
     * After build, this reflects the DataUtils.now() timestamp taken there rather than a value
     * given to setCreateAt.
     */
    @Override
    public String getCreateAt() {
        return create_at;
    }

    /**
     * Boxed, so an event whose setVersionCode was never called reports null instead of zero.
     */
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
     * Builds a new JSONObject from datas on every call, so a value held only in a Java field and
     * never put into the map is absent. Example:
     * builder().setUmid("u").setImei1(null).build().toJson() yields an object with four keys
     * (umid, event_id, create_at and category) and no imei1.
     */
    @Override
    public String toJson() {
        return new JSONObject(datas).toString();
    }

    /**
     * The only way outside this class to obtain a Builder, since its constructor is private; each
     * call starts from a new, empty event.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getCategory() {
        return category;
    }

    /**
     * Fluent builder over a single event instance that is mutated in place. Every setter returns
     * this, and build returns that same instance rather than a copy. Setters called after build
     * therefore still change the returned event, and calling build twice regenerates event_id and
     * create_at on the same object.
     */
    public static class Builder implements IEventBuilder {
        private NativeRenderingAdCloseEvent mParams;

        private Builder() {
            this.mParams = new NativeRenderingAdCloseEvent();
        }

        /**
         * event_id
         *
         * @param event_id requires
         * @return this
         */
        @Override
        public Builder setEventId(String event_id) {
            // Throws NullPointerException with the message "event_id null" before anything is
            // written, so a null argument aborts the chain and leaves the event unchanged.
            // Whatever is stored here is later overwritten by build.
            Objects.requireNonNull(event_id, "event_id null");
            if (event_id != null) {
                mParams.event_id = event_id;
                // Field and map are written together; writing only one would make the getter and
                // toJson disagree.
                mParams.datas.put("event_id", event_id);
            }
            return this;
        }

        /**
         * 客户端ID
         *
         * @param client_id requires
         * @return this
         */
        @Override
        public Builder setClientId(String client_id) {
            Objects.requireNonNull(client_id, "client_id null");
            if (client_id != null) {
                mParams.client_id = client_id;
                mParams.datas.put("client_id", client_id);
            }
            return this;
        }

        /**
         * 用户ID
         *
         * @param user_id requires
         * @return this
         */
        @Override
        public Builder setUserId(String user_id) {
            Objects.requireNonNull(user_id, "user_id null");
            if (user_id != null) {
                mParams.user_id = user_id;
                mParams.datas.put("user_id", user_id);
            }
            return this;
        }

        /**
         * 渠道
         *
         * @param source requires
         * @return this
         */
        @Override
        public Builder setSource(String source) {
            Objects.requireNonNull(source, "source null");
            if (source != null) {
                mParams.source = source;
                mParams.datas.put("source", source);
            }
            return this;
        }

        /**
         * AndroidId
         *
         * @param android_id requires
         * @return this
         */
        @Override
        public Builder setAndroidId(String android_id) {
            Objects.requireNonNull(android_id, "android_id null");
            if (android_id != null) {
                mParams.android_id = android_id;
                mParams.datas.put("android_id", android_id);
            }
            return this;
        }

        /**
         * imei1
         *
         * @param imei1 optional
         * @return this
         */
        @Override
        public Builder setImei1(String imei1) {
            // Optional: a null argument skips both writes. A value from an earlier call survives,
            // and if none was given, the imei1 key stays out of the JSON.
            if (imei1 != null) {
                mParams.imei1 = imei1;
                mParams.datas.put("imei1", imei1);
            }
            return this;
        }

        /**
         * imei2
         *
         * @param imei2 optional
         * @return this
         */
        @Override
        public Builder setImei2(String imei2) {
            if (imei2 != null) {
                mParams.imei2 = imei2;
                mParams.datas.put("imei2", imei2);
            }
            return this;
        }

        /**
         * oaid
         *
         * @param oaid optional
         * @return this
         */
        @Override
        public Builder setOaid(String oaid) {
            if (oaid != null) {
                mParams.oaid = oaid;
                mParams.datas.put("oaid", oaid);
            }
            return this;
        }

        /**
         * umid
         *
         * @param umid requires
         * @return this
         */
        @Override
        public Builder setUmid(String umid) {
            // Unlike setImei1, setImei2 and setOaid, this setter rejects null with
            // NullPointerException.
            Objects.requireNonNull(umid, "umid null");
            if (umid != null) {
                mParams.umid = umid;
                mParams.datas.put("umid", umid);
            }
            return this;
        }

        /**
         * 渠道名称
         *
         * @param channel_name requires
         * @return this
         */
        @Override
        public Builder setChannelName(String channel_name) {
            Objects.requireNonNull(channel_name, "channel_name null");
            if (channel_name != null) {
                mParams.channel_name = channel_name;
                mParams.datas.put("channel_name", channel_name);
            }
            return this;
        }

        /**
         * 渠道码
         *
         * @param channel_code requires
         * @return this
         */
        @Override
        public Builder setChannelCode(String channel_code) {
            Objects.requireNonNull(channel_code, "channel_code null");
            if (channel_code != null) {
                mParams.channel_code = channel_code;
                mParams.datas.put("channel_code", channel_code);
            }
            return this;
        }

        /**
         * UA
         *
         * @param ua requires
         * @return this
         */
        @Override
        public Builder setUa(String ua) {
            Objects.requireNonNull(ua, "ua null");
            if (ua != null) {
                mParams.ua = ua;
                mParams.datas.put("ua", ua);
            }
            return this;
        }

        /**
         * 链接追踪ID
         *
         * @param link_tracking_id requires
         * @return this
         */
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
         * 事件时间
         *
         * @param create_at requires
         * @return this
         */
        @Override
        public Builder setCreateAt(String create_at) {
            // Accepted and stored, but build replaces both the field and the map entry with
            // DataUtils.now(). This value only survives on an event that is never built.
            Objects.requireNonNull(create_at, "create_at null");
            if (create_at != null) {
                mParams.create_at = create_at;
                mParams.datas.put("create_at", create_at);
            }
            return this;
        }

        /**
         * version_code
         *
         * @param version_code requires
         * @return this
         */
        @Override
        public Builder setVersionCode(Integer version_code) {
            // Stored in the map as an Integer, so the JSON carries a number rather than a quoted
            // string.
            Objects.requireNonNull(version_code, "version_code null");
            if (version_code != null) {
                mParams.version_code = version_code;
                mParams.datas.put("version_code", version_code);
            }
            return this;
        }

        /**
         * app_package_name
         *
         * @param app_package_name requires
         * @return this
         */
        public Builder setAppPackageName(String app_package_name) {
            // Same required pattern as the setters above: null throws NullPointerException
            // carrying the field name in its message.
            Objects.requireNonNull(app_package_name, "app_package_name null");
            if (app_package_name != null) {
                mParams.app_package_name = app_package_name;
                mParams.datas.put("app_package_name", app_package_name);
            }
            return this;
        }

        /**
         * 广告位ID
         *
         * @param ad_unit_id requires
         * @return this
         */
        public Builder setAdUnitId(String ad_unit_id) {
            Objects.requireNonNull(ad_unit_id, "ad_unit_id null");
            if (ad_unit_id != null) {
                mParams.ad_unit_id = ad_unit_id;
                mParams.datas.put("ad_unit_id", ad_unit_id);
            }
            return this;
        }

        /**
         * 广告追踪ID
         *
         * @param ad_tracking_id requires
         * @return this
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
         * 启动来源，戳一戳，push，后台任务等ID
         *
         * @param start_source requires
         * @return this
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
         * 广告点击到目标页面
         *
         * @param target requires
         * @return this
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
         * Performs no check that required setters were called; a skipped setter simply leaves its
         * field null and its key out of the JSON.
         */
        @Override
        public NativeRenderingAdCloseEvent build() {
            // Fields are assigned first and then mirrored into datas, so that getters and toJson
            // report the same generated id and time.
            mParams.create_at = DataUtils.now();
            mParams.event_id = EventIdUtils.id();
            mParams.datas.put("event_id", mParams.event_id);
            mParams.datas.put("create_at", mParams.create_at);
            // Added here only, which is why toJson includes category solely for built events.
            mParams.datas.put("category", mParams.category);
            // The builder keeps its reference after returning it.
            return this.mParams;
        }
    }
}
