/*
 * Records a new-user continuous-login reward, with its reward type and integer value, as a
 * key-value event ready for JSON. A Builder from builder() fills one event instance. Each setter
 * stores the value in a private field for the getters, and under its snake_case key in datas for
 * toJson. build() stamps a generated event_id and create_at, adds the category, and returns that
 * same instance. Setters throw on null, except imei1, imei2 and oaid, which ignore it.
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
 * Filled through the nested Builder. A directly constructed instance has an empty datas map, and
 * its toJson gives {}.
 */
public class NewUserContinuousLoginReward implements IEvent {
    /**
     * Category value that build() copies into datas under the key category.
     */
    private final String category = "new_user_continuous_login_reward";

	/**
	 * Only this map is serialized. Entries exist just for setters that received non-null values,
	 * plus the three keys build() adds.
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
    * 奖励类型
    *
    * 字段名：reward_type
    *
    * 字段类型：String
    */
    private String reward_type;

     /**
    * 奖励值
    *
    * 字段名：reward_value
    *
    * 字段类型：Integer
    */
    private Integer reward_value;

    /**
     * 构造器
     */
    public NewUserContinuousLoginReward() {}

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
        // After build() this is the id from EventIdUtils.id(). Any value passed to setEventId is
        // overwritten.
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
        // Set by build() from DataUtils.now(), which replaces any setCreateAt value.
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
     * 奖励类型
	 * @return reward_type 
     */
    public String getRewardType() {
        // Null until setRewardType runs, and that setter refuses null input.
        return reward_type;
    }

    /**
     * 奖励值
	 * @return reward_value 
     */
    public Integer getRewardValue() {
        // Boxed Integer, so null means setRewardValue was never called.
        return reward_value;
    }

    /**
     * Event转json字符串
     * @return String
     */
    @Override
    public String toJson(){
		// Renders datas through org.json. Example: setRewardType("coin").setRewardValue(50) then
		// build() gives JSON with reward_type "coin" and reward_value as the number 50, alongside
		// event_id, create_at and category.
		JSONObject json = new JSONObject(datas);
		return json.toString();
    }

    /**
     * Event建造器
     */
    public static Builder builder(){
        // Every call starts a separate Builder with its own empty event.
        return new Builder();
    }


    /**
    	 * 构造器
    	 */
    	public static class Builder implements IEventBuilder {

    		/**
    		 * This single instance is what build() returns. Later setter calls or another build()
    		 * on the same builder modify that already returned event.
    		 */
    		private NewUserContinuousLoginReward mParams = new NewUserContinuousLoginReward();

    		private Builder(){}

    		/**
             * 事件ID,使用UUID生成
    		 */
            @Override
    		public Builder setEventId(String eventId){
    			// Null throws NullPointerException with "event_id null" before any change. A
    			// stored id is overwritten later by build().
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
    			// Null throws with "client_id null". Calling this twice keeps only the second
    			// value in both the field and the map.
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
    			// This setter never throws. A null imei1 is ignored, keeping any earlier value and
    			// leaving the key absent if none was set.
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
    			// oaid behaves like imei1 and imei2: null is ignored without error.
    			if (oaid != null) {
    				mParams.oaid = oaid;
    				mParams.datas.put("oaid", mParams.oaid);
    			}
    			return this;
    		}

            @Override
    		public Builder setUmid(String umid){
    			// umid, unlike the preceding three setters, throws NullPointerException with "umid
    			// null".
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
    			// Null throws with "version_code null". Non-null values are kept as Integer and
    			// written to the JSON as numbers.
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
    			Objects.requireNonNull(appPackageName, "app_package_name null");
    			if (appPackageName != null) {
    				mParams.app_package_name = appPackageName;
    				mParams.datas.put("app_package_name", mParams.app_package_name);
    			}
    			return this;
    		}

    		/**
             * 奖励类型
    		 */
    		public Builder setRewardType(String rewardType){
    			// Reward setters carry no @Override, so they are specific to this event's Builder.
    			// A null type throws with "reward_type null".
    			Objects.requireNonNull(rewardType, "reward_type null");
    			if (rewardType != null) {
    				mParams.reward_type = rewardType;
    				mParams.datas.put("reward_type", mParams.reward_type);
    			}
    			return this;
    		}

    		/**
             * 奖励值
    		 */
    		public Builder setRewardValue(Integer rewardValue){
    			// Null throws with "reward_value null". A value such as 50 is stored as the
    			// Integer 50 and serialized as a JSON number. No range check is applied, so zero
    			// or negative values pass through unchanged.
    			Objects.requireNonNull(rewardValue, "reward_value null");
    			if (rewardValue != null) {
    				mParams.reward_value = rewardValue;
    				mParams.datas.put("reward_value", mParams.reward_value);
    			}
    			return this;
    		}

    		/**
    		 * 构建参数
    		 */
            @Override
    		public NewUserContinuousLoginReward build() {
                // The creation time comes from DataUtils.now() at build time, not from any
                // setCreateAt call.
                mParams.create_at = DataUtils.now();
                // A fresh id replaces any earlier one on every build() call.
                mParams.event_id = EventIdUtils.id();
                // Written into datas as well as the fields, because toJson reads only the map.
                mParams.datas.put("event_id", mParams.event_id);
                mParams.datas.put("create_at", mParams.create_at);
                // The category key is added here and nowhere else, so unbuilt events lack it.
                mParams.datas.put("category", mParams.getCategory());
    			// Returns the builder's own instance, without checking which reward or identity
    			// fields were set. Unset ones are simply missing from the JSON.
    			return mParams;
    		}
    	}

        @Override
        public String getCategory() {
            return category;
        }
}
