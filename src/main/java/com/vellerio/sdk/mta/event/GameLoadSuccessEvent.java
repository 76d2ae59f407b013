/*
 * Builds a game-load-success analytics record that is held both as typed fields and as a
 * string-keyed map, and serialises that map to JSON. Callers get a Builder from builder(), chain
 * setters, then call build(). Each setter writes one field and the matching snake_case map entry.
 * build() then stamps a fresh event id, the current time and the category into the same object.
 * The builder and the event share one instance, so the map filled while building is exactly what
 * toJson() emits later. Getters read only the typed fields.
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
 * A bare new GameLoadSuccessEvent() starts with an empty map, so its toJson() returns "{}" until
 * values are put into the map.
 */
public class GameLoadSuccessEvent implements IEvent {
    /**
     * getCategory() returns this value, and build() writes the same literal into the map under
     * "category"; changing only one of them makes the JSON and getCategory() disagree.
     */
    private final String category = "game_load_success";
    /**
     * 服务端记录时间
     */
    private String server_create_at;
    /**
     * 事件id
     */
    private String event_id;
    /**
     * 设备id
     */
    private String client_id;
    /**
     * 用户id
     */
    private String user_id;
    /**
     * 素材标识
     */
    private String source;
    /**
     * 安卓唯一id
     */
    private String android_id;
    /**
     * imei，双卡1
     */
    private String imei1;
    /**
     * imei，双卡2
     */
    private String imei2;
    /**
     * 匿名设备id
     */
    private String oaid;
    /**
     * 友盟id
     */
    private String umid;
    /**
     * 渠道名
     */
    private String channel_name;
    /**
     * 渠道码
     */
    private String channel_code;
    /**
     * ua
     */
    private String ua;
    /**
     * 链接检测id
     */
    private String link_tracking_id;
    /**
     * 上报时间
     */
    private String create_at;
    /**
     * 游戏版本号
     */
    private Integer version_code;
    /**
     * 应用包名
     */
    private String app_package_name;
    /**
     * 游戏id
     */
    private String game_id;
    /**
     * 来源ip
     */
    private String source_ip;
    /**
     * 上报数据时候的map信息
     */
    private Map<String, Object> datas = new HashMap<>();


    /**
     * No builder method assigns source_ip or server_create_at, so this getter and
     * getServerCreateAt() return null for events built here, and neither key appears in toJson().
     */
    public String getSourceIp() {
        return source_ip;
    }

    public String getServerCreateAt() {
        return server_create_at;
    }

    public String getEventId() {
        return event_id;
    }

    public String getClientId() {
        return client_id;
    }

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

    public String getLinkTrackingId() {
        return link_tracking_id;
    }

    public String getCreateAt() {
        return create_at;
    }

    /**
     * The map holds the same Integer object, so version_code is serialised as a JSON number, not
     * as a string.
     */
    public Integer getVersionCode() {
        return version_code;
    }

    public String getAppPackageName() {
        return app_package_name;
    }

    public String getGameId() {
        return game_id;
    }

    /**
     * Only keys that setters or build() put into datas appear in the output, and the typed fields
     * play no part. Key order is not guaranteed because the source is a HashMap. For example,
     * builder().setUserId("u1").build() gives an object with user_id, event_id, create_at and
     * category.
     */
    @Override
    public String toJson() {
        return new JSONObject(datas).toString();
    }

    /**
     * Each call wraps a new, empty event, so each separate event needs its own builder() call.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The same constant for every instance, including one whose builder never reached build().
     */
    @Override
    public String getCategory() {
        return category;
    }


    /**
     * Setters write straight into the event instead of gathering values first, and they return
     * this, so calls can be chained in any order before build().
     */
    public static class Builder implements IEventBuilder {
        /**
         * This is the one event the builder fills and returns. The builder keeps referencing it
         * after build(), so setters called afterwards still change the returned event.
         */
        private GameLoadSuccessEvent mParams;

        /**
         * Because the constructor is private, builder() is the only way to obtain a Builder.
         */
        private Builder() {
            mParams = new GameLoadSuccessEvent();
        }

        /**
         * 事件id
         */
        public Builder setEventId(String value) {
            // A null argument throws NullPointerException with the message "event_id null" before
            // anything is stored; every setter except setImei1, setImei2 and setOaid follows this
            // pattern. build() later replaces the id set here.
            Objects.requireNonNull(value, "event_id null");
            if (value != null) {
                mParams.event_id = value;
                mParams.datas.put("event_id", value);
            }
            return this;
        }

        /**
         * 设备id
         */
        public Builder setClientId(String value) {
            Objects.requireNonNull(value, "client_id null");
            if (value != null) {
                mParams.client_id = value;
                mParams.datas.put("client_id", value);
            }
            return this;
        }

        /**
         * 用户id
         */
        public Builder setUserId(String value) {
            Objects.requireNonNull(value, "user_id null");
            if (value != null) {
                mParams.user_id = value;
                mParams.datas.put("user_id", value);
            }
            return this;
        }

        /**
         * 素材标识
         */
        public Builder setSource(String value) {
            Objects.requireNonNull(value, "source null");
            if (value != null) {
                mParams.source = value;
                mParams.datas.put("source", value);
            }
            return this;
        }

        /**
         * 安卓唯一id
         */
        public Builder setAndroidId(String value) {
            Objects.requireNonNull(value, "android_id null");
            if (value != null) {
                mParams.android_id = value;
                mParams.datas.put("android_id", value);
            }
            return this;
        }

        /**
         * imei，双卡1
         */
        public Builder setImei1(String value) {
            // Here null is accepted and ignored: the field stays null and no "imei1" key is added,
            // so the JSON omits it. setImei2 and setOaid behave the same way.
            if (value != null) {
                mParams.imei1 = value;
                mParams.datas.put("imei1", value);
            }
            return this;
        }

        /**
         * imei，双卡2
         */
        public Builder setImei2(String value) {
            if (value != null) {
                mParams.imei2 = value;
                mParams.datas.put("imei2", value);
            }
            return this;
        }

        /**
         * 匿名设备id
         */
        public Builder setOaid(String value) {
            if (value != null) {
                mParams.oaid = value;
                mParams.datas.put("oaid", value);
            }
            return this;
        }

        /**
         * 友盟id
         */
        public Builder setUmid(String value) {
            Objects.requireNonNull(value, "umid null");
            if (value != null) {
                mParams.umid = value;
                mParams.datas.put("umid", value);
            }
            return this;
        }

        /**
         * 渠道名
         */
        public Builder setChannelName(String value) {
            Objects.requireNonNull(value, "channel_name null");
            if (value != null) {
                mParams.channel_name = value;
                mParams.datas.put("channel_name", value);
            }
            return this;
        }

        /**
         * 渠道码
         */
        public Builder setChannelCode(String value) {
            Objects.requireNonNull(value, "channel_code null");
            if (value != null) {
                mParams.channel_code = value;
                mParams.datas.put("channel_code", value);
            }
            return this;
        }

        /**
         * ua
         */
        public Builder setUa(String value) {
            Objects.requireNonNull(value, "ua null");
            if (value != null) {
                mParams.ua = value;
                mParams.datas.put("ua", value);
            }
            return this;
        }

        /**
         * 链接检测id
         */
        public Builder setLinkTrackingId(String value) {
            Objects.requireNonNull(value, "link_tracking_id null");
            if (value != null) {
                mParams.link_tracking_id = value;
                mParams.datas.put("link_tracking_id", value);
            }
            return this;
        }

        /**
         * 上报时间
         */
        public Builder setCreateAt(String value) {
            // build() overwrites whatever is set here with DataUtils.now(), in both the field and
            // the map.
            Objects.requireNonNull(value, "create_at null");
            if (value != null) {
                mParams.create_at = value;
                mParams.datas.put("create_at", value);
            }
            return this;
        }

        /**
         * 游戏版本号
         */
        public Builder setVersionCode(Integer version_code) {
            // The parameter has the same name as the field, which is why the assignment targets
            // mParams.version_code explicitly.
            Objects.requireNonNull(version_code, "version_code null");
            if (version_code != null) {
                mParams.version_code = version_code;
                mParams.datas.put("version_code", version_code);
            }
            return this;
        }

        /**
         * 应用包名
         */
        public Builder setAppPackageName(String value) {
            Objects.requireNonNull(value, "app_package_name null");
            if (value != null) {
                mParams.app_package_name = value;
                mParams.datas.put("app_package_name", value);
            }
            return this;
        }

        /**
         * 游戏id
         */
        public Builder setGameId(String value) {
            Objects.requireNonNull(value, "game_id null");
            if (value != null) {
                mParams.game_id = value;
                mParams.datas.put("game_id", value);
            }
            return this;
        }

        /**
         * Calling build() again returns the same object, with a newly generated event id and
         * timestamp each time.
         */
        public GameLoadSuccessEvent build() {
            // The fields are assigned first so that the map puts below copy them, which keeps the
            // getters and the JSON showing the same values.
            mParams.create_at = DataUtils.now();
            mParams.event_id = EventIdUtils.id();
            // These puts overwrite any event_id or create_at entries the setters placed in the
            // map.
            mParams.datas.put("event_id", mParams.event_id);
            mParams.datas.put("create_at", mParams.create_at);
            // Only build() adds this key, so the map has no category entry until build() runs.
            mParams.datas.put("category", "game_load_success");
            // Returns the builder's own instance, not a copy.
            return mParams;
        }
    }
}
