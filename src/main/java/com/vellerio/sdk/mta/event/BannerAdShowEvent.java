/*
 * Builds a banner-ad-show tracking event and turns it into a JSON string. A caller gets a Builder
 * from builder(), chains setters that each write a value into both a private field and the datas
 * map, then calls build(), which stamps a generated event_id and create_at and adds the category
 * key. The getters read the fields, while toJson reads only datas, so the two views agree only
 * because every setter and build() write both. Most setters reject null with NullPointerException;
 * imei1, imei2 and oaid are optional and a null for them is simply skipped.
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
 * The fields back the getters and IEvent accessors, but the serialized payload comes from datas
 * alone, so a value held only in a field is never part of toJson output.
 */
public class BannerAdShowEvent implements IEvent {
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

    private String source_ip;

    /**
     * Constant that build() copies into datas under "category", so "banner_ad_show" shows up in
     * the JSON only after build() has run, while getCategory returns it at any time.
     */
    private final String category = "banner_ad_show";

    /**
     * Payload that toJson serializes, keyed by the snake_case field names. A key exists only once
     * a setter or build() has put it, so an optional identifier left unset is absent from the JSON
     * rather than written as null.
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

    /**
     * The map is created here so the Builder can put into it straight away; an instance made with
     * this public constructor and never passed through build() serializes as {} and returns null
     * from getEventId and getCreateAt.
     */
    public BannerAdShowEvent() {
        datas = new HashMap<>();
    }

    /**
     * Wraps datas in an org.json JSONObject and prints it; key order in the string is not
     * guaranteed. Example: builder().setClientId("c1").build() gives the keys client_id "c1",
     * event_id, create_at and category "banner_ad_show". version_code, an Integer, comes out as a
     * JSON number and the other values as strings.
     */
    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject(datas);
        return jsonObject.toString();
    }

    /**
     * Each call makes a new Builder around a new event, so separate events never share a datas
     * map.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getCategory() {
        return category;
    }

    /**
     * Fills one event object in place rather than gathering values and constructing at the end.
     * Setters return this for chaining and may run in any order; calling one twice replaces the
     * earlier value in both the field and datas.
     */
    public static class Builder implements IEventBuilder {
        /**
         * The one event instance this builder writes to and that build() hands back; it is not
         * copied, so builder and caller share it.
         */
        private BannerAdShowEvent mParams;

        private Builder() {
            mParams = new BannerAdShowEvent();
        }

        /**
         * The value stored here does not survive: build() replaces event_id with a generated id
         * and rewrites the map entry.
         */
        @Override
        public Builder setEventId(String event_id) {
            // This check, present in every setter except setImei1, setImei2 and setOaid, throws
            // NullPointerException with a message naming the field, so a null never reaches the
            // field or datas.
            Objects.requireNonNull(event_id, "event_id null");
            if (event_id != null) {
                mParams.event_id = event_id;
                // Field and map are written together because getters read the field and toJson
                // reads the map; updating only one would make them disagree.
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
            // Null is accepted here without throwing: it leaves any earlier imei1 value and map
            // entry untouched, and if none was set the key is left out of the JSON.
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
            // Same optional rule as the IMEI setters: a null oaid is ignored, keeping any earlier
            // value, and no "oaid" key is written for it.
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
         * build() overwrites create_at with DataUtils.now(), so the value passed here is not what
         * the built event reports.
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
            // Kept as an Integer in datas, so the JSON carries it as a number, for example 42
            // rather than "42".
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

        @Override
        public BannerAdShowEvent build() {
            // The timestamp and id are produced at build time, not when the builder was made, so
            // they mark the moment build() runs and override anything given to setCreateAt or
            // setEventId.
            mParams.create_at = DataUtils.now();
            mParams.event_id = EventIdUtils.id();
            // Both keys must be put again because the fields were just reassigned directly;
            // without this, datas would keep the setter values or lack the keys, and toJson would
            // disagree with getEventId and getCreateAt.
            mParams.datas.put("event_id", mParams.event_id);
            mParams.datas.put("create_at", mParams.create_at);
            // The category key is added only here, so datas lacks it for any event that has not
            // been built.
            mParams.datas.put("category", mParams.category);
            // Returns the builder's own instance: later setter calls on this builder change the
            // event already returned, and a second build() gives that same event a new event_id
            // and create_at.
            return mParams;
        }
    }
}
