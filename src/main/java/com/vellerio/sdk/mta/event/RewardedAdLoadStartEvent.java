/*
 * Records the start of a rewarded ad load as an analytics event whose JSON comes from a key-value
 * map. A Builder obtained from builder() is filled through chained setters, each writing a value
 * both to a typed field, exposed by a getter, and to the datas map under its snake_case name;
 * build() must come last because it sets event_id, create_at and category. toJson() serializes the
 * map alone. Most setters throw NullPointerException on null, while imei1, imei2 and oaid skip
 * null and leave the key out.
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

public class RewardedAdLoadStartEvent implements IEvent {
    /**
     * Typed mirror of the entries in datas: every setter writes a field and its map key together,
     * so the two agree for every key a setter set.
     */
    private String ad_tracking_id;
    private String ad_unit_id;
    private String android_id;
    private String app_package_name;
    private String channel_code;
    private String channel_name;
    private String client_id;
    private String create_at;
    private String event_id;
    private String imei1;
    private String imei2;
    private String link_tracking_id;
    private String oaid;
    /**
     * Nothing in this class writes server_create_at or source_ip into either the field or datas,
     * so their getters return null here and neither key appears in the JSON.
     */
    private String server_create_at;
    private String source;
    private String source_ip;
    private String start_source;
    private String target;
    private String ua;
    private String umid;
    private String user_id;
    private Integer version_code;

    public String getSourceIp() {
        return source_ip;
    }

    public String getServerCreateAt() {
        return server_create_at;
    }

    /**
     * Null until setEventId or build() runs; after build() it is the EventIdUtils.id() value that
     * also sits under "event_id" in datas.
     */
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
     * Matches the literal build() puts under "category", keeping getCategory() and the serialized
     * payload consistent.
     */
    private final String category = "rewarded_ad_load_start";
    /**
     * Only the entries in this map reach toJson(); fields alone are invisible to serialization.
     */
    private Map<String, Object> datas;

    public RewardedAdLoadStartEvent() {
        this.datas = new HashMap<>();
    }

    /**
     * Built from the HashMap, so key order in the JSON string is not guaranteed; before build()
     * there is no "category" key.
     */
    @Override
    public String toJson() {
        return new JSONObject(datas).toString();
    }

    /**
     * Each call starts a fresh event inside a fresh Builder; nothing is shared between builders.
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
         * Owned by this builder and returned as-is by build(), so the built event stays mutable
         * through this builder afterwards.
         */
        private RewardedAdLoadStartEvent mParams;

        private Builder() {
            mParams = new RewardedAdLoadStartEvent();
        }

        /**
         * Null throws NullPointerException("event_id null") before any write; a non-null id is
         * kept only until build(), which overwrites it.
         */
        @Override
        public RewardedAdLoadStartEvent.Builder setEventId(String event_id) {
            Objects.requireNonNull(event_id, "event_id null");
            if (event_id != null) {
                mParams.event_id = event_id;
                mParams.datas.put("event_id", event_id);
            }
            return this;
        }

        @Override
        public RewardedAdLoadStartEvent.Builder setClientId(String client_id) {
            Objects.requireNonNull(client_id, "client_id null");
            if (client_id != null) {
                mParams.client_id = client_id;
                mParams.datas.put("client_id", client_id);
            }
            return this;
        }

        @Override
        public RewardedAdLoadStartEvent.Builder setUserId(String user_id) {
            Objects.requireNonNull(user_id, "user_id null");
            if (user_id != null) {
                mParams.user_id = user_id;
                mParams.datas.put("user_id", user_id);
            }
            return this;
        }

        @Override
        public RewardedAdLoadStartEvent.Builder setSource(String source) {
            Objects.requireNonNull(source, "source null");
            if (source != null) {
                mParams.source = source;
                mParams.datas.put("source", source);
            }
            return this;
        }

        @Override
        public RewardedAdLoadStartEvent.Builder setAndroidId(String android_id) {
            Objects.requireNonNull(android_id, "android_id null");
            if (android_id != null) {
                mParams.android_id = android_id;
                mParams.datas.put("android_id", android_id);
            }
            return this;
        }

        /**
         * Null is tolerated: no exception, no "imei1" key, and any earlier value is kept; setImei2
         * and setOaid behave the same way.
         */
        @Override
        public RewardedAdLoadStartEvent.Builder setImei1(String imei1) {
            if (imei1 != null) {
                mParams.imei1 = imei1;
                mParams.datas.put("imei1", imei1);
            }
            return this;
        }

        @Override
        public RewardedAdLoadStartEvent.Builder setImei2(String imei2) {
            if (imei2 != null) {
                mParams.imei2 = imei2;
                mParams.datas.put("imei2", imei2);
            }
            return this;
        }

        @Override
        public RewardedAdLoadStartEvent.Builder setOaid(String oaid) {
            if (oaid != null) {
                mParams.oaid = oaid;
                mParams.datas.put("oaid", oaid);
            }
            return this;
        }

        /**
         * Required like most setters: null throws NullPointerException with message "umid null"
         * and nothing is written.
         */
        @Override
        public RewardedAdLoadStartEvent.Builder setUmid(String umid) {
            Objects.requireNonNull(umid, "umid null");
            if (umid != null) {
                mParams.umid = umid;
                mParams.datas.put("umid", umid);
            }
            return this;
        }

        @Override
        public RewardedAdLoadStartEvent.Builder setChannelName(String channel_name) {
            Objects.requireNonNull(channel_name, "channel_name null");
            if (channel_name != null) {
                mParams.channel_name = channel_name;
                mParams.datas.put("channel_name", channel_name);
            }
            return this;
        }

        @Override
        public RewardedAdLoadStartEvent.Builder setChannelCode(String channel_code) {
            Objects.requireNonNull(channel_code, "channel_code null");
            if (channel_code != null) {
                mParams.channel_code = channel_code;
                mParams.datas.put("channel_code", channel_code);
            }
            return this;
        }

        @Override
        public RewardedAdLoadStartEvent.Builder setUa(String ua) {
            Objects.requireNonNull(ua, "ua null");
            if (ua != null) {
                mParams.ua = ua;
                mParams.datas.put("ua", ua);
            }
            return this;
        }

        @Override
        public RewardedAdLoadStartEvent.Builder setLinkTrackingId(String link_tracking_id) {
            Objects.requireNonNull(link_tracking_id, "link_tracking_id null");
            if (link_tracking_id != null) {
                mParams.link_tracking_id = link_tracking_id;
                mParams.datas.put("link_tracking_id", link_tracking_id);
            }
            return this;
        }

        /**
         * build() replaces whatever is stored here with DataUtils.now(), so this value never
         * reaches a built event's JSON.
         */
        @Override
        public RewardedAdLoadStartEvent.Builder setCreateAt(String create_at) {
            Objects.requireNonNull(create_at, "create_at null");
            if (create_at != null) {
                mParams.create_at = create_at;
                mParams.datas.put("create_at", create_at);
            }
            return this;
        }

        /**
         * Stored as Integer, so it serializes as a JSON number; e.g. setVersionCode(12) gives
         * "version_code":12.
         */
        @Override
        public RewardedAdLoadStartEvent.Builder setVersionCode(Integer version_code) {
            Objects.requireNonNull(version_code, "version_code null");
            if (version_code != null) {
                mParams.version_code = version_code;
                mParams.datas.put("version_code", version_code);
            }
            return this;
        }

        public RewardedAdLoadStartEvent.Builder setAppPackageName(String app_package_name) {
            Objects.requireNonNull(app_package_name, "app_package_name null");
            if (app_package_name != null) {
                mParams.app_package_name = app_package_name;
                mParams.datas.put("app_package_name", app_package_name);
            }
            return this;
        }

        public RewardedAdLoadStartEvent.Builder setAdUnitId(String ad_unit_id) {
            Objects.requireNonNull(ad_unit_id, "ad_unit_id null");
            if (ad_unit_id != null) {
                mParams.ad_unit_id = ad_unit_id;
                mParams.datas.put("ad_unit_id", ad_unit_id);
            }
            return this;
        }

        public RewardedAdLoadStartEvent.Builder setAdTrackingId(String ad_tracking_id) {
            Objects.requireNonNull(ad_tracking_id, "ad_tracking_id null");
            if (ad_tracking_id != null) {
                mParams.ad_tracking_id = ad_tracking_id;
                mParams.datas.put("ad_tracking_id", ad_tracking_id);
            }
            return this;
        }

        public RewardedAdLoadStartEvent.Builder setStartSource(String start_source) {
            Objects.requireNonNull(start_source, "start_source null");
            if (start_source != null) {
                mParams.start_source = start_source;
                mParams.datas.put("start_source", start_source);
            }
            return this;
        }

        public RewardedAdLoadStartEvent.Builder setTarget(String target) {
            Objects.requireNonNull(target, "target null");
            if (target != null) {
                mParams.target = target;
                mParams.datas.put("target", target);
            }
            return this;
        }

        /**
         * Stamps create_at and event_id into the fields first, then copies those same values into
         * datas together with the category, so getters and JSON cannot disagree. A repeated call
         * restamps the same instance with new values.
         */
        @Override
        public RewardedAdLoadStartEvent build() {
            mParams.create_at = DataUtils.now();
            mParams.event_id = EventIdUtils.id();
            mParams.datas.put("event_id", mParams.event_id);
            mParams.datas.put("create_at", mParams.create_at);
            // Added only at build time, so an unbuilt event's JSON lacks a category.
            mParams.datas.put("category", "rewarded_ad_load_start");
            return mParams;
        }
    }
}
