/*
 * Records the start of a splash ad fetch and serializes it as JSON built from an internal map. A
 * caller gets a Builder from builder() and chains setters. Each setter fills a field and also puts
 * the value under its snake_case key in datas. build() then assigns event_id and create_at from
 * EventIdUtils.id() and DataUtils.now(), and adds category. This event has no result fields such
 * as a code, message or network details, only the device, channel and ad-slot context. Setters
 * throw NullPointerException on null, except imei1, imei2 and oaid, which ignore null.
 */
package com.vellerio.sdk.mta.event;

import com.vellerio.sdk.mta.event.common.DataUtils;
import com.vellerio.sdk.mta.event.common.EventIdUtils;
import com.vellerio.sdk.mta.event.common.IEvent;
import com.vellerio.sdk.mta.event.common.IEventBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
   * 开屏广告拉取开始
   * Splash ad pull start
   */
public class SplashAdLoadStartEvent implements IEvent { 
   /**
    * Kind tag "splash_ad_load_start". It is written to the JSON only in build(), so each built
    * event can be told apart from the show and success events.
    */
   private final String category = "splash_ad_load_start";
   /**
    * Source of truth for toJson. The fields only mirror it for the getters, and keys appear only
    * after a non-null setter call or build().
    */
   private Map<String, Object> datas = new HashMap<>();
   
   //事件ID|Event ID
   private String event_id;
   /**
    * Returns the id that build() set from EventIdUtils.id(). Any value passed to setEventId before
    * build() is replaced.
    */
   @Override
   public String getEventId() {
      return this.event_id;
   }
   //客户端ID,浏览器id|Client ID, browser ID
   private String client_id;
   @Override
   public String getClientId() {
      return this.client_id;
   }
   //登录用户ID|Login userID
   private String user_id;
   @Override
   public String getUserId() {
      return this.user_id;
   }
   //源，用来区分不同客户端平台|Sources are used to distinguish different client platforms
   private String source;
   public String getSource() {
      return this.source;
   }
   //android id
   private String android_id;
   public String getAndroidId() {
      return this.android_id;
   }
   //imei1
   private String imei1;
   public String getImei1() {
      return this.imei1;
   }
   //imei2
   private String imei2;
   public String getImei2() {
      return this.imei2;
   }
   //oaid
   private String oaid;
   public String getOaid() {
      return this.oaid;
   }
   //umid
   private String umid;
   public String getUmid() {
      return this.umid;
   }
   //渠道名称|Channel name
   private String channel_name;
   public String getChannelName() {
      return this.channel_name;
   }
   //渠道代码|channel code
   private String channel_code;
   public String getChannelCode() {
      return this.channel_code;
   }
   //用户默认UA|User Default UA
   private String ua;
   public String getUa() {
      return this.ua;
   }
   //链接追踪id|Link tracking Id
   private String link_tracking_id;
   @Override
   public String getLinkTrackingId() {
      return this.link_tracking_id;
   }
   //客户端创建时间|Client creation time
   private String create_at;
   /**
    * Holds the DataUtils.now() value taken at the moment build() ran.
    */
   @Override
   public String getCreateAt() {
      return this.create_at;
   }
   //版本号|Version Code
   private Integer version_code;
   public Integer getVersionCode() {
      return this.version_code;
   }
   //客户端APP包名|Client APP package name
   private String app_package_name;
   public String getAppPackageName() {
      return this.app_package_name;
   }
   //广告位|Ad placement
   private String ad_unit_id;
   public String getAdUnitId() {
      return this.ad_unit_id;
   }
   //广告链接追踪id|Ad Link tracking Id
   private String ad_tracking_id;
   public String getAdTrackingId() {
      return this.ad_tracking_id;
   }
   //广告启动来源|Advertising launch source
   private String start_source;
   public String getStartSource() {
      return this.start_source;
   }
   //跳转目标|Jump Target
   private String target;
   public String getTarget() {
      return this.target;
   }
   private String source_ip;
   public String getSourceIp() {
      return this.source_ip;
   }
   private String server_create_at;
   public String getServerCreateAt() {
      return this.server_create_at;
   }

   /**
    * Wraps datas in a JSONObject, so keys whose setters were never called are absent rather than
    * null. A built event with only setAdUnitId("u1") called yields ad_unit_id, event_id, create_at
    * and category.
    */
   @Override
   public String toJson() {
      return new JSONObject(this.datas).toString();
   }
   /**
    * A directly constructed instance never goes through build(), so its JSON lacks event_id,
    * create_at and category.
    */
   public SplashAdLoadStartEvent() {
   }

   /**
    * Returns a new Builder holding a new event. Reusing one builder for a second event would
    * change the first one.
    */
   public static Builder builder() {
      return new Builder();
   }

   @Override
   public String getCategory() {
      return this.category;
   }

   /**
    * Mutable builder around one event instance. Setters write into it in place, and build()
    * returns that same object without copying it.
    */
   public static class Builder implements IEventBuilder {
      private SplashAdLoadStartEvent mParams;

      /**
       * Private, so builder() is the only way to get a Builder.
       */
      private Builder() {
         mParams = new SplashAdLoadStartEvent();
      }

      /**
       * Throws NullPointerException("event_id null") on null. A stored id does not survive
       * build(), which always assigns its own.
       */
      @Override
      public Builder setEventId(String event_id) {
         java.util.Objects.requireNonNull(event_id, "event_id null");
         if (event_id != null) {
            mParams.event_id = event_id;
            mParams.datas.put("event_id", mParams.event_id);
         }
         return this;
      }
      
      @Override
      public Builder setClientId(String client_id) {
         java.util.Objects.requireNonNull(client_id, "client_id null");
         if (client_id != null) {
            mParams.client_id = client_id;
            mParams.datas.put("client_id", mParams.client_id);
         }
         return this;
      }
      
      @Override
      public Builder setUserId(String user_id) {
         java.util.Objects.requireNonNull(user_id, "user_id null");
         if (user_id != null) {
            mParams.user_id = user_id;
            mParams.datas.put("user_id", mParams.user_id);
         }
         return this;
      }
      
      @Override
      public Builder setSource(String source) {
         java.util.Objects.requireNonNull(source, "source null");
         if (source != null) {
            mParams.source = source;
            mParams.datas.put("source", mParams.source);
         }
         return this;
      }
      
      @Override
      public Builder setAndroidId(String android_id) {
         java.util.Objects.requireNonNull(android_id, "android_id null");
         if (android_id != null) {
            mParams.android_id = android_id;
            mParams.datas.put("android_id", mParams.android_id);
         }
         return this;
      }
      
      /**
       * Null is ignored here with no exception, leaving the field and any existing "imei1" key
       * untouched.
       */
      @Override
      public Builder setImei1(String imei1) {
         if (imei1 != null) {
            mParams.imei1 = imei1;
            mParams.datas.put("imei1", mParams.imei1);
         }
         return this;
      }
      
      /**
       * Same null handling as setImei1: a missing second identifier is simply left out of the
       * JSON.
       */
      @Override
      public Builder setImei2(String imei2) {
         if (imei2 != null) {
            mParams.imei2 = imei2;
            mParams.datas.put("imei2", mParams.imei2);
         }
         return this;
      }
      
      /**
       * Tolerates null like the imei setters, so "oaid" is omitted when the caller has none.
       */
      @Override
      public Builder setOaid(String oaid) {
         if (oaid != null) {
            mParams.oaid = oaid;
            mParams.datas.put("oaid", mParams.oaid);
         }
         return this;
      }
      
      @Override
      public Builder setUmid(String umid) {
         java.util.Objects.requireNonNull(umid, "umid null");
         if (umid != null) {
            mParams.umid = umid;
            mParams.datas.put("umid", mParams.umid);
         }
         return this;
      }
      
      @Override
      public Builder setChannelName(String channel_name) {
         java.util.Objects.requireNonNull(channel_name, "channel_name null");
         if (channel_name != null) {
            mParams.channel_name = channel_name;
            mParams.datas.put("channel_name", mParams.channel_name);
         }
         return this;
      }
      
      @Override
      public Builder setChannelCode(String channel_code) {
         java.util.Objects.requireNonNull(channel_code, "channel_code null");
         if (channel_code != null) {
            mParams.channel_code = channel_code;
            mParams.datas.put("channel_code", mParams.channel_code);
         }
         return this;
      }
      
      @Override
      public Builder setUa(String ua) {
         java.util.Objects.requireNonNull(ua, "ua null");
         if (ua != null) {
            mParams.ua = ua;
            mParams.datas.put("ua", mParams.ua);
         }
         return this;
      }
      
      @Override
      public Builder setLinkTrackingId(String link_tracking_id) {
         java.util.Objects.requireNonNull(link_tracking_id, "link_tracking_id null");
         if (link_tracking_id != null) {
            mParams.link_tracking_id = link_tracking_id;
            mParams.datas.put("link_tracking_id", mParams.link_tracking_id);
         }
         return this;
      }
      
      /**
       * The stored time is replaced in build() by DataUtils.now(), so this call has no effect on a
       * built event.
       */
      @Override
      public Builder setCreateAt(String create_at) {
         java.util.Objects.requireNonNull(create_at, "create_at null");
         if (create_at != null) {
            mParams.create_at = create_at;
            mParams.datas.put("create_at", mParams.create_at);
         }
         return this;
      }
      
      /**
       * Throws on null, and stores the boxed Integer, which toJson emits as a number.
       */
      @Override
      public Builder setVersionCode(Integer version_code) {
         java.util.Objects.requireNonNull(version_code, "version_code null");
         if (version_code != null) {
            mParams.version_code = version_code;
            mParams.datas.put("version_code", mParams.version_code);
         }
         return this;
      }
      
      /**
       * Like the other required setters, this fails fast with a NullPointerException naming the
       * key when passed null.
       */
      public Builder setAppPackageName(String app_package_name) {
         java.util.Objects.requireNonNull(app_package_name, "app_package_name null");
         if (app_package_name != null) {
            mParams.app_package_name = app_package_name;
            mParams.datas.put("app_package_name", mParams.app_package_name);
         }
         return this;
      }
      
      public Builder setAdUnitId(String ad_unit_id) {
         java.util.Objects.requireNonNull(ad_unit_id, "ad_unit_id null");
         if (ad_unit_id != null) {
            mParams.ad_unit_id = ad_unit_id;
            mParams.datas.put("ad_unit_id", mParams.ad_unit_id);
         }
         return this;
      }
      
      public Builder setAdTrackingId(String ad_tracking_id) {
         java.util.Objects.requireNonNull(ad_tracking_id, "ad_tracking_id null");
         if (ad_tracking_id != null) {
            mParams.ad_tracking_id = ad_tracking_id;
            mParams.datas.put("ad_tracking_id", mParams.ad_tracking_id);
         }
         return this;
      }
      
      public Builder setStartSource(String start_source) {
         java.util.Objects.requireNonNull(start_source, "start_source null");
         if (start_source != null) {
            mParams.start_source = start_source;
            mParams.datas.put("start_source", mParams.start_source);
         }
         return this;
      }
      
      public Builder setTarget(String target) {
         java.util.Objects.requireNonNull(target, "target null");
         if (target != null) {
            mParams.target = target;
            mParams.datas.put("target", mParams.target);
         }
         return this;
      }
      
      
      

      /**
       * Stamps the event and returns the builder's internal instance, which the builder keeps
       * changing if it is reused. A second call to build() gives the same object a new event_id
       * and create_at.
       */
      @Override
      public SplashAdLoadStartEvent build() {
         mParams.create_at = DataUtils.now();
         mParams.event_id = EventIdUtils.id();
         // These keys are written after the fields are set, so they override any earlier
         // setEventId or setCreateAt entry in datas.
         mParams.datas.put("event_id", mParams.event_id);
         mParams.datas.put("create_at", mParams.create_at);
         mParams.datas.put("category", mParams.category);
         return mParams;
      }
   }
}
