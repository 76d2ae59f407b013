/*
 * Assembles a rewarded video ad click analytics event. A Builder fills one shared
 * RewardedVideoAdClickEvent, storing each accepted value twice: in a typed field read by the
 * getters, and in the datas map that toJson turns into JSON. Fifteen setters reject null with
 * NullPointerException, while the imei1, imei2 and oaid setters quietly skip it. build() finishes
 * the event by generating event_id and create_at and adding a category key, so JSON taken before
 * build() lacks those three keys.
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
 * 激励视频广告点击
 */
public class RewardedVideoAdClickEvent implements IEvent{

  /**
   * An event made directly with this constructor has an empty datas map, because only the Builder
   * can reach the private fields; its toJson is then an empty JSON object.
   */
  public RewardedVideoAdClickEvent() {
    this.datas = new HashMap<>();
    // The field is fixed per class, while the JSON's category key comes from the literal in
    // build(), so the two must be kept equal by hand.
    this.category = "rewarded_video_ad_click";
  }
  /**
   * 源ip
   */
  private String source_ip;
  
  /**
   * 服务器时间
   */
  private String server_create_at;
  
  /**
   * 事件id
   */
  private String event_id;
  
  /**
   * 客户端id
   */
  private String client_id;
  
  /**
   * 用户id
   */
  private String user_id;
  
  /**
   * 设备厂商
   */
  private String source;
  
  private String android_id;
  
  /**
   * Optional identifier: setImei1, like setImei2 and setOaid, leaves this null instead of throwing
   * when given null.
   */
  private String imei1;
  
  private String imei2;
  
  private String oaid;
  
  private String umid;
  
  /**
   * 渠道名
   */
  private String channel_name;
  
  /**
   * 渠道号
   */
  private String channel_code;
  
  /**
   * 用户ua信息
   */
  private String ua;
  
  /**
   * 落地页链接id
   */
  private String link_tracking_id;
  
  /**
   * 产生事件的时间
   */
  private String create_at;
  
  /**
   * 应用包名
   */
  private String app_package_name;
  
  private String ad_unit_id;
  
  private String ad_tracking_id;
  
  private String start_source;
  
  private String target;
  
  /**
   * 版本号
   */
  private Integer version_code;
  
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
   * Only this map is serialized. Each setter adds its snake_case key here as well as setting the
   * field, and build() adds event_id, create_at and category.
   */
  private Map<String, Object> datas;
  
  @Override
  public String toJson() {
    // Serializes the datas map rather than the fields, so keys appear only if set and in HashMap
    // order. For example, with only setUserId("u1") called before build(), the JSON holds user_id,
    // event_id, create_at and category.
    return new JSONObject(this.datas).toString();
  }
  
  /**
   * Sole entry point for the Builder, whose constructor is private; each call wraps a new, empty
   * event.
   */
  public static Builder builder() {
    return new Builder();
  }
  private final String category;

  @Override
  public String getCategory() {
    return category;
  }

  /**
   * Setters chain by returning this, and all of them write into the same mParams instance.
   */
  public static class Builder implements IEventBuilder {
    
    private Builder() {

    }

    /**
     * build() returns this very instance, so later setter calls still change an event already
     * handed out, and calling build() twice yields the same object with a new event_id and
     * create_at.
     */
    private RewardedVideoAdClickEvent mParams = new RewardedVideoAdClickEvent();
    /**
     * 事件id
     * @param event_id 事件id
     * @return
     */
    @Override
    public Builder setEventId(String event_id) {
      // Null throws NullPointerException here with the message "event_id null", so the if check
      // always passes. build() replaces whatever event_id is set.
      Objects.requireNonNull(event_id, "event_id null");
      if (event_id != null) {
        mParams.event_id = event_id;
        mParams.datas.put("event_id", event_id);
      }
      return this;
    }
    
    /**
     * 客户端id
     * @param client_id 客户端id
     * @return
     */
    @Override
    public Builder setClientId(String client_id) {
      Objects.requireNonNull(client_id, "client_id null");
      if (client_id != null) {
        mParams.client_id = client_id;
        mParams.datas.put("client_id", client_id);
      }
      return this;
    }
    
    /**
     * 用户id
     * @param user_id 用户id
     * @return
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
     * 设备厂商
     * @param source 设备厂商
     * @return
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
    
    @Override
    public Builder setAndroidId(String android_id) {
      // Required: null throws here, in contrast to the three optional identifier setters that
      // follow.
      Objects.requireNonNull(android_id, "android_id null");
      if (android_id != null) {
        mParams.android_id = android_id;
        mParams.datas.put("android_id", android_id);
      }
      return this;
    }
    
    @Override
    public Builder setImei1(String imei1) {
      // Accepts null by doing nothing; neither the field nor the imei1 key is touched, and an
      // earlier value is kept.
      if (imei1 != null) {
        mParams.imei1 = imei1;
        mParams.datas.put("imei1", imei1);
      }
      return this;
    }
    
    @Override
    public Builder setImei2(String imei2) {
      // Same null-skipping rule as imei1, so a null here never removes a previously set imei2.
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
      // Unlike oaid just above, umid must be non-null.
      Objects.requireNonNull(umid, "umid null");
      if (umid != null) {
        mParams.umid = umid;
        mParams.datas.put("umid", umid);
      }
      return this;
    }
    
    /**
     * 渠道名
     * @param channel_name 渠道名
     * @return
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
     * 渠道号
     * @param channel_code 渠道号
     * @return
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
     * 用户ua信息
     * @param ua 用户ua信息
     * @return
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
     * 落地页链接id
     * @param link_tracking_id 落地页链接id
     * @return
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
     * 产生事件的时间
     * @param create_at 产生事件的时间
     * @return
     */
    @Override
    public Builder setCreateAt(String create_at) {
      // Overwritten in build() by DataUtils.now(), so this value is lost once the event is built.
      Objects.requireNonNull(create_at, "create_at null");
      if (create_at != null) {
        mParams.create_at = create_at;
        mParams.datas.put("create_at", create_at);
      }
      return this;
    }
    
    /**
     * 版本号
     * @param version_code 版本号
     * @return
     */
    @Override
    public Builder setVersionCode(Integer version_code) {
      // Kept as an Integer, which org.json writes as a JSON number.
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
    
    @Override
    public RewardedVideoAdClickEvent build() {
      // Assigning the fields first means the puts below copy the generated values; swapping the
      // order would put stale or null values into datas.
      mParams.create_at = DataUtils.now();
      mParams.event_id = EventIdUtils.id();
      mParams.datas.put("event_id", mParams.event_id);
      mParams.datas.put("create_at", mParams.create_at);
      // This literal must equal the category assigned in the constructor, because getCategory and
      // toJson read different copies.
      mParams.datas.put("category", "rewarded_video_ad_click");
      return mParams;
    }
  }
}
