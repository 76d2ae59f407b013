/*
 * Holds one "page enter" analytics event as typed fields plus a parallel map that becomes its JSON
 * payload. A Builder from builder() collects values through setters that each write a field and
 * the map key of the same name. build() then stamps a new event id, the current time and the fixed
 * category into both. Getters read fields, but toJson reads only the map, so only keys put there
 * by setters or build appear in the output. The built event is the Builder's own instance, not a
 * copy.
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

public class PageEnterEvent implements IEvent {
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
    private Integer version_code;
    private String app_package_name;
    private String source_ip;
    private String server_create_at;
    /**
     * Page name supplied by setName. It is the only payload field this event adds beyond the
     * common ones.
     */
    private String name;
    /**
     * Constant tag for this event type. It is added to the map only by build, though getCategory
     * returns it before then too.
     */
    private final String category = "page_enter";
    /**
     * JSON payload mirror of the fields, written by every setter and by build.
     */
    private Map<String, Object> datas;

    public PageEnterEvent() {
        this.datas = new HashMap();
    }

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

    public String getName() {
        return name;
    }

    /**
     * Builds a JSONObject from the map alone. Unset keys are omitted rather than null,
     * version_code stays numeric, and key order is not fixed.
     */
    @Override
    public String toJson() {
        return new JSONObject(this.datas).toString();
    }

    /**
     * Returns a builder around a fresh event, so two chains never share data.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getCategory() {
        return category;
    }

    /**
     * Chained builder that edits a single event object in place. build returns that object itself.
     */
    public static class Builder implements IEventBuilder {
        private PageEnterEvent mParams;

        private Builder() {
            this.mParams = new PageEnterEvent();
        }

        /**
         * Throws NullPointerException with the message "event_id null" on null. A stored id does
         * not last, because build overwrites it with EventIdUtils.id().
         */
        public Builder setEventId(String event_id) {
            Objects.requireNonNull(event_id, "event_id null");
            if (event_id != null) {
                mParams.event_id = event_id;
                mParams.datas.put("event_id", event_id);
            }
            return this;
        }

        public Builder setClientId(String client_id) {
            Objects.requireNonNull(client_id, "client_id null");
            if (client_id != null) {
                mParams.client_id = client_id;
                mParams.datas.put("client_id", client_id);
            }
            return this;
        }

        /**
         * Required setters like this one fail fast on null. A repeated call replaces both the
         * field and the map value.
         */
        public Builder setUserId(String user_id) {
            Objects.requireNonNull(user_id, "user_id null");
            if (user_id != null) {
                mParams.user_id = user_id;
                mParams.datas.put("user_id", user_id);
            }
            return this;
        }

        public Builder setSource(String source) {
            Objects.requireNonNull(source, "source null");
            if (source != null) {
                mParams.source = source;
                mParams.datas.put("source", source);
            }
            return this;
        }

        public Builder setAndroidId(String android_id) {
            Objects.requireNonNull(android_id, "android_id null");
            if (android_id != null) {
                mParams.android_id = android_id;
                mParams.datas.put("android_id", android_id);
            }
            return this;
        }

        /**
         * Optional: null imei1 is dropped silently, so the key is missing from the JSON rather
         * than raising an error.
         */
        public Builder setImei1(String imei1) {
            if (imei1 != null) {
                mParams.imei1 = imei1;
                mParams.datas.put("imei1", imei1);
            }
            return this;
        }

        /**
         * Optional in the same way as setImei1.
         */
        public Builder setImei2(String imei2) {
            if (imei2 != null) {
                mParams.imei2 = imei2;
                mParams.datas.put("imei2", imei2);
            }
            return this;
        }

        /**
         * Optional too: a null oaid leaves both the field and the map key unset.
         */
        public Builder setOaid(String oaid) {
            if (oaid != null) {
                mParams.oaid = oaid;
                mParams.datas.put("oaid", oaid);
            }
            return this;
        }

        public Builder setUmid(String umid) {
            Objects.requireNonNull(umid, "umid null");
            if (umid != null) {
                mParams.umid = umid;
                mParams.datas.put("umid", umid);
            }
            return this;
        }

        public Builder setChannelName(String channel_name) {
            Objects.requireNonNull(channel_name, "channel_name null");
            if (channel_name != null) {
                mParams.channel_name = channel_name;
                mParams.datas.put("channel_name", channel_name);
            }
            return this;
        }

        public Builder setChannelCode(String channel_code) {
            Objects.requireNonNull(channel_code, "channel_code null");
            if (channel_code != null) {
                mParams.channel_code = channel_code;
                mParams.datas.put("channel_code", channel_code);
            }
            return this;
        }

        public Builder setUa(String ua) {
            Objects.requireNonNull(ua, "ua null");
            if (ua != null) {
                mParams.ua = ua;
                mParams.datas.put("ua", ua);
            }
            return this;
        }

        public Builder setLinkTrackingId(String link_tracking_id) {
            Objects.requireNonNull(link_tracking_id, "link_tracking_id null");
            if (link_tracking_id != null) {
                mParams.link_tracking_id = link_tracking_id;
                mParams.datas.put("link_tracking_id", link_tracking_id);
            }
            return this;
        }

        /**
         * Null is rejected, yet build unconditionally resets create_at to DataUtils.now(),
         * discarding the value passed here.
         */
        public Builder setCreateAt(String create_at) {
            Objects.requireNonNull(create_at, "create_at null");
            if (create_at != null) {
                mParams.create_at = create_at;
                mParams.datas.put("create_at", create_at);
            }
            return this;
        }

        /**
         * Stored as an Integer so the serialized value is a JSON number.
         */
        public Builder setVersionCode(Integer version_code) {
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

        /**
         * Rejects null with the message "name null". Otherwise it sets the page name in both the
         * field and the map.
         */
        public Builder setName(String name) {
            Objects.requireNonNull(name, "name null");
            if (name != null) {
                mParams.name = name;
                mParams.datas.put("name", name);
            }
            return this;
        }

        /**
         * Final step: it generates the id and timestamp, replacing anything set earlier, and adds
         * the category. It validates nothing else, so omitted setters just mean missing keys. A
         * second call refreshes id and time on the same object.
         */
        public PageEnterEvent build() {
            mParams.create_at = DataUtils.now();
            mParams.event_id = EventIdUtils.id();
            // Rewrites the map so the JSON carries the freshly generated values, not ones set
            // earlier.
            mParams.datas.put("event_id", mParams.event_id);
            mParams.datas.put("create_at", mParams.create_at);
            mParams.datas.put("category", mParams.category);

            return mParams;
        }
    }
}
