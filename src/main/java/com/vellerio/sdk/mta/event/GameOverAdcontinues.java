/*
 * Builds the game-over-with-ad-continue analytics record. It has the same fields and builder flow
 * as GameOver and differs only in its category string. builder() creates a Builder that owns one
 * event, and each setter writes a typed field and the map entry of the same snake_case name.
 * build() stamps a generated event id and the current time, adds "game_over_adcontinues" as the
 * category and returns that same event. toJson() serialises the map, while the getters read the
 * fields, so the two views agree only on values set through the builder.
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
 * Creating one with new GameOverAdcontinues() leaves the map empty, so toJson() returns "{}".
 */
public class GameOverAdcontinues implements IEvent {
    /**
     * build() writes this same string into the map under "category", and the two must be kept
     * identical.
     */
    private final String category = "game_over_adcontinues";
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
     * 闯关关卡
     */
    private Integer level;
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
     * No setter exists for source_ip or server_create_at, so built events return null here and
     * from getServerCreateAt(), and their JSON has neither key.
     */
    public String getSourceIp() {
        return source_ip;
    }

    /**
     * Always null on events produced by the builder, since no builder method assigns this field.
     */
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
     * Null if setVersionCode was not called, since Integer fields default to null.
     */
    public Integer getVersionCode() {
        return version_code;
    }

    public String getAppPackageName() {
        return app_package_name;
    }

    /**
     * Holds whatever setLevel stored, with no range check. It is null when setLevel was skipped,
     * and the "level" key is then missing from the JSON.
     */
    public Integer getLevel() {
        return level;
    }

    public String getGameId() {
        return game_id;
    }

    /**
     * Only datas is serialised, and key order is not guaranteed. For example,
     * builder().setGameId("g1").setLevel(2).build() produces game_id "g1", level 2, a generated
     * event_id and create_at, and category "game_over_adcontinues".
     */
    @Override
    public String toJson() {
        return new JSONObject(datas).toString();
    }

    /**
     * Each call starts from a fresh event with an empty map.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the constant field, which does not depend on build() having run.
     */
    @Override
    public String getCategory() {
        return category;
    }


    /**
     * Setters change the event in place and return this for chaining. A repeated setter call
     * overwrites the previous field and map value.
     */
    public static class Builder implements IEventBuilder {
        /**
         * This instance is also the return value of build(). The builder keeps referencing it, so
         * setters called after build() alter the returned event.
         */
        private GameOverAdcontinues mParams;

        /**
         * The constructor is private, so builder() is the only way to get a builder.
         */
        private Builder() {
            mParams = new GameOverAdcontinues();
        }

        /**
         * 事件id
         */
        public Builder setEventId(String value) {
            // A null value throws NullPointerException("event_id null") before any assignment. The
            // id stored here is replaced in build().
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
            // Null is tolerated here: the call changes nothing, and "imei1" stays out of the map
            // and the JSON.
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
            // Same null handling as setImei1: a null leaves "imei2" absent.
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
            // Null is ignored, so "oaid" is only serialised when a non-null value was supplied.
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
            // This value does not survive build(), which sets create_at to DataUtils.now() in both
            // the field and the map.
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
            // The assignment goes through mParams because the parameter has the same name as the
            // field.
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
         * 闯关关卡
         */
        public Builder setLevel(Integer level) {
            // Null throws NullPointerException("level null"). Any other Integer, including zero or
            // a negative number, is stored and serialised as a JSON number.
            Objects.requireNonNull(level, "level null");
            if (level != null) {
                mParams.level = level;
                mParams.datas.put("level", level);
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
         * Calling build() again reuses the same object and gives it a new id and timestamp.
         */
        public GameOverAdcontinues build() {
            // Assigned before the map puts below, so the getters and the JSON carry identical
            // values.
            mParams.create_at = DataUtils.now();
            // EventIdUtils.id() runs on every build() call, so an id passed to setEventId is
            // discarded.
            mParams.event_id = EventIdUtils.id();
            // These puts overwrite any earlier event_id or create_at map entries written by
            // setters.
            mParams.datas.put("event_id", mParams.event_id);
            mParams.datas.put("create_at", mParams.create_at);
            // The "category" key is added only here, so it is missing from the map until build()
            // runs.
            mParams.datas.put("category", "game_over_adcontinues");
            // Returns the instance the builder still holds, not a copy.
            return mParams;
        }
    }
}
