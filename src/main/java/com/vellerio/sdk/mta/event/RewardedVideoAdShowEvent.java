/*
 * Builds the event recorded when a rewarded video ad is shown and turns it into a JSON string. A
 * caller gets a Builder from builder(), chains setters that each write one value both into a
 * private field and into the shared datas map, then calls build(). build() puts an id from
 * EventIdUtils.id(), a value from DataUtils.now() and the fixed category into the same map.
 * toJson() reads only that map, so the getters and the JSON agree only because every setter
 * updates both. Most setters throw on null, while setImei1, setImei2 and setOaid ignore it.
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

public class RewardedVideoAdShowEvent implements IEvent {
   /**
    * Neither the builder nor any other method here assigns source_ip or server_create_at, so their
    * getters return null on a built event and neither key reaches the JSON.
    */
   private String source_ip;
   private String server_create_at;
   private String event_id;
   private String client_id;
   private String user_id;
   private String source;
   private String android_id;
   /**
    * imei1, imei2 and oaid are the only fields whose setters accept null, so these three may be
    * left unset on a built event.
    */
   private String imei1;
   private String imei2;
   private String oaid;
   private String umid;
   private String channel_name;
   private String channel_code;
   private String ua;
   private String link_tracking_id;
   private String create_at;
   /**
    * Kept as an Integer, so the JSON holds a number rather than a quoted string.
    */
   private Integer version_code;
   private String app_package_name;
   private String ad_unit_id;
   private String ad_tracking_id;
   private String start_source;
   private String target;

   /**
    * Enters the map only in build(), so an event made with new instead of the builder serializes
    * as {}.
    */
   private final String category = "rewarded_video_ad_show";
   /**
    * Holds exactly what toJson emits, keyed by the snake_case field names; a second put on the
    * same key replaces the first.
    */
   private Map<String, Object> datas = new HashMap<>();

    
   public String getSourceIp(){
       return source_ip;
   }
   public String getServerCreateAt(){
       return server_create_at;
   }
   /**
    * Returns the id generated by build(), not a value passed to setEventId, since build()
    * overwrites it.
    */
   public String getEventId() {
      return event_id;
   }
   
   public String getClientId() {
      return client_id;
   }
   
   
   public String getUserId() {
      return user_id;
   }
   
   public String getSource() {
      return source;
   }
   
   public String getAndroidId() {
      return android_id;
   }
   
   /**
    * Null if setImei1 was never called or was called only with null.
    */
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
   
   public String getLinkTrackingId() {
      return link_tracking_id;
   }
   
   /**
    * Returns the DataUtils.now() value written by build(), which replaces any earlier setCreateAt
    * value.
    */
   public String getCreateAt() {
      return create_at;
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
   
   
   /**
    * Serializes datas and ignores the fields, so a key appears only if a setter or build() put it
    * there. For example, builder().setUserId("u1").build().toJson() yields an object with the four
    * keys user_id, event_id, create_at and category.
    */
   @Override
   public String toJson(){
        return new JSONObject(datas).toString();
   }

   /**
   * 激励视频广告展示事件的构建器，build() 时会自动填写 event_id、create_at 和 category
   *
   */
   public static Builder builder() {
       return new Builder();
   }
 
   /**
    * Wraps one event instance that each setter mutates directly; build() hands back that same
    * instance, not a copy, so a setter called after build() still changes the returned event and a
    * second build() gives it a new id and create_at.
    */
   public static class Builder implements IEventBuilder {
       private RewardedVideoAdShowEvent mParams;
 
       /**
        * Private, so builder() is the only way to obtain a Builder.
        */
       private Builder() {
           mParams = new  RewardedVideoAdShowEvent();
       }

       public Builder setEventId(String event_id) {
           // Throws NullPointerException with the message "event_id null" before anything is
           // stored, ending the chain; the same guard opens every setter except setImei1, setImei2
           // and setOaid.
           Objects.requireNonNull(event_id, "event_id null");
           final String key = "event_id";
           if (event_id != null) {
              // Stored for now, but build() overwrites both this field and the event_id map entry.
              mParams.event_id = event_id;
              mParams.datas.put(key, event_id);
           }
           return this;
       }
       
       /**
        * Calling it twice keeps only the second value, because both the field assignment and the
        * map put replace the first.
        */
       public Builder setClientId(String client_id) {
           Objects.requireNonNull(client_id, "client_id null");
           final String key = "client_id";
           if (client_id != null) {
              mParams.client_id = client_id;
              mParams.datas.put(key, client_id);
           }
           return this;
       }
       
       
       public Builder setUserId(String user_id) {
           Objects.requireNonNull(user_id, "user_id null");
           final String key = "user_id";
           if (user_id != null) {
              mParams.user_id = user_id;
              mParams.datas.put(key, user_id);
           }
           return this;
       }
       
       public Builder setSource(String source) {
           Objects.requireNonNull(source, "source null");
           final String key = "source";
           if (source != null) {
              mParams.source = source;
              mParams.datas.put(key, source);
           }
           return this;
       }
       
       public Builder setAndroidId(String android_id) {
           Objects.requireNonNull(android_id, "android_id null");
           final String key = "android_id";
           if (android_id != null) {
              mParams.android_id = android_id;
              mParams.datas.put(key, android_id);
           }
           return this;
       }
       
       /**
        * Has no null check, so passing null does nothing: imei1 stays null and its key stays out
        * of the JSON.
        */
       public Builder setImei1(String imei1) {
           final String key = "imei1";
           if (imei1 != null) {
              mParams.imei1 = imei1;
              mParams.datas.put(key, imei1);
           }
           return this;
       }
       
       public Builder setImei2(String imei2) {
           final String key = "imei2";
           if (imei2 != null) {
              mParams.imei2 = imei2;
              mParams.datas.put(key, imei2);
           }
           return this;
       }
       
       /**
        * Like setImei1 and setImei2, silently skips null instead of throwing.
        */
       public Builder setOaid(String oaid) {
           final String key = "oaid";
           if (oaid != null) {
              mParams.oaid = oaid;
              mParams.datas.put(key, oaid);
           }
           return this;
       }
       
       public Builder setUmid(String umid) {
           Objects.requireNonNull(umid, "umid null");
           final String key = "umid";
           if (umid != null) {
              mParams.umid = umid;
              mParams.datas.put(key, umid);
           }
           return this;
       }
       
       public Builder setChannelName(String channel_name) {
           Objects.requireNonNull(channel_name, "channel_name null");
           final String key = "channel_name";
           if (channel_name != null) {
              mParams.channel_name = channel_name;
              mParams.datas.put(key, channel_name);
           }
           return this;
       }
       
       public Builder setChannelCode(String channel_code) {
           Objects.requireNonNull(channel_code, "channel_code null");
           final String key = "channel_code";
           if (channel_code != null) {
              mParams.channel_code = channel_code;
              mParams.datas.put(key, channel_code);
           }
           return this;
       }
       
       public Builder setUa(String ua) {
           Objects.requireNonNull(ua, "ua null");
           final String key = "ua";
           if (ua != null) {
              mParams.ua = ua;
              mParams.datas.put(key, ua);
           }
           return this;
       }
       
       public Builder setLinkTrackingId(String link_tracking_id) {
           Objects.requireNonNull(link_tracking_id, "link_tracking_id null");
           final String key = "link_tracking_id";
           if (link_tracking_id != null) {
              mParams.link_tracking_id = link_tracking_id;
              mParams.datas.put(key, link_tracking_id);
           }
           return this;
       }
       
       /**
        * The value lasts only until build(), which writes DataUtils.now() over it in both the
        * field and the map.
        */
       public Builder setCreateAt(String create_at) {
           Objects.requireNonNull(create_at, "create_at null");
           final String key = "create_at";
           if (create_at != null) {
              mParams.create_at = create_at;
              mParams.datas.put(key, create_at);
           }
           return this;
       }
       
       public Builder setVersionCode(Integer version_code) {
           Objects.requireNonNull(version_code, "version_code null");
           final String key = "version_code";
           if (version_code != null) {
              mParams.version_code = version_code;
              // The boxed Integer goes into the map unchanged, so 42 is emitted as
              // "version_code":42.
              mParams.datas.put(key, version_code);
           }
           return this;
       }
       
       public Builder setAppPackageName(String app_package_name) {
           Objects.requireNonNull(app_package_name, "app_package_name null");
           final String key = "app_package_name";
           if (app_package_name != null) {
              mParams.app_package_name = app_package_name;
              mParams.datas.put(key, app_package_name);
           }
           return this;
       }
       
       public Builder setAdUnitId(String ad_unit_id) {
           Objects.requireNonNull(ad_unit_id, "ad_unit_id null");
           final String key = "ad_unit_id";
           if (ad_unit_id != null) {
              mParams.ad_unit_id = ad_unit_id;
              mParams.datas.put(key, ad_unit_id);
           }
           return this;
       }
       
       public Builder setAdTrackingId(String ad_tracking_id) {
           Objects.requireNonNull(ad_tracking_id, "ad_tracking_id null");
           final String key = "ad_tracking_id";
           if (ad_tracking_id != null) {
              mParams.ad_tracking_id = ad_tracking_id;
              mParams.datas.put(key, ad_tracking_id);
           }
           return this;
       }
       
       public Builder setStartSource(String start_source) {
           Objects.requireNonNull(start_source, "start_source null");
           final String key = "start_source";
           if (start_source != null) {
              mParams.start_source = start_source;
              mParams.datas.put(key, start_source);
           }
           return this;
       }
       
       public Builder setTarget(String target) {
           Objects.requireNonNull(target, "target null");
           final String key = "target";
           if (target != null) {
              mParams.target = target;
              mParams.datas.put(key, target);
           }
           return this;
       }
       
        
 
       /**
        * Needs no setter to have been called first; with none, the event still carries event_id,
        * create_at and category.
        */
       public RewardedVideoAdShowEvent build() {
           // The fields are assigned before the puts below so the map receives these fresh values
           // rather than any given to setCreateAt or setEventId.
           mParams.create_at = DataUtils.now();
           mParams.event_id = EventIdUtils.id();
           // These puts are needed because toJson reads only the map; without them the JSON would
           // keep a caller-supplied event_id and create_at, or lack the keys.
           mParams.datas.put("event_id", mParams.event_id);
           mParams.datas.put("create_at", mParams.create_at);
           mParams.datas.put("category", mParams.category);
           // Returns the builder's own instance, so whoever still holds the Builder can keep
           // changing this event.
           return mParams;
       }
   }
   /**
    * Returns the constant whether or not build() has run, unlike the "category" key in toJson.
    */
   @Override
   public String getCategory(){
       return category;
   }

}
