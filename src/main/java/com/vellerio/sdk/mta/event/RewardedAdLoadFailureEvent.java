/*
 * Records the failure to load a rewarded ad as an analytics event whose JSON is built from a
 * key-value map. Callers get a Builder from builder(), chain setters that each store a value
 * twice, in a typed field read back by the getters and in the datas map under its snake_case key,
 * and call build() last. build() stamps event_id from EventIdUtils.id() and create_at from
 * DataUtils.now() and adds the category key, while toJson() serializes only the map. Most setters
 * reject null with a NullPointerException, while imei1, imei2, oaid, message and code treat null
 * as "leave absent".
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

public class RewardedAdLoadFailureEvent implements IEvent {
    /**
     * Each typed field holds the same value the matching setter writes into datas, so a getter and
     * the JSON agree for any key a setter has touched; the getters never read datas.
     */
    private String ad_tracking_id;
    private String ad_unit_id;
    private String android_id;
    private String app_package_name;
    private String channel_code;
    private String channel_name;
    private String client_id;
    /**
     * Together with message, the only data this failure event carries beyond the fields it shares
     * with the start and success events; both stay null unless setCode or setMessage is given a
     * non-null value.
     */
    private Integer code;
    private String create_at;
    private String event_id;
    private String imei1;
    private String imei2;
    private String link_tracking_id;
    private String message;
    private String oaid;
    /**
     * No code in this class assigns server_create_at or source_ip, and no setter puts their keys
     * into datas, so within this class their getters return null and they never appear in toJson()
     * output.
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

    /**
     * Before build() this is whatever setCreateAt stored, or null; after build() it is the
     * DataUtils.now() value, because build() overwrites it unconditionally.
     */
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
     * Same literal that build() writes under the "category" key, so getCategory() and the
     * serialized JSON report the same category.
     */
    private final String category = "rewarded_ad_load_failure";
    /**
     * Sole source of toJson(); a key is present only if a setter or build() put it there, and a
     * later put under the same key replaces the earlier value.
     */
    private Map<String, Object> datas;

    public RewardedAdLoadFailureEvent() {
        this.datas = new HashMap<>();
    }

    /**
     * JSONObject copies the entries of the HashMap, so key order in the output is not fixed; an
     * event that never went through build() serializes without category, event_id or create_at
     * unless their setters were called, and a fresh instance yields "{}".
     */
    @Override
    public String toJson() {
        return new JSONObject(datas).toString();
    }

    /**
     * Each call returns a separate Builder holding its own new event, so builders never share
     * state with one another.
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
         * The one event instance this builder fills; build() hands out this same object rather
         * than a copy, so setters called after build() still change the returned event and its
         * JSON.
         */
        private RewardedAdLoadFailureEvent mParams;

        private Builder() {
            mParams = new RewardedAdLoadFailureEvent();
        }

        /**
         * requireNonNull throws NullPointerException with message "event_id null" before anything
         * is stored; a non-null value lands in the field and in datas, but build() later replaces
         * both with EventIdUtils.id().
         */
        @Override
        public RewardedAdLoadFailureEvent.Builder setEventId(String event_id) {
            Objects.requireNonNull(event_id, "event_id null");
            if (event_id != null) {
                mParams.event_id = event_id;
                mParams.datas.put("event_id", event_id);
            }
            return this;
        }

        @Override
        public RewardedAdLoadFailureEvent.Builder setClientId(String client_id) {
            Objects.requireNonNull(client_id, "client_id null");
            if (client_id != null) {
                mParams.client_id = client_id;
                mParams.datas.put("client_id", client_id);
            }
            return this;
        }

        @Override
        public RewardedAdLoadFailureEvent.Builder setUserId(String user_id) {
            Objects.requireNonNull(user_id, "user_id null");
            if (user_id != null) {
                mParams.user_id = user_id;
                mParams.datas.put("user_id", user_id);
            }
            return this;
        }

        @Override
        public RewardedAdLoadFailureEvent.Builder setSource(String source) {
            Objects.requireNonNull(source, "source null");
            if (source != null) {
                mParams.source = source;
                mParams.datas.put("source", source);
            }
            return this;
        }

        @Override
        public RewardedAdLoadFailureEvent.Builder setAndroidId(String android_id) {
            Objects.requireNonNull(android_id, "android_id null");
            if (android_id != null) {
                mParams.android_id = android_id;
                mParams.datas.put("android_id", android_id);
            }
            return this;
        }

        /**
         * Unlike the required setters, null here is silently ignored: the field keeps its previous
         * value and no "imei1" key is added, so the JSON simply omits it.
         */
        @Override
        public RewardedAdLoadFailureEvent.Builder setImei1(String imei1) {
            if (imei1 != null) {
                mParams.imei1 = imei1;
                mParams.datas.put("imei1", imei1);
            }
            return this;
        }

        @Override
        public RewardedAdLoadFailureEvent.Builder setImei2(String imei2) {
            if (imei2 != null) {
                mParams.imei2 = imei2;
                mParams.datas.put("imei2", imei2);
            }
            return this;
        }

        @Override
        public RewardedAdLoadFailureEvent.Builder setOaid(String oaid) {
            if (oaid != null) {
                mParams.oaid = oaid;
                mParams.datas.put("oaid", oaid);
            }
            return this;
        }

        @Override
        public RewardedAdLoadFailureEvent.Builder setUmid(String umid) {
            Objects.requireNonNull(umid, "umid null");
            if (umid != null) {
                mParams.umid = umid;
                mParams.datas.put("umid", umid);
            }
            return this;
        }

        @Override
        public RewardedAdLoadFailureEvent.Builder setChannelName(String channel_name) {
            Objects.requireNonNull(channel_name, "channel_name null");
            if (channel_name != null) {
                mParams.channel_name = channel_name;
                mParams.datas.put("channel_name", channel_name);
            }
            return this;
        }

        @Override
        public RewardedAdLoadFailureEvent.Builder setChannelCode(String channel_code) {
            Objects.requireNonNull(channel_code, "channel_code null");
            if (channel_code != null) {
                mParams.channel_code = channel_code;
                mParams.datas.put("channel_code", channel_code);
            }
            return this;
        }

        @Override
        public RewardedAdLoadFailureEvent.Builder setUa(String ua) {
            Objects.requireNonNull(ua, "ua null");
            if (ua != null) {
                mParams.ua = ua;
                mParams.datas.put("ua", ua);
            }
            return this;
        }

        @Override
        public RewardedAdLoadFailureEvent.Builder setLinkTrackingId(String link_tracking_id) {
            Objects.requireNonNull(link_tracking_id, "link_tracking_id null");
            if (link_tracking_id != null) {
                mParams.link_tracking_id = link_tracking_id;
                mParams.datas.put("link_tracking_id", link_tracking_id);
            }
            return this;
        }

        /**
         * A value given here only survives until build(), which overwrites both the field and the
         * "create_at" entry with DataUtils.now().
         */
        @Override
        public RewardedAdLoadFailureEvent.Builder setCreateAt(String create_at) {
            Objects.requireNonNull(create_at, "create_at null");
            if (create_at != null) {
                mParams.create_at = create_at;
                mParams.datas.put("create_at", create_at);
            }
            return this;
        }

        /**
         * version_code is stored as an Integer, so in the JSON it is a number, not a string; null
         * throws rather than being skipped.
         */
        @Override
        public RewardedAdLoadFailureEvent.Builder setVersionCode(Integer version_code) {
            Objects.requireNonNull(version_code, "version_code null");
            if (version_code != null) {
                mParams.version_code = version_code;
                mParams.datas.put("version_code", version_code);
            }
            return this;
        }

        public RewardedAdLoadFailureEvent.Builder setAppPackageName(String app_package_name) {
            Objects.requireNonNull(app_package_name, "app_package_name null");
            if (app_package_name != null) {
                mParams.app_package_name = app_package_name;
                mParams.datas.put("app_package_name", app_package_name);
            }
            return this;
        }

        public RewardedAdLoadFailureEvent.Builder setAdUnitId(String ad_unit_id) {
            Objects.requireNonNull(ad_unit_id, "ad_unit_id null");
            if (ad_unit_id != null) {
                mParams.ad_unit_id = ad_unit_id;
                mParams.datas.put("ad_unit_id", ad_unit_id);
            }
            return this;
        }

        public RewardedAdLoadFailureEvent.Builder setAdTrackingId(String ad_tracking_id) {
            Objects.requireNonNull(ad_tracking_id, "ad_tracking_id null");
            if (ad_tracking_id != null) {
                mParams.ad_tracking_id = ad_tracking_id;
                mParams.datas.put("ad_tracking_id", ad_tracking_id);
            }
            return this;
        }

        public RewardedAdLoadFailureEvent.Builder setStartSource(String start_source) {
            Objects.requireNonNull(start_source, "start_source null");
            if (start_source != null) {
                mParams.start_source = start_source;
                mParams.datas.put("start_source", start_source);
            }
            return this;
        }

        public RewardedAdLoadFailureEvent.Builder setTarget(String target) {
            Objects.requireNonNull(target, "target null");
            if (target != null) {
                mParams.target = target;
                mParams.datas.put("target", target);
            }
            return this;
        }

        /**
         * Optional like code: null leaves any earlier message in place and omits the key, while a
         * second non-null call replaces the first value.
         */
        public RewardedAdLoadFailureEvent.Builder setMessage(String message) {
            if (message != null) {
                mParams.message = message;
                mParams.datas.put("message", message);
            }
            return this;
        }

        /**
         * Integer entry, serialized as a JSON number, e.g. setCode(3) yields "code":3 in toJson().
         */
        public RewardedAdLoadFailureEvent.Builder setCode(Integer code) {
            if (code != null) {
                mParams.code = code;
                mParams.datas.put("code", code);
            }
            return this;
        }

        /**
         * Finalizes the event by stamping time and identifier and adding the category key; the
         * time and id are assigned before being copied into datas so the getters and the JSON
         * carry identical values. Calling build() twice on one builder restamps the same instance.
         */
        @Override
        public RewardedAdLoadFailureEvent build() {
            mParams.create_at = DataUtils.now();
            mParams.event_id = EventIdUtils.id();
            mParams.datas.put("event_id", mParams.event_id);
            mParams.datas.put("create_at", mParams.create_at);
            // Written here rather than in the constructor, so only built events carry a "category"
            // key in their JSON.
            mParams.datas.put("category", "rewarded_ad_load_failure");
            return mParams;
        }
    }
}
