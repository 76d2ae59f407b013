/*
 * Holds one "page exit" analytics event as typed fields plus a parallel map that becomes its JSON
 * payload. Callers chain setters on a Builder from builder(); each setter writes a field and the
 * map key of the same name. build() then stamps a new event id, the current time and the fixed
 * category into both. Getters return fields, while toJson serializes only the map, so a key
 * appears only if a setter or build put it there. build returns the Builder's own instance, so
 * later setter calls still change it.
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

public class PageExitEvent implements IEvent {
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
     * Page name supplied by setName. It is the one payload field added beyond the shared set.
     */
    private String name;
    /**
     * Constant tag for this event type. getCategory always returns it, but the map gets it only in
     * build.
     */
    private final String category = "page_exit";
    /**
     * JSON payload kept in step with the fields by every setter and by build.
     */
    private Map<String, Object> datas;

    public PageExitEvent() {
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
     * Serializes the map alone. Keys never set are left out, numbers stay numeric, and HashMap
     * gives no fixed key order.
     */
    @Override
    public String toJson() {
        return new JSONObject(this.datas).toString();
    }

    /**
     * Each call creates a builder over a fresh event instance.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getCategory() {
        return category;
    }

    /**
     * Builder that mutates one event object in place and returns it from build without copying.
     */
    public static class Builder implements IEventBuilder {
        private PageExitEvent mParams;

        private Builder() {
            this.mParams = new PageExitEvent();
        }

        /**
         * Null throws NullPointerException with the message "event_id null". Any id stored here is
         * overwritten when build generates a new one.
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
         * As with the other required setters, null fails fast. A repeated call replaces the
         * earlier field and map value.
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
         * Optional: a null imei1 is skipped without error, so the JSON lacks that key.
         */
        public Builder setImei1(String imei1) {
            if (imei1 != null) {
                mParams.imei1 = imei1;
                mParams.datas.put("imei1", imei1);
            }
            return this;
        }

        /**
         * Optional, handled the same way as setImei1.
         */
        public Builder setImei2(String imei2) {
            if (imei2 != null) {
                mParams.imei2 = imei2;
                mParams.datas.put("imei2", imei2);
            }
            return this;
        }

        /**
         * Optional: null leaves oaid unset in both the field and the map.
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
         * Rejects null, but the value does not survive, because build replaces create_at with
         * DataUtils.now().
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
         * Kept as an Integer so it serializes as a JSON number.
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
         * Rejects null with the message "name null". Otherwise it records the page name in the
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
         * Last call in the chain. It overwrites id and timestamp with fresh values, adds the
         * category, and checks nothing else, so missing setters only mean missing keys. Calling it
         * twice refreshes the id and time on the same object.
         */
        public PageExitEvent build() {
            mParams.create_at = DataUtils.now();
            mParams.event_id = EventIdUtils.id();
            // Keeps the map's id and time equal to the values just generated, so the JSON and the
            // getters agree.
            mParams.datas.put("event_id", mParams.event_id);
            mParams.datas.put("create_at", mParams.create_at);
            mParams.datas.put("category", mParams.category);

            return mParams;
        }
    }
}
