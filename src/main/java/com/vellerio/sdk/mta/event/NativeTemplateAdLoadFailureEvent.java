/*
 * Models the analytics event recorded when loading a native template ad fails, and assembles it
 * through a nested builder. Every builder setter stores its value twice: in a private field read
 * by the getters, and in the datas map that toJson turns into a JSON object. Besides the shared
 * device, channel and ad fields, it carries an optional error message and code, both of which are
 * skipped when null. build() must come last. It generates the event id and creation time, adds the
 * constant category, and returns the very instance the setters filled.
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
 * 拉取原生模板广告失败事件
 */
public class NativeTemplateAdLoadFailureEvent implements IEvent {

    /**
     * source_ip is never assigned by any constructor or setter here, so this returns null and the
     * JSON never carries that key.
     */
    public String getSourceIp() {
        return this.source_ip;
    }

    /**
     * server_create_at is likewise never assigned here, so this always returns null.
     */
    public String getServerCreateAt() {
        return this.server_create_at;
    }

    /**
     * Once build() has run, this is the id from EventIdUtils.id(), because build() overwrites
     * whatever setEventId stored.
     */
    @Override
    public String getEventId() {
        return this.event_id;
    }

    @Override
    public String getClientId() {
        return this.client_id;
    }

    @Override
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

    @Override
    public String getLinkTrackingId() {
        return this.link_tracking_id;
    }

    /**
     * Once build() has run, this is the DataUtils.now() value captured in build(), not any value
     * given to setCreateAt.
     */
    @Override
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

    /**
     * Null unless setMessage was called with a non-null value; a null argument leaves the field
     * untouched.
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * Null unless setCode received a non-null Integer.
     */
    public Integer getCode() {
        return this.code;
    }

    /**
     * Builds the JSON from the datas map alone, so only keys put by setters or by build() appear.
     * For example, setCode(3) and setMessage("timeout") followed by build() give code, message,
     * event_id, create_at and category, with code written as the number 3.
     */
    @Override
    public String toJson() {
        return new JSONObject(datas).toString();
    }

    /**
     * Constant category name written into the map by build() and returned by getCategory.
     */
    private final String category = "native_template_ad_load_failure";
    private String event_id;
    private String client_id;
    private String user_id;
    private String source;
    private String android_id;
    private String imei1;
    private String imei2;
    private String oaid;
    private String umid;
    private String channel_name;
    private String channel_code;
    private String ua;
    private String link_tracking_id;
    private String create_at;
    private String server_create_at;
    private String source_ip;
    private Integer version_code;
    private String app_package_name;
    private String ad_unit_id;
    private String ad_tracking_id;
    private String start_source;
    private String target;
    private String message;
    private Integer code;
    /**
     * Holds exactly what toJson serializes; each setter adds or replaces one key, and build() adds
     * three more.
     */
    private Map<String, Object> datas;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Public, so instances can also be created directly. The map then starts empty and stays empty
     * unless a builder fills it, giving toJson output of {}.
     */
    public NativeTemplateAdLoadFailureEvent() {
        this.datas = new HashMap<>();
    }

    /**
     * Wraps one event instance created in the constructor and mutates it through chained setters
     * that return this.
     */
    public static class Builder implements IEventBuilder {
        private NativeTemplateAdLoadFailureEvent mParams;

        private Builder() {
            mParams = new NativeTemplateAdLoadFailureEvent();
        }

        @Override
        public Builder setEventId(String event_id) {
            // Objects.requireNonNull throws NullPointerException carrying "event_id null" before
            // anything is stored. Every setter that begins with such a call rejects null the same
            // way.
            Objects.requireNonNull(event_id, "event_id null");
            if (event_id != null) {
                mParams.event_id = event_id;
                mParams.datas.put("event_id", event_id);
            }
            return this;
        }


        @Override
        public Builder setClientId(String client_id) {
            Objects.requireNonNull(client_id, "client_id null");
            if (client_id != null) {
                // Writing the field and the map entry together keeps the getter and the JSON in
                // agreement. Repeated calls overwrite both, so the last value wins.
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
            // imei1, imei2 and oaid tolerate null. The call is then a no-op, so the key stays
            // absent, or keeps its earlier value, in the JSON.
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

        @Override
        public Builder setCreateAt(String create_at) {
            Objects.requireNonNull(create_at, "create_at null");
            // Stored now, but build() replaces both this field and the create_at map entry with
            // DataUtils.now().
            if (create_at != null) {
                mParams.create_at = create_at;
                mParams.datas.put("create_at", create_at);
            }
            return this;
        }

        @Override
        public Builder setVersionCode(Integer version_code) {
            // Kept as an Integer, so it appears in the JSON as a number rather than a string.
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

        public Builder setTarget(String target) {
            Objects.requireNonNull(target, "target null");
            if (target != null) {
                mParams.target = target;
                mParams.datas.put("target", target);
            }
            return this;
        }

        /**
         * Optional, unlike most setters: a null message is ignored instead of throwing, so a
         * failure event can be sent without one.
         */
        public Builder setMessage(String message) {
            if (message != null) {
                mParams.message = message;
                mParams.datas.put("message", message);
            }
            return this;
        }

        /**
         * Also optional. A null code is ignored, while a non-null one is stored as a JSON number,
         * e.g. 3 becomes "code":3.
         */
        public Builder setCode(Integer code) {
            if (code != null) {
                mParams.code = code;
                mParams.datas.put("code", code);
            }
            return this;
        }

        @Override
        public NativeTemplateAdLoadFailureEvent build() {
            // Generates the creation time and id on each call, discarding values from setCreateAt
            // and setEventId. A second build() re-stamps the same object.
            mParams.create_at = DataUtils.now();
            mParams.event_id = EventIdUtils.id();
            // Running after the setters means these puts replace any event_id or create_at entries
            // the setters made.
            mParams.datas.put("event_id", mParams.event_id);
            mParams.datas.put("create_at", mParams.create_at);
            // Category enters the map only here, so a directly constructed event has no category
            // key in its JSON.
            mParams.datas.put("category", mParams.getCategory());
            // Hands back the builder's own instance, so later setter calls on the builder still
            // change this event.
            return mParams;
        }
    }

    @Override
    public String getCategory() {
        return this.category;
    }
}
