/*
 * Fluent setter contract for event builders: each setter returns a builder so calls chain, and
 * build() produces the IEvent. An implementation may declare its own Builder as the return type,
 * since Java allows covariant overrides.
 */
package com.vellerio.sdk.mta.event.common;

public interface IEventBuilder {

    IEventBuilder setClientId(String clientId);

    IEventBuilder setUserId(String userId);

    IEventBuilder setSource(String source);

    IEventBuilder setAndroidId(String android_id);

    IEventBuilder setImei1(String imei1);

    IEventBuilder setImei2(String imei2);

    IEventBuilder setOaid(String oaid);

    IEventBuilder setUmid(String umid);

    IEventBuilder setChannelName(String channelName);

    IEventBuilder setChannelCode(String channelCode);

    IEventBuilder setUa(String ua);

    IEventBuilder setLinkTrackingId(String link_tracking_id);

    IEventBuilder setCreateAt(String create_at);

    IEventBuilder setVersionCode(Integer version_code);

    IEventBuilder setEventId(String event_id);

    IEvent build();
}
