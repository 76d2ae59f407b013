/*
 * Builds one analytics event for a successful rendering-ad load and turns it into a JSON string.
 * Callers get a Builder from builder() and chain setters. Each setter stores its value in a
 * private field, which the getters read back, and also in the shared datas map. Calling build()
 * then stamps create_at, event_id and the category key. toJson() reads only the datas map, so a
 * value reaches the JSON only if a setter or build() put it there. Most setters reject null with a
 * NullPointerException, but setImei1, setImei2 and setOaid skip null instead.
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
 * native_rendering_ad_load_success  渲染广告加载成功
 */
public class NativeRenderingAdLoadSuccessEvent implements IEvent {

    /**
     * 事件id
     */
    private String event_id;

    /**
     * 发生事件的产品：test
     */
    private String client_id;

    /**
     * 所属的用户id
     */
    private String user_id;

    /**
     * 事件来源
     */
    private String source;

    /**
     * 来源ip
     */
    private String source_ip;

    /**
     * 服务端创建时间
     */
    private String server_create_at;

    /**
     * Android Id: abc12345torchc
     */
    private String android_id;

    /**
     * 设备IMEI1: 11234567123456712345
     */
    private String imei1;

    /**
     * 设备IMEI2: 22234567123456712345
     */
    private String imei2;

    /**
     * 设备OAID: 33234567123456712345
     */
    private String oaid;

    /**
     * umid: 12312341234
     */
    private String umid;

    /**
     * 渠道名称: demo渠道
     */
    private String channel_name;

    /**
     * 渠道编号: 001
     */
    private String channel_code;

    /**
     * UA: 无线端UA 示例如：mozilla/5.0 (linux; android 10; oppo r11 build/qp1a.190711.020) applewebkit/537.36 (khtml, like gecko) version/4.0 mobile safari/537.36 nuomi (type:demo; version:0.0.1)
     */
    private String ua;

    /**
     * 链路追踪id
     */
    private String link_tracking_id;

    /**
     * 创建时间
     */
    private String create_at;

    /**
     * 版本号
     */
    private Integer version_code;

    /**
     * app包名：com.demo
     */
    private String app_package_name;

    /**
     * 广告位id
     */
    private String ad_unit_id;

    /**
     * 广告链路id
     */
    private String ad_tracking_id;

    /**
     * 事件发生的位置
     */
    private String start_source;

    /**
     * 事件触发的目标位置
     */
    private String target;




    /**
     * 本事件的类型
     */
    private final String category = "native_rendering_ad_load_success";

    /**
     * 本事件类型下的所有字段。
     * 公共消息头 version、creat_at写入此集合
     */
    private Map<String, Object> datas = new HashMap<>();






    /**
     * 事件id
     */
    public String getEventId() {
        // Holds the id that build() writes from EventIdUtils.id(). Any id passed to setEventId
        // before build() is replaced, and the value is null on an instance made with the class's
        // implicit default constructor.
        return event_id;
    }
    /**
     * 发生事件的产品：test
     */
    public String getClientId() {
        return client_id;
    }
    /**
     * 所属的用户id
     */
    public String getUserId() {
        return user_id;
    }
    /**
     * 事件来源
     */
    public String getSource() {
        return source;
    }
    /**
     * 来源ip
     */
    public String getSourceIp() {
        // No setter in this class assigns source_ip, so this returns null and the key never
        // appears in the toJson() output.
        return source_ip;
    }
    /**
     * 服务端创建时间
     */
    public String getServerCreateAt() {
        // Like source_ip, server_create_at has no setter here, so it stays null and is absent from
        // the JSON.
        return server_create_at;
    }
    /**
     * Android Id: abc12345torchc
     */
    public String getAndroidId() {
        return android_id;
    }
    /**
     * 设备IMEI1: 11234567123456712345
     */
    public String getImei1() {
        // Null when setImei1 was never called, or was only called with null, because that setter
        // ignores null rather than throwing.
        return imei1;
    }
    /**
     * 设备IMEI2: 22234567123456712345
     */
    public String getImei2() {
        return imei2;
    }
    /**
     * 设备OAID: 33234567123456712345
     */
    public String getOaid() {
        return oaid;
    }
    /**
     * umid: 12312341234
     */
    public String getUmid() {
        return umid;
    }
    /**
     * 渠道名称: demo渠道
     */
    public String getChannelName() {
        return channel_name;
    }
    /**
     * 渠道编号: 001
     */
    public String getChannelCode() {
        return channel_code;
    }
    /**
     * UA: 无线端UA 示例如：mozilla/5.0 (linux; android 10; oppo r11 build/qp1a.190711.020) applewebkit/537.36 (khtml, like gecko) version/4.0 mobile safari/537.36 nuomi (type:demo; version:0.0.1)
     */
    public String getUa() {
        return ua;
    }
    /**
     * 链路追踪id
     */
    public String getLinkTrackingId() {
        return link_tracking_id;
    }
    /**
     * 创建时间
     */
    public String getCreateAt() {
        // After build() this is the DataUtils.now() value taken at build time, not whatever was
        // passed to setCreateAt.
        return create_at;
    }
    /**
     * 版本号
     */
    public Integer getVersionCode() {
        // A boxed Integer, so an unset version reads as null. setVersionCode itself refuses null.
        return version_code;
    }
    /**
     * app包名：com.demo
     */
    public String getAppPackageName() {
        return app_package_name;
    }
    /**
     * 广告位id
     */
    public String getAdUnitId() {
        return ad_unit_id;
    }
    /**
     * 广告链路id
     */
    public String getAdTrackingId() {
        return ad_tracking_id;
    }
    /**
     * 事件发生的位置
     */
    public String getStartSource() {
        return start_source;
    }
    /**
     * 事件触发的目标位置
     */
    public String getTarget() {
        return target;
    }



    /**
     * 构造消息体内容，格式json
     * @return 消息体内容
     */
    @Override
    public String toJson() {
        // Wraps the datas map, not the typed fields, so keys come only from setter calls and
        // build(). For example, after setClientId("c") and build() alone, the output has
        // client_id, event_id, create_at and category. JSONObject does not keep insertion order,
        // so the key order in the string is not fixed.
        final JSONObject jObject = new JSONObject(datas);
        return jObject.toString();
    }

    /**
     * The only way to obtain a Builder, because its constructor is private. Each call starts a
     * new, empty event.
     */
    public static Builder builder(){
        return new Builder();
    }

    /**
     * 本事件的类型
     */
    public String getCategory(){
        // Returns the constant field. The JSON category key is a separate literal that build()
        // puts into datas, so the two must be kept equal by hand.
        return category;
    }

    /**
     * Holds one event instance and fills it in place. It keeps no copy, so the object returned by
     * build() is the same one the setters wrote to.
     */
    public static class Builder implements IEventBuilder {

        private NativeRenderingAdLoadSuccessEvent mParams;

        private Builder() {
            // The event is created up front, so setters can be called in any order. A later call
            // for the same key overwrites the earlier value in both the field and the map.
            mParams = new NativeRenderingAdLoadSuccessEvent();
        }

        /**
         * 【必须】 public header 中的事件id
         */
        public Builder setEventId(String event_id) {
            // Null fails here with a NullPointerException carrying the message "event_id null",
            // before the field or the map is touched.
            Objects.requireNonNull(event_id, "event_id null");

            if (null != event_id) {
                mParams.event_id = event_id;
                // Writing the map as well as the field is what makes the value appear in toJson().
                // build() later overwrites this key with a generated id.
                mParams.datas.put("event_id", event_id);
            }
            return this;
        }

        /**
         * 【必须】 发生事件的产品：test public header 中的客户端id
         */
        public Builder setClientId(String client_id) {
            Objects.requireNonNull(client_id, "client_id null");

            if (null != client_id) {
                mParams.client_id = client_id;
                mParams.datas.put("client_id", client_id);
            }
            return this;
        }

        /**
         * 所属的用户id public header 中的用户id
         */
        public Builder setUserId(String user_id) {
            // Null is rejected here too, so a user id can't be left out by passing null. The only
            // way to omit it is not to call this setter.
            Objects.requireNonNull(user_id, "user_id null");

            if (null != user_id) {
                mParams.user_id = user_id;
                mParams.datas.put("user_id", user_id);
            }
            return this;
        }

        /**
         * 【必须】 事件来源 public header 中的触发端
         */
        public Builder setSource(String source) {
            Objects.requireNonNull(source, "source null");

            if (null != source) {
                mParams.source = source;
                mParams.datas.put("source", source);
            }
            return this;
        }

        /**
         * public info 中的Android Id: abc12345torchc
         */
        public Builder setAndroidId(java.lang.String android_id) {
            Objects.requireNonNull(android_id, "android_id null");
            if (null != android_id) {
                mParams.android_id = android_id;
                mParams.datas.put("android_id", android_id);
            }
            return this;
        }

        /**
         * 【非必须】 public info 中的设备IMEI1: 11234567123456712345
         */
        public Builder setImei1(java.lang.String imei1) {
            // Optional field: null is skipped without error and leaves both the field and the
            // imei1 key untouched, so a value set earlier survives a later null call.
            if (null != imei1) {
                mParams.imei1 = imei1;
                mParams.datas.put("imei1", imei1);
            }
            return this;
        }

        /**
         * 【非必须】 public info 中的设备IMEI2: 22234567123456712345
         */
        public Builder setImei2(java.lang.String imei2) {
            if (null != imei2) {
                mParams.imei2 = imei2;
                mParams.datas.put("imei2", imei2);
            }
            return this;
        }

        /**
         * 【非必须】 public info 中的设备OAID: 33234567123456712345
         */
        public Builder setOaid(java.lang.String oaid) {
            if (null != oaid) {
                mParams.oaid = oaid;
                mParams.datas.put("oaid", oaid);
            }
            return this;
        }

        /**
         * public info 中的umid: 12312341234
         */
        public Builder setUmid(java.lang.String umid) {
            // Unlike the three device-id setters above, this one throws on null.
            Objects.requireNonNull(umid, "umid null");
            if (null != umid) {
                mParams.umid = umid;
                mParams.datas.put("umid", umid);
            }
            return this;
        }

        /**
         * 【必须】 public info 中的渠道名称: demo渠道
         */
        public Builder setChannelName(java.lang.String channel_name) {
            Objects.requireNonNull(channel_name, "channel_name null");
            if (null != channel_name) {
                mParams.channel_name = channel_name;
                mParams.datas.put("channel_name", channel_name);
            }
            return this;
        }

        /**
         * 【必须】 public info 中的渠道编号: 001
         */
        public Builder setChannelCode(java.lang.String channel_code) {
            Objects.requireNonNull(channel_code, "channel_code null");
            if (null != channel_code) {
                mParams.channel_code = channel_code;
                mParams.datas.put("channel_code", channel_code);
            }
            return this;
        }

        /**
         * public info 中的UA: 无线端UA 示例如：mozilla/5.0 (linux; android 10; oppo r11 build/qp1a.190711.020) applewebkit/537.36 (khtml, like gecko) version/4.0 mobile safari/537.36 nuomi (type:demo; version:0.0.1)
         */
        public Builder setUa(java.lang.String ua) {
            Objects.requireNonNull(ua, "ua null");
            if (null != ua) {
                mParams.ua = ua;
                mParams.datas.put("ua", ua);
            }
            return this;
        }

        /**
         * 【必须】 public info 中的链路追踪id
         */
        public Builder setLinkTrackingId(java.lang.String link_tracking_id) {
            Objects.requireNonNull(link_tracking_id, "link_tracking_id null");
            if (null != link_tracking_id) {
                mParams.link_tracking_id = link_tracking_id;
                mParams.datas.put("link_tracking_id", link_tracking_id);
            }
            return this;
        }

        /**
         * 【必须】 public info 中的创建时间
         */
        public Builder setCreateAt(java.lang.String create_at) {
            // The value stored here lasts only until build(), which replaces both the field and
            // the create_at map entry with DataUtils.now().
            Objects.requireNonNull(create_at, "create_at null");
            if (null != create_at) {
                mParams.create_at = create_at;
                mParams.datas.put("create_at", create_at);
            }
            return this;
        }

        /**
         * 【必须】 public info 中的版本号
         */
        public Builder setVersionCode(java.lang.Integer version_code) {
            // Null throws. A non-null Integer is put in the map as is, so it serialises as a JSON
            // number rather than a string.
            Objects.requireNonNull(version_code, "version_code null");
            if (null != version_code) {
                mParams.version_code = version_code;
                mParams.datas.put("version_code", version_code);
            }
            return this;
        }

        /**
         * private header 中的app包名：com.demo
         */
        public Builder setAppPackageName(java.lang.String app_package_name) {
            Objects.requireNonNull(app_package_name, "app_package_name null");
            if (null != app_package_name) {
                mParams.app_package_name = app_package_name;
                mParams.datas.put("app_package_name", app_package_name);
            }
            return this;
        }

        /**
         * private info 中的广告位id
         */
        public Builder setAdUnitId(java.lang.String ad_unit_id) {
            Objects.requireNonNull(ad_unit_id, "ad_unit_id null");
            if (null != ad_unit_id) {
                mParams.ad_unit_id = ad_unit_id;
                mParams.datas.put("ad_unit_id", ad_unit_id);
            }
            return this;
        }

        /**
         * private info 中的广告链路id
         */
        public Builder setAdTrackingId(java.lang.String ad_tracking_id) {
            Objects.requireNonNull(ad_tracking_id, "ad_tracking_id null");
            if (null != ad_tracking_id) {
                mParams.ad_tracking_id = ad_tracking_id;
                mParams.datas.put("ad_tracking_id", ad_tracking_id);
            }
            return this;
        }

        /**
         * 【必须】 private info 中的事件发生的位置
         */
        public Builder setStartSource(java.lang.String start_source) {
            Objects.requireNonNull(start_source, "start_source null");
            if (null != start_source) {
                mParams.start_source = start_source;
                mParams.datas.put("start_source", start_source);
            }
            return this;
        }

        /**
         * 【必须】 private info 中的事件触发的目标位置
         */
        public Builder setTarget(java.lang.String target) {
            // Like the other setters, this returns this, so calls chain into build().
            Objects.requireNonNull(target, "target null");
            if (null != target) {
                mParams.target = target;
                mParams.datas.put("target", target);
            }
            return this;
        }




        /**
         * 取当前时间填充create_at，生成event_id，并写入事件类型
         */
        public NativeRenderingAdLoadSuccessEvent build() {
            // Runs last. The time and id are generated here regardless of any earlier setEventId
            // or setCreateAt call. Nothing checks that the setters marked required were called, so
            // a missing key is simply absent from the JSON.
            mParams.create_at = DataUtils.now();
            // Because mParams is reused, calling build() twice on the same Builder returns the
            // same object with a fresh id and time.
            mParams.event_id = EventIdUtils.id();
            // Both generated values also go into the map, because toJson() reads only the map.
            mParams.datas.put("event_id", mParams.event_id);
            mParams.datas.put("create_at", mParams.create_at);
            // The category key is written only here, so it is missing from toJson() on an instance
            // not produced by build().
            mParams.datas.put("category", "native_rendering_ad_load_success");
            // The Builder still references this object after returning it, so setter calls made
            // afterwards change the built event.
            return mParams;
        }
    }

}
