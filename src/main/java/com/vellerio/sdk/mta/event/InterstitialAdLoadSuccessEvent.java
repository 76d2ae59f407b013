/*
 * Builds and serializes one analytics event whose category is "interstitial_ad_load_success". The
 * nested Builder is the only way to fill it in. Each setter writes its value both into a private
 * field and, under the same snake_case key, into the datas map. build() then adds event_id,
 * create_at and category to that map and returns the same instance. The getters read the fields,
 * but toJson reads only datas, so the JSON holds exactly the keys that setters and build() placed
 * there. Call build() last, because it overwrites any event id or creation time set before it.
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

public class InterstitialAdLoadSuccessEvent implements IEvent {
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
     * source_ip and server_create_at have no Builder setter and are never put into datas. So
     * getSourceIp and getServerCreateAt return null for events made here, and toJson never
     * includes these keys.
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
    /**
     * Fixed for this class. build() writes the same literal into datas under "category", so the
     * value from getCategory and the one in the JSON agree only while both literals match.
     */
    private final String category = "interstitial_ad_load_success";
    /**
     * The single source for toJson. As a HashMap it keeps no key order, and calling a setter again
     * replaces the earlier value under that key rather than adding a second entry.
     */
    private Map<String, Object> datas = new HashMap();

    /**
     * An event created directly rather than through builder() has an empty datas map. Its toJson
     * returns "{}" and every getter returns null.
     */
    public InterstitialAdLoadSuccessEvent() {
    }

    public String getSourceIp() {
        return this.source_ip;
    }

    public String getServerCreateAt() {
        return this.server_create_at;
    }

    @Override // com.vellerio.sdk.mta.event.common.IEvent
    public String getEventId() {
        return this.event_id;
    }

    @Override // com.vellerio.sdk.mta.event.common.IEvent
    public String getClientId() {
        return this.client_id;
    }

    @Override // com.vellerio.sdk.mta.event.common.IEvent
    public String getUserId() {
        return this.user_id;
    }

    public String getSource() {
        return this.source;
    }

    public String getAndroidId() {
        return this.android_id;
    }

    public String getImei1() {
        return this.imei1;
    }

    public String getImei2() {
        return this.imei2;
    }

    public String getOaid() {
        return this.oaid;
    }

    public String getUmid() {
        return this.umid;
    }

    public String getChannelName() {
        return this.channel_name;
    }

    public String getChannelCode() {
        return this.channel_code;
    }

    public String getUa() {
        return this.ua;
    }

    @Override // com.vellerio.sdk.mta.event.common.IEvent
    public String getLinkTrackingId() {
        return this.link_tracking_id;
    }

    @Override // com.vellerio.sdk.mta.event.common.IEvent
    public String getCreateAt() {
        return this.create_at;
    }

    public Integer getVersionCode() {
        return this.version_code;
    }

    public String getAppPackageName() {
        return this.app_package_name;
    }

    public String getAdUnitId() {
        return this.ad_unit_id;
    }

    public String getAdTrackingId() {
        return this.ad_tracking_id;
    }

    public String getStartSource() {
        return this.start_source;
    }

    public String getTarget() {
        return this.target;
    }

    @Override // com.vellerio.sdk.mta.event.common.IEvent
    public String toJson() {
        // Serializes the map, not the fields. For example, setUserId("u1"), setVersionCode(7) and
        // then build() give user_id "u1", version_code as the number 7, plus event_id, create_at
        // and category. Keys that were never set are absent rather than written as null.
        return new JSONObject(this.datas).toString();
    }

    /**
     * The Builder constructor is private, so this is how callers start an event; each call gives a
     * new, empty event.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override // com.vellerio.sdk.mta.event.common.IEvent
    public String getCategory() {
        return this.category;
    }

    public static class Builder implements IEventBuilder {
        /**
         * build() hands out this same object rather than a copy, so setter calls made on the
         * Builder after build() still change the event already returned.
         */
        private InterstitialAdLoadSuccessEvent mParams;

        private Builder() {
            this.mParams = new InterstitialAdLoadSuccessEvent();
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public Builder setEventId(String event_id) {
            // A null argument throws NullPointerException with the message "event_id null" before
            // anything is stored. A value that does get stored is replaced later by build(), which
            // generates its own id.
            Objects.requireNonNull(event_id, "event_id null");
            if (event_id != null) {
                this.mParams.event_id = event_id;
                this.mParams.datas.put("event_id", event_id);
            }
            return this;
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public Builder setClientId(String client_id) {
            // Null is rejected the same way, with the message naming the key; every setter here
            // follows this pattern except setImei1, setImei2 and setOaid.
            Objects.requireNonNull(client_id, "client_id null");
            if (client_id != null) {
                this.mParams.client_id = client_id;
                this.mParams.datas.put("client_id", client_id);
            }
            return this;
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public Builder setUserId(String user_id) {
            Objects.requireNonNull(user_id, "user_id null");
            if (user_id != null) {
                this.mParams.user_id = user_id;
                this.mParams.datas.put("user_id", user_id);
            }
            return this;
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public Builder setSource(String source) {
            Objects.requireNonNull(source, "source null");
            if (source != null) {
                this.mParams.source = source;
                this.mParams.datas.put("source", source);
            }
            return this;
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public Builder setAndroidId(String android_id) {
            Objects.requireNonNull(android_id, "android_id null");
            if (android_id != null) {
                this.mParams.android_id = android_id;
                this.mParams.datas.put("android_id", android_id);
            }
            return this;
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public Builder setImei1(String imei1) {
            // Null does not throw here: nothing is stored, so the field keeps any earlier value
            // and no imei1 key is added to datas. For example, setImei1("x") followed by
            // setImei1(null) still serializes "x".
            if (imei1 != null) {
                this.mParams.imei1 = imei1;
                this.mParams.datas.put("imei1", imei1);
            }
            return this;
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public Builder setImei2(String imei2) {
            // Same null handling as setImei1: null is ignored rather than rejected.
            if (imei2 != null) {
                this.mParams.imei2 = imei2;
                this.mParams.datas.put("imei2", imei2);
            }
            return this;
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public Builder setOaid(String oaid) {
            // Same null handling as setImei1, so oaid may be missing from the JSON without any
            // error.
            if (oaid != null) {
                this.mParams.oaid = oaid;
                this.mParams.datas.put("oaid", oaid);
            }
            return this;
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public Builder setUmid(String umid) {
            Objects.requireNonNull(umid, "umid null");
            if (umid != null) {
                this.mParams.umid = umid;
                this.mParams.datas.put("umid", umid);
            }
            return this;
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public Builder setChannelName(String channel_name) {
            Objects.requireNonNull(channel_name, "channel_name null");
            if (channel_name != null) {
                this.mParams.channel_name = channel_name;
                this.mParams.datas.put("channel_name", channel_name);
            }
            return this;
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public Builder setChannelCode(String channel_code) {
            Objects.requireNonNull(channel_code, "channel_code null");
            if (channel_code != null) {
                this.mParams.channel_code = channel_code;
                this.mParams.datas.put("channel_code", channel_code);
            }
            return this;
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public Builder setUa(String ua) {
            Objects.requireNonNull(ua, "ua null");
            if (ua != null) {
                this.mParams.ua = ua;
                this.mParams.datas.put("ua", ua);
            }
            return this;
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public Builder setLinkTrackingId(String link_tracking_id) {
            Objects.requireNonNull(link_tracking_id, "link_tracking_id null");
            if (link_tracking_id != null) {
                this.mParams.link_tracking_id = link_tracking_id;
                this.mParams.datas.put("link_tracking_id", link_tracking_id);
            }
            return this;
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public Builder setCreateAt(String create_at) {
            // The value reaches both the field and datas, but build() replaces both with
            // DataUtils.now(). It therefore only shows through getCreateAt before build() is
            // called.
            Objects.requireNonNull(create_at, "create_at null");
            if (create_at != null) {
                this.mParams.create_at = create_at;
                this.mParams.datas.put("create_at", create_at);
            }
            return this;
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public Builder setVersionCode(Integer version_code) {
            // Stored as an Integer, so toJson emits it as a JSON number, 42 rather than "42".
            Objects.requireNonNull(version_code, "version_code null");
            if (version_code != null) {
                this.mParams.version_code = version_code;
                this.mParams.datas.put("version_code", version_code);
            }
            return this;
        }

        public Builder setAppPackageName(String app_package_name) {
            Objects.requireNonNull(app_package_name, "app_package_name null");
            if (app_package_name != null) {
                this.mParams.app_package_name = app_package_name;
                this.mParams.datas.put("app_package_name", app_package_name);
            }
            return this;
        }

        /**
         * The ad fields follow the common rule: null throws with the field name in the message,
         * otherwise the field and its map key are set together.
         */
        public Builder setAdUnitId(String ad_unit_id) {
            Objects.requireNonNull(ad_unit_id, "ad_unit_id null");
            if (ad_unit_id != null) {
                this.mParams.ad_unit_id = ad_unit_id;
                this.mParams.datas.put("ad_unit_id", ad_unit_id);
            }
            return this;
        }

        public Builder setAdTrackingId(String ad_tracking_id) {
            Objects.requireNonNull(ad_tracking_id, "ad_tracking_id null");
            if (ad_tracking_id != null) {
                this.mParams.ad_tracking_id = ad_tracking_id;
                this.mParams.datas.put("ad_tracking_id", ad_tracking_id);
            }
            return this;
        }

        public Builder setStartSource(String start_source) {
            Objects.requireNonNull(start_source, "start_source null");
            if (start_source != null) {
                this.mParams.start_source = start_source;
                this.mParams.datas.put("start_source", start_source);
            }
            return this;
        }

        public Builder setTarget(String target) {
            Objects.requireNonNull(target, "target null");
            if (target != null) {
                this.mParams.target = target;
                this.mParams.datas.put("target", target);
            }
            return this;
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public InterstitialAdLoadSuccessEvent build() {
            // Fresh values are generated into the fields first and then copied into datas, so
            // getEventId/getCreateAt and the JSON agree. Calling build() a second time returns the
            // same object with a newer id and time.
            this.mParams.create_at = DataUtils.now();
            this.mParams.event_id = EventIdUtils.id();
            this.mParams.datas.put("event_id", this.mParams.event_id);
            this.mParams.datas.put("create_at", this.mParams.create_at);
            // Only build() puts category into datas, so an event serialized without going through
            // build() has no category key.
            this.mParams.datas.put("category", "interstitial_ad_load_success");
            return this.mParams;
        }
    }
}
