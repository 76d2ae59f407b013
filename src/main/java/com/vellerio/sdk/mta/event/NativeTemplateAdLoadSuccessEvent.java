/*
 * Records one native template ad load success as a flat key-value event and turns it into JSON. A
 * caller gets a Builder from builder(), chains setters, and then calls build(). Each setter stores
 * its value twice: once in a private field, which the getters read, and once in the shared datas
 * map. build() stamps a fresh event_id and create_at and adds the category key. toJson reads only
 * datas, so a value reaches the JSON only if a setter or build() put it there.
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
 * Events are meant to be filled through the nested Builder, because the event itself has no
 * setters. An instance made with the public constructor keeps datas empty, so its toJson returns
 * {}.
 */
public class NativeTemplateAdLoadSuccessEvent implements IEvent {
    /**
     * Fixed category string that build() writes into datas under the key category, so the JSON of
     * every built event of this class carries it.
     */
    private final String category = "native_template_ad_load_success";

	/**
	 * Source for toJson. Keys are the snake_case field names and values are the same objects
	 * stored in the matching fields. A key appears only after its setter ran with a non-null
	 * value, or after build() added it. Unset fields are therefore absent from the JSON rather
	 * than present as null.
	 */
	private Map<String, Object> datas = new HashMap<>();
    /**
    * 服务端创建
    *
    * 字段名：source_ip
    *
    * 字段类型：String
    */
    private String source_ip;

     /**
    * 服务端创建
    *
    * 字段名：server_create_at
    *
    * 字段类型：String
    */
    private String server_create_at;

     /**
    * 事件ID,使用UUID生成
    *
    * 字段名：event_id
    *
    * 字段类型：String
    */
    private String event_id;

     /**
    * 客户创建
    *
    * 字段名：client_id
    *
    * 字段类型：String
    */
    private String client_id;

     /**
    * 用户ID
    *
    * 字段名：user_id
    *
    * 字段类型：String
    */
    private String user_id;

     /**
    * 客户端IP
    *
    * 字段名：source
    *
    * 字段类型：String
    */
    private String source;

     /**
    * 
    *
    * 字段名：android_id
    *
    * 字段类型：String
    */
    private String android_id;

     /**
    * 
    *
    * 字段名：imei1
    *
    * 字段类型：String
    */
    private String imei1;

     /**
    * 
    *
    * 字段名：imei2
    *
    * 字段类型：String
    */
    private String imei2;

     /**
    * 
    *
    * 字段名：oaid
    *
    * 字段类型：String
    */
    private String oaid;

     /**
    * 
    *
    * 字段名：umid
    *
    * 字段类型：String
    */
    private String umid;

     /**
    * 
    *
    * 字段名：channel_name
    *
    * 字段类型：String
    */
    private String channel_name;

     /**
    * 
    *
    * 字段名：channel_code
    *
    * 字段类型：String
    */
    private String channel_code;

     /**
    * UA
    *
    * 字段名：ua
    *
    * 字段类型：String
    */
    private String ua;

     /**
    * 事件追踪ID，使用UUID生成
    *
    * 字段名：link_tracking_id
    *
    * 字段类型：String
    */
    private String link_tracking_id;

     /**
    * 创建时间
    *
    * 字段名：create_at
    *
    * 字段类型：String
    */
    private String create_at;

     /**
    * APP版本号
    *
    * 字段名：version_code
    *
    * 字段类型：Integer
    */
    private Integer version_code;

     /**
    * APP包名
    *
    * 字段名：app_package_name
    *
    * 字段类型：String
    */
    private String app_package_name;

     /**
    * 投放广告单元ID
    *
    * 字段名：ad_unit_id
    *
    * 字段类型：String
    */
    private String ad_unit_id;

     /**
    * 广告追踪ID
    *
    * 字段名：ad_tracking_id
    *
    * 字段类型：String
    */
    private String ad_tracking_id;

     /**
    * 广告渠道id
    *
    * 字段名：start_source
    *
    * 字段类型：String
    */
    private String start_source;

     /**
    * 渲染的用户
    *
    * 字段名：target
    *
    * 字段类型：String
    */
    private String target;

    /**
     * 构造器
     */
    public NativeTemplateAdLoadSuccessEvent() {}

    /**
     * 服务端创建
	 * @return source_ip 
     */
    public String getSourceIp() {
        return source_ip;
    }

    /**
     * 服务端创建
	 * @return server_create_at 
     */
    public String getServerCreateAt() {
        return server_create_at;
    }

    /**
     * 事件ID,使用UUID生成
	 * @return event_id 
     */
    @Override
    public String getEventId() {
        // Before build() this returns whatever setEventId stored, or null. After build() it
        // returns the id from EventIdUtils.id(), which replaces any earlier value.
        return event_id;
    }

    /**
     * 客户创建
	 * @return client_id 
     */
    @Override
    public String getClientId() {
        return client_id;
    }

    /**
     * 用户ID
	 * @return user_id 
     */
    @Override
    public String getUserId() {
        return user_id;
    }

    /**
     * 客户端IP
	 * @return source 
     */
    public String getSource() {
        return source;
    }

    /**
     * 
	 * @return android_id 
     */
    public String getAndroidId() {
        return android_id;
    }

    /**
     * 
	 * @return imei1 
     */
    public String getImei1() {
        return imei1;
    }

    /**
     * 
	 * @return imei2 
     */
    public String getImei2() {
        return imei2;
    }

    /**
     * 
	 * @return oaid 
     */
    public String getOaid() {
        return oaid;
    }

    /**
     * 
	 * @return umid 
     */
    public String getUmid() {
        return umid;
    }

    /**
     * 
	 * @return channel_name 
     */
    public String getChannelName() {
        return channel_name;
    }

    /**
     * 
	 * @return channel_code 
     */
    public String getChannelCode() {
        return channel_code;
    }

    /**
     * UA
	 * @return ua 
     */
    public String getUa() {
        return ua;
    }

    /**
     * 事件追踪ID，使用UUID生成
	 * @return link_tracking_id 
     */
    @Override
    public String getLinkTrackingId() {
        return link_tracking_id;
    }

    /**
     * 创建时间
	 * @return create_at 
     */
    @Override
    public String getCreateAt() {
        // build() overwrites this with DataUtils.now(), so a value given to setCreateAt does not
        // survive a build.
        return create_at;
    }

    /**
     * APP版本号
	 * @return version_code 
     */
    public Integer getVersionCode() {
        return version_code;
    }

    /**
     * APP包名
	 * @return app_package_name 
     */
    public String getAppPackageName() {
        return app_package_name;
    }

    /**
     * 投放广告单元ID
	 * @return ad_unit_id 
     */
    public String getAdUnitId() {
        return ad_unit_id;
    }

    /**
     * 广告追踪ID
	 * @return ad_tracking_id 
     */
    public String getAdTrackingId() {
        return ad_tracking_id;
    }

    /**
     * 广告渠道id
	 * @return start_source 
     */
    public String getStartSource() {
        return start_source;
    }

    /**
     * 渲染的用户
	 * @return target 
     */
    public String getTarget() {
        return target;
    }

    /**
     * Event转json字符串
     * @return String
     */
    @Override
    public String toJson(){
		// Wraps datas in an org.json JSONObject and renders it as a string. Example:
		// builder().setUserId("u1").setVersionCode(3).build().toJson() yields user_id "u1" and
		// version_code as the number 3, plus the generated event_id, create_at and category.
		// Called before build(), the output has no category.
		JSONObject json = new JSONObject(datas);
		return json.toString();
    }

    /**
     * Event建造器
     */
    public static Builder builder(){
        // Each call returns a new Builder around a new, empty event, so separate builders never
        // share a datas map.
        return new Builder();
    }


    /**
    	 * 构造器
    	 */
    	public static class Builder implements IEventBuilder {

    		/**
    		 * The builder fills this one instance in place, and build() hands out that same
    		 * object. Setters called after build() therefore change the returned event and its
    		 * JSON. A second build() regenerates event_id and create_at on the same object.
    		 */
    		private NativeTemplateAdLoadSuccessEvent mParams = new NativeTemplateAdLoadSuccessEvent();

    		private Builder(){}

    		/**
             * 事件ID,使用UUID生成
    		 */
            @Override
    		public Builder setEventId(String eventId){
    			// A null id throws NullPointerException with the message "event_id null" before
    			// anything is stored. A non-null id is kept in the field and in datas, though
    			// build() later replaces it with a generated one.
    			Objects.requireNonNull(eventId, "event_id null");
    			if (eventId != null) {
    				mParams.event_id = eventId;
    				mParams.datas.put("event_id", mParams.event_id);
    			}
    			return this;
    		}

    		/**
             * 客户创建
    		 */
            @Override
    		public Builder setClientId(String clientId){
    			// Calling this again with another value overwrites both the field and the datas
    			// entry, so the last call wins.
    			Objects.requireNonNull(clientId, "client_id null");
    			if (clientId != null) {
    				mParams.client_id = clientId;
    				mParams.datas.put("client_id", mParams.client_id);
    			}
    			return this;
    		}

    		/**
             * 用户ID
    		 */
            @Override
    		public Builder setUserId(String userId){
    			Objects.requireNonNull(userId, "user_id null");
    			if (userId != null) {
    				mParams.user_id = userId;
    				mParams.datas.put("user_id", mParams.user_id);
    			}
    			return this;
    		}

    		/**
             * 客户端IP
    		 */
            @Override
    		public Builder setSource(String source){
    			Objects.requireNonNull(source, "source null");
    			if (source != null) {
    				mParams.source = source;
    				mParams.datas.put("source", mParams.source);
    			}
    			return this;
    		}

            @Override
    		public Builder setAndroidId(String androidId){
    			Objects.requireNonNull(androidId, "android_id null");
    			if (androidId != null) {
    				mParams.android_id = androidId;
    				mParams.datas.put("android_id", mParams.android_id);
    			}
    			return this;
    		}

            @Override
    		public Builder setImei1(String imei1){
    			// This setter has no null check that throws. A null imei1 is skipped silently,
    			// leaving any earlier value in place, or leaving the key out of datas if none was
    			// set.
    			if (imei1 != null) {
    				mParams.imei1 = imei1;
    				mParams.datas.put("imei1", mParams.imei1);
    			}
    			return this;
    		}

            @Override
    		public Builder setImei2(String imei2){
    			if (imei2 != null) {
    				mParams.imei2 = imei2;
    				mParams.datas.put("imei2", mParams.imei2);
    			}
    			return this;
    		}

            @Override
    		public Builder setOaid(String oaid){
    			// oaid likewise ignores null, as imei1 and imei2 do, so an unavailable value can
    			// be passed straight through without an exception.
    			if (oaid != null) {
    				mParams.oaid = oaid;
    				mParams.datas.put("oaid", mParams.oaid);
    			}
    			return this;
    		}

            @Override
    		public Builder setUmid(String umid){
    			Objects.requireNonNull(umid, "umid null");
    			if (umid != null) {
    				mParams.umid = umid;
    				mParams.datas.put("umid", mParams.umid);
    			}
    			return this;
    		}

            @Override
    		public Builder setChannelName(String channelName){
    			Objects.requireNonNull(channelName, "channel_name null");
    			if (channelName != null) {
    				mParams.channel_name = channelName;
    				mParams.datas.put("channel_name", mParams.channel_name);
    			}
    			return this;
    		}

            @Override
    		public Builder setChannelCode(String channelCode){
    			Objects.requireNonNull(channelCode, "channel_code null");
    			if (channelCode != null) {
    				mParams.channel_code = channelCode;
    				mParams.datas.put("channel_code", mParams.channel_code);
    			}
    			return this;
    		}

    		/**
             * UA
    		 */
            @Override
    		public Builder setUa(String ua){
    			Objects.requireNonNull(ua, "ua null");
    			if (ua != null) {
    				mParams.ua = ua;
    				mParams.datas.put("ua", mParams.ua);
    			}
    			return this;
    		}

    		/**
             * 事件追踪ID，使用UUID生成
    		 */
            @Override
    		public Builder setLinkTrackingId(String linkTrackingId){
    			Objects.requireNonNull(linkTrackingId, "link_tracking_id null");
    			if (linkTrackingId != null) {
    				mParams.link_tracking_id = linkTrackingId;
    				mParams.datas.put("link_tracking_id", mParams.link_tracking_id);
    			}
    			return this;
    		}

    		/**
             * 创建时间
    		 */
            @Override
    		public Builder setCreateAt(String createAt){
    			Objects.requireNonNull(createAt, "create_at null");
    			if (createAt != null) {
    				mParams.create_at = createAt;
    				mParams.datas.put("create_at", mParams.create_at);
    			}
    			return this;
    		}

    		/**
             * APP版本号
    		 */
            @Override
    		public Builder setVersionCode(Integer versionCode){
    			// Takes a boxed Integer, and null throws with "version_code null". A value such as
    			// 3 is stored as an Integer, which toJson writes as the JSON number 3.
    			Objects.requireNonNull(versionCode, "version_code null");
    			if (versionCode != null) {
    				mParams.version_code = versionCode;
    				mParams.datas.put("version_code", mParams.version_code);
    			}
    			return this;
    		}

    		/**
             * APP包名
    		 */
    		public Builder setAppPackageName(String appPackageName){
    			// This and the following ad-specific setters carry no @Override, so they exist
    			// only on this event's Builder. Each still rejects null with a
    			// NullPointerException naming its key.
    			Objects.requireNonNull(appPackageName, "app_package_name null");
    			if (appPackageName != null) {
    				mParams.app_package_name = appPackageName;
    				mParams.datas.put("app_package_name", mParams.app_package_name);
    			}
    			return this;
    		}

    		/**
             * 投放广告单元ID
    		 */
    		public Builder setAdUnitId(String adUnitId){
    			Objects.requireNonNull(adUnitId, "ad_unit_id null");
    			if (adUnitId != null) {
    				mParams.ad_unit_id = adUnitId;
    				mParams.datas.put("ad_unit_id", mParams.ad_unit_id);
    			}
    			return this;
    		}

    		/**
             * 广告追踪ID
    		 */
    		public Builder setAdTrackingId(String adTrackingId){
    			Objects.requireNonNull(adTrackingId, "ad_tracking_id null");
    			if (adTrackingId != null) {
    				mParams.ad_tracking_id = adTrackingId;
    				mParams.datas.put("ad_tracking_id", mParams.ad_tracking_id);
    			}
    			return this;
    		}

    		/**
             * 广告渠道id
    		 */
    		public Builder setStartSource(String startSource){
    			Objects.requireNonNull(startSource, "start_source null");
    			if (startSource != null) {
    				mParams.start_source = startSource;
    				mParams.datas.put("start_source", mParams.start_source);
    			}
    			return this;
    		}

    		/**
             * 渲染的用户
    		 */
    		public Builder setTarget(String target){
    			Objects.requireNonNull(target, "target null");
    			if (target != null) {
    				mParams.target = target;
    				mParams.datas.put("target", mParams.target);
    			}
    			return this;
    		}

    		/**
    		 * 构建参数
    		 */
            @Override
    		public NativeTemplateAdLoadSuccessEvent build() {
                // Overwrites any value from setCreateAt, so create_at reflects when build() ran.
                mParams.create_at = DataUtils.now();
                // Discards an id given to setEventId. Each build() call yields a new id from
                // EventIdUtils.id().
                mParams.event_id = EventIdUtils.id();
                // The generated values must also go into datas, because toJson reads only the map.
                // Updating the fields alone would leave the JSON with the old values, or without
                // these keys at all.
                mParams.datas.put("event_id", mParams.event_id);
                mParams.datas.put("create_at", mParams.create_at);
                // Only build() adds the category key, so events that were never built carry none.
                mParams.datas.put("category", mParams.getCategory());
    			// No check that any field was set. A setter that was never called simply leaves
    			// its key out of the JSON.
    			return mParams;
    		}
    	}

        @Override
        public String getCategory() {
            return category;
        }
}
