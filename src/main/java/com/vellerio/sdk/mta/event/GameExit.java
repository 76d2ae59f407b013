/*
 * Builds an exit-game event with a fluent builder and renders it as JSON. Every setter writes its
 * value to a private field for the getters and to the datas map, which is all that toJson
 * serializes. build() must come last: it sets create_at via DataUtils.now(), sets event_id via
 * EventIdUtils.id(), and puts the fixed category "game_exit" into datas. Null is skipped by the
 * imei1, imei2 and oaid setters. Every other setter, level and game_id included, throws
 * NullPointerException on null.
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

/** 退出游戏事件实体类 */
public class GameExit implements IEvent {
  private String source_ip;
  private String server_create_at;
  /** 唯一事件ID */
  private String event_id;

  /** 媒体编码 */
  private String client_id;

  /** 媒体内部标识ID */
  private String user_id;

  /** 来源 */
  private String source;

  /** Android操作系统ANDROID ID */
  private String android_id;

  /** 第一个IMEI */
  private String imei1;

  /** 第二个IMEI */
  private String imei2;

  private String oaid;

  /** 友盟设备ID */
  private String umid;

  /** 渠道名称 */
  private String channel_name;

  /** 渠道代码 */
  private String channel_code;

  /** 终端UA信息 */
  private String ua;

  /** 链路追踪id */
  private String link_tracking_id;

  /** 上报时间 */
  private String create_at;

  /** 用户当前版本号 */
  private Integer version_code;

  /** 应用包名 */
  private String app_package_name;

  /**
   * Stored as an Integer and emitted as a JSON number under "level" once set.
   */
  private Integer level;

  private String game_id;

  /**
   * Appears in the JSON only because build() copies it into datas. getCategory returns it for the
   * IEvent contract.
   */
  private final String category = "game_exit";

  /**
   * Exactly what toJson outputs: snake_case keys such as "game_id" mapped to the values the
   * setters received. A field that never goes through this map stays out of the JSON.
   */
  private Map<String, Object> datas = new HashMap<>();

  /**
   * A directly constructed instance starts with an empty datas, so toJson gives "{}".
   */
  public GameExit() {}

  public String getSourceIp() {
    return source_ip;
  }

  public String getServerCreateAt() {
    return server_create_at;
  }

  /**
   * After build(), this returns the generated id and ignores whatever setEventId stored.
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
   * After build(), this returns the build-time value from DataUtils.now().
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

  public Integer getLevel() {
    return level;
  }

  public String getGameId() {
    return game_id;
  }

  @Override
  public String toJson() {
    // Reads datas only and creates a new JSONObject on each call. Key order is undefined because
    // datas is a HashMap.
    return new JSONObject(datas).toString();
  }

  /**
   * The Builder constructor is private, so this is how callers get one. Every call starts from a
   * fresh, empty event.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public String getCategory() {
    return category;
  }

  public static class Builder implements IEventBuilder {
    /**
     * build() returns this instance itself. Later setter calls still alter the returned event, and
     * building twice yields the same object with a new id and timestamp.
     */
    private GameExit mParams = new GameExit();

    private Builder() {}

    /**
     * 唯一事件ID
     *
     * @param eventId eventId
     */
    public Builder setEventId(String eventId) {
      // Throws NullPointerException ("event_id null") on null. Non-null values are replaced when
      // build() assigns a generated id.
      Objects.requireNonNull(eventId, "event_id null");
      if (eventId != null) {
        mParams.event_id = eventId;
        mParams.datas.put("event_id", eventId);
      }
      return this;
    }

    /**
     * 媒体编码
     *
     * @param clientId 媒体编码
     */
    public Builder setClientId(String clientId) {
      Objects.requireNonNull(clientId, "client_id null");
      if (clientId != null) {
        mParams.client_id = clientId;
        mParams.datas.put("client_id", clientId);
      }
      return this;
    }

    /**
     * 媒体内部标识ID
     *
     * @param userId userId
     */
    public Builder setUserId(String userId) {
      Objects.requireNonNull(userId, "user_id null");
      if (userId != null) {
        mParams.user_id = userId;
        mParams.datas.put("user_id", userId);
      }
      return this;
    }

    /**
     * 来源
     *
     * @param source source
     */
    public Builder setSource(String source) {
      Objects.requireNonNull(source, "source null");
      if (source != null) {
        mParams.source = source;
        mParams.datas.put("source", source);
      }
      return this;
    }

    /**
     * Android操作系统ANDROID ID
     *
     * @param androidId androidId
     */
    public Builder setAndroidId(String androidId) {
      Objects.requireNonNull(androidId, "android_id null");
      if (androidId != null) {
        mParams.android_id = androidId;
        mParams.datas.put("android_id", androidId);
      }
      return this;
    }

    /**
     * 第一个IMEI
     *
     * @param imei1 imei1
     */
    public Builder setImei1(String imei1) {
      // Accepts null and does nothing with it, so no "imei1" key is written and the JSON omits the
      // field.
      if (imei1 != null) {
        mParams.imei1 = imei1;
        mParams.datas.put("imei1", imei1);
      }
      return this;
    }

    /**
     * 第二个IMEI
     *
     * @param imei2 imei2
     */
    public Builder setImei2(String imei2) {
      if (imei2 != null) {
        mParams.imei2 = imei2;
        mParams.datas.put("imei2", imei2);
      }
      return this;
    }

    /**
     * Handles null like the IMEI setters: skipped, with no "oaid" entry.
     */
    public Builder setOaid(String oaid) {
      if (oaid != null) {
        mParams.oaid = oaid;
        mParams.datas.put("oaid", oaid);
      }
      return this;
    }

    /**
     * 友盟设备ID
     *
     * @param umid umid
     */
    public Builder setUmid(String umid) {
      Objects.requireNonNull(umid, "umid null");
      if (umid != null) {
        mParams.umid = umid;
        mParams.datas.put("umid", umid);
      }
      return this;
    }

    /**
     * 渠道名称
     *
     * @param channelName channelName
     */
    public Builder setChannelName(String channelName) {
      Objects.requireNonNull(channelName, "channel_name null");
      if (channelName != null) {
        mParams.channel_name = channelName;
        mParams.datas.put("channel_name", channelName);
      }
      return this;
    }

    /**
     * 渠道代码
     *
     * @param channelCode channelCode
     */
    public Builder setChannelCode(String channelCode) {
      Objects.requireNonNull(channelCode, "channel_code null");
      if (channelCode != null) {
        mParams.channel_code = channelCode;
        mParams.datas.put("channel_code", channelCode);
      }
      return this;
    }

    /**
     * 终端UA信息
     *
     * @param ua ua
     */
    public Builder setUa(String ua) {
      Objects.requireNonNull(ua, "ua null");
      if (ua != null) {
        mParams.ua = ua;
        mParams.datas.put("ua", ua);
      }
      return this;
    }

    /**
     * 链路追踪id
     *
     * @param linkTrackingId 链路追踪id
     */
    public Builder setLinkTrackingId(String linkTrackingId) {
      Objects.requireNonNull(linkTrackingId, "link_tracking_id null");
      if (linkTrackingId != null) {
        mParams.link_tracking_id = linkTrackingId;
        mParams.datas.put("link_tracking_id", linkTrackingId);
      }
      return this;
    }

    /**
     * 上报时间
     *
     * @param createAt 上报时间
     */
    public Builder setCreateAt(String createAt) {
      // Overwritten by build(), which sets create_at from DataUtils.now() in both the field and
      // datas.
      Objects.requireNonNull(createAt, "create_at null");
      if (createAt != null) {
        mParams.create_at = createAt;
        mParams.datas.put("create_at", createAt);
      }
      return this;
    }

    /**
     * 用户当前版本号
     *
     * @param versionCode versionCode
     */
    public Builder setVersionCode(Integer versionCode) {
      // The Integer type makes toJson emit a number, for example 7, not the string "7".
      Objects.requireNonNull(versionCode, "version_code null");
      if (versionCode != null) {
        mParams.version_code = versionCode;
        mParams.datas.put("version_code", versionCode);
      }
      return this;
    }

    /**
     * 应用包名
     *
     * @param appPackageName appPackageName
     */
    public Builder setAppPackageName(String appPackageName) {
      Objects.requireNonNull(appPackageName, "app_package_name null");
      if (appPackageName != null) {
        mParams.app_package_name = appPackageName;
        mParams.datas.put("app_package_name", appPackageName);
      }
      return this;
    }

    /**
     * 关卡
     *
     * @param level level
     */
    public Builder setLevel(Integer level) {
      // Rejects null with "level null". A value such as 5 becomes "level": 5 in the JSON.
      Objects.requireNonNull(level, "level null");
      if (level != null) {
        mParams.level = level;
        mParams.datas.put("level", level);
      }
      return this;
    }

    /**
     * 游戏ID
     *
     * @param gameId gameId
     */
    public Builder setGameId(String gameId) {
      // Rejects null with "game_id null", then stores the string under "game_id".
      Objects.requireNonNull(gameId, "game_id null");
      if (gameId != null) {
        mParams.game_id = gameId;
        mParams.datas.put("game_id", gameId);
      }
      return this;
    }

    /** 构建实体类 */
    public GameExit build() {
      // These assignments override any event_id or create_at set earlier, which is why they run
      // after the setters. The map entries take the same values, so the getters and the JSON
      // agree.
      mParams.create_at = DataUtils.now();
      mParams.event_id = EventIdUtils.id();
      mParams.datas.put("event_id", mParams.event_id);
      mParams.datas.put("create_at", mParams.create_at);
      // Category enters datas only here, so JSON produced before build() has no "category" key.
      mParams.datas.put("category", mParams.category);
      return mParams;
    }
  }
}
