/*
 * Models one game load start event, recorded as typed fields for the getters and, in parallel, as
 * entries of the datas map that toJson serializes. The nested Builder fills both: each setter
 * stores its argument in a field and under the same key in the map, then returns itself so calls
 * chain. build() finishes the event by stamping a generated event_id and the current create_at,
 * adding the category entry, and returning the very object filled so far. Its fields match the
 * load failure event, and only the category text differs.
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
 * 游戏加载开始事件
 */

public
class GameLoadStartEvent implements IEvent {

	private String event_id;

	private String client_id;

	private String user_id;

	private String source;

	private String source_ip;

	private String server_create_at;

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

	private String game_id;

	/**
	 * Constant for getCategory; the JSON gets the matching "category" entry only once build runs.
	 */
	private final String category = "game_load_start";

	/**
	 * Only non-null setter values and the build keys land here, one entry per key with later
	 * writes winning, so unset fields are missing from the JSON instead of appearing as null.
	 */
	private Map <String, Object> datas = new HashMap <>();

	public GameLoadStartEvent() {
	}

	public
	String getSourceIp() {
		return source_ip;
	}

	public
	String getServerCreateAt() {
		return server_create_at;
	}

	@Override
	public
	String getEventId() {
		return event_id;
	}

	@Override
	public
	String getClientId() {
		return client_id;
	}

	@Override
	public
	String getUserId() {
		return user_id;
	}

	public
	String getSource() {
		return source;
	}

	public
	String getAndroidId() {
		return android_id;
	}

	public
	String getImei1() {
		return imei1;
	}

	public
	String getImei2() {
		return imei2;
	}

	public
	String getOaid() {
		return oaid;
	}

	public
	String getUmid() {
		return umid;
	}

	public
	String getChannelName() {
		return channel_name;
	}

	public
	String getChannelCode() {
		return channel_code;
	}

	public
	String getUa() {
		return ua;
	}

	@Override
	public
	String getLinkTrackingId() {
		return link_tracking_id;
	}

	@Override
	public
	String getCreateAt() {
		return create_at;
	}

	public
	Integer getVersionCode() {
		return version_code;
	}

	public
	String getAppPackageName() {
		return app_package_name;
	}

	public
	String getGameId() {
		return game_id;
	}

	@Override
	public
	String toJson() {
		JSONObject json = new JSONObject(datas);
		// org.json emits each map entry, with Integer version_code as a number such as 42 and
		// strings quoted; the order of keys is not fixed.
		return json.toString();
	}

	public
	static Builder builder() {
		// Gives a new builder with its own empty event on each call. This is the only route from
		// outside, since the Builder constructor is private.
		return new Builder();
	}

	@Override
	public
	String getCategory() {
		return category;
	}

	public
	static class Builder implements IEventBuilder {

		/**
		 * Not copied on build, so the returned event stays tied to this builder and changes with
		 * any setter called afterwards.
		 */
		private GameLoadStartEvent mParams;

		private Builder() {
			mParams = new GameLoadStartEvent();
		}

		@Override
		public
		Builder setEventId(String event_id) {
			// A null value stops the chain with NullPointerException and this message; even a
			// valid id set here is replaced in build.
			Objects.requireNonNull(event_id, "event_id null");
			if (event_id != null) {
				mParams.event_id = event_id;
				mParams.datas.put("event_id", event_id);
			}
			return this;
		}

		@Override
		public
		Builder setClientId(String client_id) {
			Objects.requireNonNull(client_id, "client_id null");
			if (client_id != null) {
				mParams.client_id = client_id;
				mParams.datas.put("client_id", client_id);
			}
			return this;
		}

		@Override
		public
		Builder setUserId(String user_id) {
			Objects.requireNonNull(user_id, "user_id null");
			if (user_id != null) {
				mParams.user_id = user_id;
				mParams.datas.put("user_id", user_id);
			}
			return this;
		}

		@Override
		public
		Builder setSource(String source) {
			Objects.requireNonNull(source, "source null");
			if (source != null) {
				mParams.source = source;
				mParams.datas.put("source", source);
			}
			return this;
		}

		@Override
		public
		Builder setAndroidId(String android_id) {
			Objects.requireNonNull(android_id, "android_id null");
			if (android_id != null) {
				mParams.android_id = android_id;
				mParams.datas.put("android_id", android_id);
			}
			return this;
		}

		@Override
		public
		Builder setImei1(String imei1) {
			// imei1 is optional: null raises nothing and adds no key, and an earlier value stays.
			// setImei2 and setOaid share this rule.
			if (imei1 != null) {
				mParams.imei1 = imei1;
				mParams.datas.put("imei1", imei1);
			}
			return this;
		}

		@Override
		public
		Builder setImei2(String imei2) {
			if (imei2 != null) {
				mParams.imei2 = imei2;
				mParams.datas.put("imei2", imei2);
			}
			return this;
		}

		@Override
		public
		Builder setOaid(String oaid) {
			if (oaid != null) {
				mParams.oaid = oaid;
				mParams.datas.put("oaid", oaid);
			}
			return this;
		}

		@Override
		public
		Builder setUmid(String umid) {
			Objects.requireNonNull(umid, "umid null");
			if (umid != null) {
				mParams.umid = umid;
				mParams.datas.put("umid", umid);
			}
			return this;
		}

		@Override
		public
		Builder setChannelName(String channel_name) {
			Objects.requireNonNull(channel_name, "channel_name null");
			if (channel_name != null) {
				mParams.channel_name = channel_name;
				mParams.datas.put("channel_name", channel_name);
			}
			return this;
		}

		@Override
		public
		Builder setChannelCode(String channel_code) {
			Objects.requireNonNull(channel_code, "channel_code null");
			if (channel_code != null) {
				mParams.channel_code = channel_code;
				mParams.datas.put("channel_code", channel_code);
			}
			return this;
		}

		@Override
		public
		Builder setUa(String ua) {
			Objects.requireNonNull(ua, "ua null");
			if (ua != null) {
				mParams.ua = ua;
				mParams.datas.put("ua", ua);
			}
			return this;
		}

		@Override
		public
		Builder setLinkTrackingId(String link_tracking_id) {
			Objects.requireNonNull(link_tracking_id, "link_tracking_id null");
			if (link_tracking_id != null) {
				mParams.link_tracking_id = link_tracking_id;
				mParams.datas.put("link_tracking_id", link_tracking_id);
			}
			return this;
		}

		@Override
		public
		Builder setCreateAt(String create_at) {
			Objects.requireNonNull(create_at, "create_at null");
			if (create_at != null) {
				mParams.create_at = create_at;
				mParams.datas.put("create_at", create_at);
			}
			return this;
		}

		@Override
		public
		Builder setVersionCode(Integer version_code) {
			Objects.requireNonNull(version_code, "version_code null");
			if (version_code != null) {
				mParams.version_code = version_code;
				mParams.datas.put("version_code", version_code);
			}
			return this;
		}

		public
		Builder setAppPackageName(String app_package_name) {
			Objects.requireNonNull(app_package_name, "app_package_name null");
			if (app_package_name != null) {
				mParams.app_package_name = app_package_name;
				mParams.datas.put("app_package_name", app_package_name);
			}
			return this;
		}

		public
		Builder setGameId(String game_id) {
			// Null is rejected; any other string, empty included, is stored unchanged in both
			// places.
			Objects.requireNonNull(game_id, "game_id null");
			if (game_id != null) {
				mParams.game_id = game_id;
				mParams.datas.put("game_id", game_id);
			}
			return this;
		}

		@Override
		public
		GameLoadStartEvent build() {
			// Runs on every build, so a second build gives the same event a new timestamp and id,
			// and any setCreateAt or setEventId value is lost.
			mParams.create_at = DataUtils.now();
			mParams.event_id = EventIdUtils.id();
			// Putting the generated values into datas after the fields keeps toJson and the
			// getters in agreement.
			mParams.datas.put("event_id", mParams.event_id);
			mParams.datas.put("create_at", mParams.create_at);
			// Must match the category field's text, otherwise getCategory and the JSON name
			// different categories.
			mParams.datas.put("category", "game_load_start");
			return mParams;
		}
	}
}
