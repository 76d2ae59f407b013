/*
 * Records one skip of a splash ad as string and integer attributes, and renders them as a JSON
 * object. Callers get a Builder from builder(), chain setters, then call build(). Each setter
 * writes its value twice: to a private field that the getters read back, and to the datas map,
 * which is all that toJson() serializes. build() stamps a new event id and creation time over
 * anything set earlier and adds the fixed category. The builder hands out the very object it has
 * been filling, so later setter calls still change that event.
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

public class SplashAdSkipEvent implements IEvent {

    /**
     * Each field stays null until its setter, or build() for event_id and create_at, assigns it;
     * the getters return the fields as they stand and play no part in toJson().
     */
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
    /**
     * Integer rather than int, so an unset value reads as null instead of 0; in the JSON it is
     * written as a bare number, e.g. setVersionCode(120) gives "version_code":120 without quotes.
     */
    private Integer version_code;
    private String app_package_name;
    private String ad_unit_id;
    private String ad_tracking_id;
    private String start_source;
    private String target;
    private Integer code;
    private String message;
    /**
     * The same value for every instance; getCategory() returns it even before build(), but it
     * reaches the JSON only through build().
     */
    private final String category = "splash_ad_skip";
    /**
     * Keys are the snake_case field names. An instance made with the public constructor and no
     * builder keeps this map empty, so its toJson() returns {}.
     */
    private Map<String, Object> datas = new HashMap<>();

    public SplashAdSkipEvent() {
    }

    @Override
    public String getEventId() {
        // Returns null until setEventId or build() has run on the builder that owns this instance.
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

    public String getServerCreateAt() {
        return server_create_at;
    }

    public String getSourceIp() {
        return source_ip;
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

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }


    @Override
    public String toJson() {
        // JSONObject(Map) takes the map's entries as its keys and values, so only attributes
        // passed through a setter or build() appear; a setter called twice leaves only its last
        // value.
        JSONObject data = new JSONObject(datas);
        return data.toString();
    }

    /**
     * 事件集合Builder
     */
    public static Builder builder() {
        // Each call makes a fresh Builder around a fresh event, so two builders never share
        // attributes.
        return new Builder();
    }

    @Override
    public String getCategory() {
        return this.category;
    }

    public static class Builder implements IEventBuilder {
        /**
         * The event being filled. build() returns this same object rather than a copy, so setters
         * called after build() alter the returned event, and a second build() gives it a new id
         * and time.
         */
        private SplashAdSkipEvent mParams;

        private Builder() {
            mParams = new SplashAdSkipEvent();
        }


        public Builder setEventId(String event_id) {
            // requireNonNull throws NullPointerException with the message "event_id null", so a
            // null stops the chain before anything is stored; any id set here is replaced when
            // build() runs.
            Objects.requireNonNull(event_id, "event_id null");
            if(event_id != null) {
                mParams.event_id = event_id;
                mParams.datas.put("event_id", event_id);
            }

            return this;
        }

        public Builder setClientId(String client_id) {
            Objects.requireNonNull(client_id, "client_id null");
            if(client_id != null) {
                mParams.client_id = client_id;
                mParams.datas.put("client_id", client_id);
            }

            return this;
        }

        public Builder setUserId(String user_id) {
            Objects.requireNonNull(user_id, "user_id null");
            if(user_id != null) {
                mParams.user_id = user_id;
                mParams.datas.put("user_id", user_id);
            }

            return this;
        }

        public Builder setSource(String source) {
            Objects.requireNonNull(source, "source null");
            if(source != null) {
                mParams.source = source;
                mParams.datas.put("source", source);
            }

            return this;
        }

        public Builder setAndroidId(String android_id) {
            Objects.requireNonNull(android_id, "android_id null");
            if(android_id != null) {
                mParams.android_id = android_id;
                mParams.datas.put("android_id", android_id);
            }

            return this;
        }

        public Builder setImei1(String imei1) {
            // imei1, imei2, oaid and code are optional: a null is ignored without error and leaves
            // both field and key unset, so the JSON then has no imei1 key at all.
            if(imei1 != null) {
                mParams.imei1 = imei1;
                mParams.datas.put("imei1", imei1);
            }

            return this;
        }

        public Builder setImei2(String imei2) {
            if(imei2 != null) {
                mParams.imei2 = imei2;
                mParams.datas.put("imei2", imei2);
            }

            return this;
        }

        public Builder setOaid(String oaid) {
            if(oaid != null) {
                mParams.oaid = oaid;
                mParams.datas.put("oaid", oaid);
            }

            return this;
        }

        public Builder setUmid(String umid) {
            // Like most setters here, a null argument throws NullPointerException naming the key
            // ("umid null"), and nothing is stored.
            Objects.requireNonNull(umid, "umid null");
            if(umid != null) {
                mParams.umid = umid;
                mParams.datas.put("umid", umid);
            }

            return this;
        }

        public Builder setChannelName(String channel_name) {
            Objects.requireNonNull(channel_name, "channel_name null");
            if(channel_name != null) {
                mParams.channel_name = channel_name;
                mParams.datas.put("channel_name", channel_name);
            }

            return this;
        }

        public Builder setChannelCode(String channel_code) {
            Objects.requireNonNull(channel_code, "channel_code null");
            if(channel_code != null) {
                mParams.channel_code = channel_code;
                mParams.datas.put("channel_code", channel_code);
            }

            return this;
        }

        public Builder setUa(String ua) {
            Objects.requireNonNull(ua, "ua null");
            if(ua != null) {
                mParams.ua = ua;
                mParams.datas.put("ua", ua);
            }

            return this;
        }

        public Builder setLinkTrackingId(String link_tracking_id) {
            Objects.requireNonNull(link_tracking_id, "link_tracking_id null");
            if(link_tracking_id != null) {
                mParams.link_tracking_id = link_tracking_id;
                mParams.datas.put("link_tracking_id", link_tracking_id);
            }

            return this;
        }

        public Builder setCreateAt(String create_at) {
            // A value given here lasts only until build(), which overwrites both the field and the
            // map entry with DataUtils.now().
            Objects.requireNonNull(create_at, "create_at null");
            if(create_at != null) {
                mParams.create_at = create_at;
                mParams.datas.put("create_at", create_at);
            }

            return this;
        }

    

        public Builder setVersionCode(Integer version_code) {
            // Calling this twice with 100 and then 120 leaves 120 in both the field and the map,
            // because put replaces the earlier entry under the same key.
            Objects.requireNonNull(version_code, "version_code null");
            if(version_code != null) {
                mParams.version_code = version_code;
                mParams.datas.put("version_code", version_code);
            }

            return this;
        }

        public Builder setAppPackageName(String app_package_name) {
            Objects.requireNonNull(app_package_name, "app_package_name null");
            if(app_package_name != null) {
                mParams.app_package_name = app_package_name;
                mParams.datas.put("app_package_name", app_package_name);
            }

            return this;
        }

        public Builder setAdUnitId(String ad_unit_id) {
            // Required the same way as the common attributes: a null throws with "ad_unit_id null"
            // and the key stays out of datas.
            Objects.requireNonNull(ad_unit_id, "ad_unit_id null");
            if(ad_unit_id != null) {
                mParams.ad_unit_id = ad_unit_id;
                mParams.datas.put("ad_unit_id", ad_unit_id);
            }

            return this;
        }

        public Builder setAdTrackingId(String ad_tracking_id) {
            Objects.requireNonNull(ad_tracking_id, "ad_tracking_id null");
            if(ad_tracking_id != null) {
                mParams.ad_tracking_id = ad_tracking_id;
                mParams.datas.put("ad_tracking_id", ad_tracking_id);
            }

            return this;
        }

        public Builder setStartSource(String start_source) {
            Objects.requireNonNull(start_source, "start_source null");
            if(start_source != null) {
                mParams.start_source = start_source;
                mParams.datas.put("start_source", start_source);
            }

            return this;
        }

        public Builder setTarget(String target) {
            Objects.requireNonNull(target, "target null");
            if(target != null) {
                mParams.target = target;
                mParams.datas.put("target", target);
            }

            return this;
        }

        public Builder setCode(Integer code) {
            // No null check beyond the if, so setCode(null) is a silent no-op, while setCode(0)
            // stores 0 and writes "code":0.
            if(code != null) {
                mParams.code = code;
                mParams.datas.put("code", code);
            }

            return this;
        }

        public Builder setMessage(String message) {
            // Unlike setCode, a null message is rejected with "message null" rather than skipped.
            Objects.requireNonNull(message, "message null");
            if(message != null) {
                mParams.message = message;
                mParams.datas.put("message", message);
            }

            return this;
        }


        //build the object
        public SplashAdSkipEvent build() {
            // Both values are taken fresh on every build() call, so anything passed to setCreateAt
            // or setEventId never survives into the built event.
            mParams.create_at = DataUtils.now();
            mParams.event_id = EventIdUtils.id();

            // These puts keep datas in step with the fields just overwritten; without them,
            // toJson() would still show the setter values, or no event_id at all.
            mParams.datas.put("event_id", mParams.event_id);
            mParams.datas.put("create_at", mParams.create_at);
            // category enters datas only here, which is why JSON from an event that was never
            // built lacks it.
            mParams.datas.put("category", mParams.category);

            // For example, builder().setUserId("u1").setImei1(null).build().toJson() yields four
            // keys (user_id, event_id, create_at, category), with imei1 absent.
            return mParams;
        }
    }
}
