/*
 * Describes one analytics event of category "interstitial_ad_show", assembled by its nested
 * Builder. The Builder owns one event instance and mirrors every accepted setter value into a
 * matching field and into the datas map under the field's own name. build() finishes the map with
 * a generated event_id, the current create_at and the category, and returns that instance. Reads
 * go two ways: getters return the fields, while toJson serializes datas alone. Setters may come in
 * any order, but build() must come last, or its generated id and time replace any values set after
 * it only in part.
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

public class InterstitialAdShowEvent implements IEvent {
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
     * Neither field has a setter in the Builder, and neither is written into datas. Built events
     * therefore return null from these getters, and the JSON has no such keys.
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
     * build() writes the same literal into datas, so getCategory and the serialized category match
     * only while these two strings are identical.
     */
    private final String category = "interstitial_ad_show";
    /**
     * What toJson prints. HashMap gives no fixed key order, and a repeated put under the same key
     * keeps only the latest value.
     */
    private Map<String, Object> datas = new HashMap();

    /**
     * Creating an event directly bypasses the Builder: datas stays empty, toJson yields "{}", and
     * all getters return null.
     */
    public InterstitialAdShowEvent() {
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
        // Builds the JSON from datas only. For example, setAdUnitId("u") then build() gives
        // ad_unit_id "u" plus event_id, create_at and category. A field set without its map key
        // would not appear.
        return new JSONObject(this.datas).toString();
    }

    /**
     * Entry point for callers, since the Builder constructor is private; every call starts from a
     * new event.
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
         * The event under construction. build() returns this instance itself, so the Builder and
         * the caller share it, and later setter calls keep mutating the returned event.
         */
        private InterstitialAdShowEvent mParams;

        private Builder() {
            this.mParams = new InterstitialAdShowEvent();
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public Builder setEventId(String event_id) {
            // null fails fast with NullPointerException("event_id null"), leaving the event
            // unchanged. An accepted id is later discarded, because build() always assigns
            // EventIdUtils.id().
            Objects.requireNonNull(event_id, "event_id null");
            if (event_id != null) {
                this.mParams.event_id = event_id;
                this.mParams.datas.put("event_id", event_id);
            }
            return this;
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public Builder setClientId(String client_id) {
            Objects.requireNonNull(client_id, "client_id null");
            if (client_id != null) {
                this.mParams.client_id = client_id;
                this.mParams.datas.put("client_id", client_id);
            }
            return this;
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public Builder setUserId(String user_id) {
            // Setters that use requireNonNull put the key name in the exception message, which
            // identifies which argument was null.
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
            // No requireNonNull here: a null imei1 is silently skipped, so the key stays absent or
            // keeps its earlier value.
            if (imei1 != null) {
                this.mParams.imei1 = imei1;
                this.mParams.datas.put("imei1", imei1);
            }
            return this;
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public Builder setImei2(String imei2) {
            // Skips null the same way as setImei1.
            if (imei2 != null) {
                this.mParams.imei2 = imei2;
                this.mParams.datas.put("imei2", imei2);
            }
            return this;
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public Builder setOaid(String oaid) {
            // Also skips null, so oaid is optional in the output without raising an error.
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
            // Overwritten by build() with DataUtils.now(), so this value survives only until
            // build() runs.
            Objects.requireNonNull(create_at, "create_at null");
            if (create_at != null) {
                this.mParams.create_at = create_at;
                this.mParams.datas.put("create_at", create_at);
            }
            return this;
        }

        @Override // com.vellerio.sdk.mta.event.common.IEventBuilder
        public Builder setVersionCode(Integer version_code) {
            // Kept as an Integer, so the JSON value is a number, e.g. 12, not the string "12".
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

        public Builder setAdUnitId(String ad_unit_id) {
            Objects.requireNonNull(ad_unit_id, "ad_unit_id null");
            if (ad_unit_id != null) {
                this.mParams.ad_unit_id = ad_unit_id;
                this.mParams.datas.put("ad_unit_id", ad_unit_id);
            }
            return this;
        }

        /**
         * The ad setters throw on null like the common ones; an accepted value goes into both the
         * field and datas, keeping getters and JSON consistent.
         */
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
        public InterstitialAdShowEvent build() {
            // Time and id are assigned to the fields before being copied into datas, so both views
            // hold the same generated values. A second build() call regenerates them on the same
            // object.
            this.mParams.create_at = DataUtils.now();
            this.mParams.event_id = EventIdUtils.id();
            this.mParams.datas.put("event_id", this.mParams.event_id);
            this.mParams.datas.put("create_at", this.mParams.create_at);
            // Category is added only at this step, so toJson on an event that never went through
            // build() lacks it.
            this.mParams.datas.put("category", "interstitial_ad_show");
            return this.mParams;
        }
    }
}
