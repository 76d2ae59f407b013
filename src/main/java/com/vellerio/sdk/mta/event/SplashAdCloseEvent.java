/*
 * Builds one analytics event record for the "splash_ad_close" category and turns it into a JSON
 * string. Callers get a Builder through builder() and chain setters; each setter copies its value
 * into a private field and also into the datas map. build() then stamps a fresh event id, a
 * creation time and the category, and returns the same instance it has been filling. toJson()
 * serializes only the datas map, so a value appears in the JSON only if a setter or build() put it
 * there. The Builder writes straight into the event's private fields, so the object returned by
 * build() is still the one the builder holds.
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
 * Event type whose JSON form carries category "splash_ad_close" once built. The getters read the
 * typed fields, while the JSON comes from datas alone, so the two views match only for keys the
 * Builder has written.
 */
public class SplashAdCloseEvent implements IEvent {

    //启动页广告关闭事件
    private final String category = "splash_ad_close";
    //客户端IP
    private String source_ip;
    //服务端时间
    private String server_create_at;
    //事件ID
    private String event_id;
    //客户端ID
    private String client_id;
    //用户ID
    private String user_id;
    //来源
    private String source;
    //安卓id
    private String android_id;
    //imei1
    private String imei1;
    //imei2
    private String imei2;
    //oaid
    private String oaid;
    //umid
    private String umid;
    //渠道名称
    private String channel_name;
    //渠道码
    private String channel_code;
    //ua
    private String ua;
    //链接唯一标识
    private String link_tracking_id;
    //事件创建时间
    private String create_at;
    //版本码
    private Integer version_code;
    //包名
    private String app_package_name;
    //广告位ID
    private String ad_unit_id;
    //广告请求唯一标识
    private String ad_tracking_id;
    //开始来源
    private String start_source;
    //目标
    private String target;
    //错误码
    private Integer code;
    //错误内容
    private String message;
    /**
     * Key-value payload that toJson() serializes, keyed by the snake_case field names used in the
     * Builder setters. A second put for the same key replaces the first, so when a setter is
     * called twice the last value wins.
     */
    private Map<String, Object> datas;

    /**
     * Starts with an empty map. The event has no setters of its own, so an instance created here
     * without the Builder cannot be filled and its toJson() yields an empty JSON object "{}".
     */
    public SplashAdCloseEvent(){
        datas = new HashMap<>();
    }

    /*
     * 获取客户端IP
     */
    public String getSourceIp(){
        return this.source_ip;
    }

    /*
     * 获取服务端时间
     */
    public String getServerCreateAt(){
        return this.server_create_at;
    }

    /*
     * 获取事件ID
     */
    @Override
    public String getEventId(){
        // Null until build() or setEventId has run. After build() it holds the id from
        // EventIdUtils.id(), whatever was passed to setEventId before.
        return this.event_id;
    }

    /*
     * 获取客户端ID
     */
    @Override
    public String getClientId(){
        return this.client_id;
    }

    /*
     * 获取用户ID
     */
    @Override
    public String getUserId(){
        return this.user_id;
    }

    /*
     * 获取来源
     */
    public String getSource(){
        return this.source;
    }

    /*
     * 获取安卓id
     */
    public String getAndroidId(){
        return this.android_id;
    }

    /*
     * 获取imei1
     */
    public String getImei1(){
        return this.imei1;
    }

    /*
     * 获取imei2
     */
    public String getImei2(){
        return this.imei2;
    }

    /*
     * 获取oaid
     */
    public String getOaid(){
        return this.oaid;
    }

    /*
     * 获取umid
     */
    public String getUmid(){
        return this.umid;
    }

    /*
     * 获取渠道名称
     */
    public String getChannelName(){
        return this.channel_name;
    }

    /*
     * 获取渠道码
     */
    public String getChannelCode(){
        return this.channel_code;
    }

    /*
     * 获取ua
     */
    public String getUa(){
        return this.ua;
    }

    /*
     * 获取链接唯一标识
     */
    @Override
    public String getLinkTrackingId(){
        return this.link_tracking_id;
    }

    /*
     * 获取事件创建时间
     */
    @Override
    public String getCreateAt(){
        // After build() this is the DataUtils.now() value, which replaces anything setCreateAt
        // stored.
        return this.create_at;
    }

    /*
     * 获取版本码
     */
    public Integer getVersionCode(){
        return this.version_code;
    }

    /*
     * 获取包名
     */
    public String getAppPackageName(){
        return this.app_package_name;
    }

    /*
     * 获取广告位ID
     */
    public String getAdUnitId(){
        return this.ad_unit_id;
    }

    /*
     * 获取广告请求唯一标识
     */
    public String getAdTrackingId(){
        return this.ad_tracking_id;
    }

    /*
     * 获取开始来源
     */
    public String getStartSource(){
        return this.start_source;
    }

    /*
     * 获取目标
     */
    public String getTarget(){
        return this.target;
    }

    /*
     * 获取错误码
     */
    public Integer getCode(){
        return this.code;
    }

    /*
     * 获取错误内容
     */
    public String getMessage(){
        return this.message;
    }

    /**
     * 转成json
     */
    @Override
    public String toJson(){
              // Creates a new JSONObject from datas on every call, so the output reflects any
              // setter calls made after build(). Integer entries such as version_code and code
              // come out as JSON numbers, and strings come out as JSON strings.
              return new JSONObject(datas).toString();
    }

    /**
     * 创建一个builder
     */
    public static Builder builder(){
        // The only way to get a Builder from outside this class, because the Builder constructor
        // is private. Each call starts a fresh, empty event.
        return new SplashAdCloseEvent.Builder();
    }

    /**
	 * 获取事件名
	 */
	@Override
    public String getCategory(){
        // Returns the constant "splash_ad_close", the same value build() writes under the
        // "category" key.
        return this.category;
    }


    /**
     * Mutable builder that fills a single event instance in place. It cannot produce a second
     * independent event, because build() returns that same instance rather than a copy.
     */
    public static class Builder implements IEventBuilder
    {
        /**
         * The event under construction; every setter and build() change it directly through its
         * private fields.
         */
        private SplashAdCloseEvent mParams;

        private Builder() {
            mParams = new SplashAdCloseEvent();
        }

        /**
         * 设置事件ID
         *
         * @param event_id 事件ID
         */
        @Override
        public Builder setEventId(String event_id) {
                    // A null argument throws NullPointerException with the message "event_id
                    // null", so the if below only ever sees a non-null value. The id stored here
                    // is overwritten when build() runs, so it is only visible on an event read
                    // before build().
                    Objects.requireNonNull(event_id, "event_id null");
                    if (event_id != null) {
                        mParams.event_id = event_id;
                        mParams.datas.put("event_id", event_id);
                    }
                    return this;
        }

        /**
         * 设置客户端ID
         *
         * @param client_id 客户端ID
         */
        @Override
        public Builder setClientId(String client_id) {
                    // Null is rejected with NullPointerException ("client_id null") before
                    // anything is stored, so a failed call leaves both the field and datas
                    // unchanged.
                    Objects.requireNonNull(client_id, "client_id null");
                    if (client_id != null) {
                        mParams.client_id = client_id;
                        mParams.datas.put("client_id", client_id);
                    }
                    return this;
        }

        /**
         * 设置用户ID
         *
         * @param user_id 用户ID
         */
        @Override
        public Builder setUserId(String user_id) {
                    Objects.requireNonNull(user_id, "user_id null");
                    if (user_id != null) {
                        mParams.user_id = user_id;
                        mParams.datas.put("user_id", user_id);
                    }
                    return this;
        }

        /**
         * 设置来源
         *
         * @param source 来源
         */
        @Override
        public Builder setSource(String source) {
                    Objects.requireNonNull(source, "source null");
                    if (source != null) {
                        mParams.source = source;
                        mParams.datas.put("source", source);
                    }
                    return this;
        }

        /**
         * 设置安卓id
         *
         * @param android_id 安卓id
         */
        @Override
        public Builder setAndroidId(String android_id) {
                    // Each rejecting setter throws before it touches any state, so an exception
                    // partway through a chain keeps the values set by earlier calls on the
                    // builder.
                    Objects.requireNonNull(android_id, "android_id null");
                    if (android_id != null) {
                        mParams.android_id = android_id;
                        mParams.datas.put("android_id", android_id);
                    }
                    return this;
        }

        /**
         * 设置imei1
         *
         * @param imei1 imei1
         */
        @Override
        public Builder setImei1(String imei1) {
                    // There is no requireNonNull here, unlike most setters: a null argument is
                    // ignored. Any earlier imei1 is kept, and the key is left out of the JSON if
                    // it was never set.
                    if (imei1 != null) {
                        mParams.imei1 = imei1;
                        mParams.datas.put("imei1", imei1);
                    }
                    return this;
        }

        /**
         * 设置imei2
         *
         * @param imei2 imei2
         */
        @Override
        public Builder setImei2(String imei2) {
                    // Same null handling as setImei1: null is skipped without an error.
                    if (imei2 != null) {
                        mParams.imei2 = imei2;
                        mParams.datas.put("imei2", imei2);
                    }
                    return this;
        }

        /**
         * 设置oaid
         *
         * @param oaid oaid
         */
        @Override
        public Builder setOaid(String oaid) {
                    // A null oaid is skipped quietly rather than rejected, so the "oaid" key
                    // appears only when a non-null value was given.
                    if (oaid != null) {
                        mParams.oaid = oaid;
                        mParams.datas.put("oaid", oaid);
                    }
                    return this;
        }

        /**
         * 设置umid
         *
         * @param umid umid
         */
        @Override
        public Builder setUmid(String umid) {
                    Objects.requireNonNull(umid, "umid null");
                    if (umid != null) {
                        mParams.umid = umid;
                        mParams.datas.put("umid", umid);
                    }
                    return this;
        }

        /**
         * 设置渠道名称
         *
         * @param channel_name 渠道名称
         */
        @Override
        public Builder setChannelName(String channel_name) {
                    Objects.requireNonNull(channel_name, "channel_name null");
                    if (channel_name != null) {
                        mParams.channel_name = channel_name;
                        mParams.datas.put("channel_name", channel_name);
                    }
                    return this;
        }

        /**
         * 设置渠道码
         *
         * @param channel_code 渠道码
         */
        @Override
        public Builder setChannelCode(String channel_code) {
                    Objects.requireNonNull(channel_code, "channel_code null");
                    if (channel_code != null) {
                        mParams.channel_code = channel_code;
                        mParams.datas.put("channel_code", channel_code);
                    }
                    return this;
        }

        /**
         * 设置ua
         *
         * @param ua ua
         */
        @Override
        public Builder setUa(String ua) {
                    Objects.requireNonNull(ua, "ua null");
                    if (ua != null) {
                        mParams.ua = ua;
                        mParams.datas.put("ua", ua);
                    }
                    return this;
        }

        /**
         * 设置链接唯一标识
         *
         * @param link_tracking_id 链接唯一标识
         */
        @Override
        public Builder setLinkTrackingId(String link_tracking_id) {
                    Objects.requireNonNull(link_tracking_id, "link_tracking_id null");
                    if (link_tracking_id != null) {
                        mParams.link_tracking_id = link_tracking_id;
                        mParams.datas.put("link_tracking_id", link_tracking_id);
                    }
                    return this;
        }

        /**
         * 设置事件创建时间
         *
         * @param create_at 事件创建时间
         */
        @Override
        public Builder setCreateAt(String create_at) {
                    // The value stored here is replaced by DataUtils.now() in build(), in both the
                    // field and the "create_at" key.
                    Objects.requireNonNull(create_at, "create_at null");
                    if (create_at != null) {
                        mParams.create_at = create_at;
                        mParams.datas.put("create_at", create_at);
                    }
                    return this;
        }

        /**
         * 设置版本码
         *
         * @param version_code 版本码
         */
        @Override
        public Builder setVersionCode(Integer version_code) {
                    // Stored as an Integer, so it serializes as a JSON number. Null throws
                    // NullPointerException with "version_code null".
                    Objects.requireNonNull(version_code, "version_code null");
                    if (version_code != null) {
                        mParams.version_code = version_code;
                        mParams.datas.put("version_code", version_code);
                    }
                    return this;
        }

        /**
         * 设置包名
         *
         * @param app_package_name 包名
         */
        public Builder setAppPackageName(String app_package_name) {
                    Objects.requireNonNull(app_package_name, "app_package_name null");
                    if (app_package_name != null) {
                        mParams.app_package_name = app_package_name;
                        mParams.datas.put("app_package_name", app_package_name);
                    }
                    return this;
        }

        /**
         * 设置广告位ID
         *
         * @param ad_unit_id 广告位ID
         */
        public Builder setAdUnitId(String ad_unit_id) {
                    Objects.requireNonNull(ad_unit_id, "ad_unit_id null");
                    if (ad_unit_id != null) {
                        mParams.ad_unit_id = ad_unit_id;
                        mParams.datas.put("ad_unit_id", ad_unit_id);
                    }
                    return this;
        }

        /**
         * 设置广告请求唯一标识
         *
         * @param ad_tracking_id 广告请求唯一标识
         */
        public Builder setAdTrackingId(String ad_tracking_id) {
                    Objects.requireNonNull(ad_tracking_id, "ad_tracking_id null");
                    if (ad_tracking_id != null) {
                        mParams.ad_tracking_id = ad_tracking_id;
                        mParams.datas.put("ad_tracking_id", ad_tracking_id);
                    }
                    return this;
        }

        /**
         * 设置开始来源
         *
         * @param start_source 开始来源
         */
        public Builder setStartSource(String start_source) {
                    Objects.requireNonNull(start_source, "start_source null");
                    if (start_source != null) {
                        mParams.start_source = start_source;
                        mParams.datas.put("start_source", start_source);
                    }
                    return this;
        }

        /**
         * 设置目标
         *
         * @param target 目标
         */
        public Builder setTarget(String target) {
                    Objects.requireNonNull(target, "target null");
                    if (target != null) {
                        mParams.target = target;
                        mParams.datas.put("target", target);
                    }
                    return this;
        }

        /**
         * 设置错误码
         *
         * @param code 错误码
         */
        public Builder setCode(Integer code) {
                    // No null check throws here; a null code is ignored, so an event built without
                    // one simply has no "code" key in its JSON.
                    if (code != null) {
                        mParams.code = code;
                        mParams.datas.put("code", code);
                    }
                    return this;
        }

        /**
         * 设置错误内容
         *
         * @param message 错误内容
         */
        public Builder setMessage(String message) {
                    // Unlike code, message must be non-null; passing null throws
                    // NullPointerException ("message null").
                    Objects.requireNonNull(message, "message null");
                    if (message != null) {
                        mParams.message = message;
                        mParams.datas.put("message", message);
                    }
                    return this;
        }

        /**
         * build SplashAdCloseEvent
         */
        @Override
        public SplashAdCloseEvent build() {
			// Creation time and id are generated here and always override values from setCreateAt
			// and setEventId. Both the fields and datas are updated, so the getters and toJson()
			// agree.
			mParams.create_at = DataUtils.now();
			mParams.event_id = EventIdUtils.id();
			mParams.datas.put("event_id", mParams.event_id);
			mParams.datas.put("create_at", mParams.create_at);
			// The category key is added only here, so toJson() on an event that never went through
			// build() has no "category" entry.
			mParams.datas.put("category", mParams.category);

            // Returns the builder's own instance. Calling build() again regenerates the id and
            // time on that same object, and later setter calls keep changing it.
            return mParams;
        }

    }

}
