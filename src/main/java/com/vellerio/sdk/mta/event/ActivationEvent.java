/*
 * Builds one activation record: a nested builder fills each field and, at the same time, an entry
 * in the `datas` map under the same snake_case key, and `toJson` serializes only that map. Most
 * setters reject null with a NullPointerException carrying a "<key> null" message. The imei, oaid,
 * network, display and cpu setters instead skip a null and leave both the field and the key unset.
 * `build` then stamps a new event id, the creation time and the category, and returns the very
 * instance the builder has been filling, so a setter called after `build` changes the event
 * already handed out.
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
 * MTA中ActivationEvent事件
 */
public class ActivationEvent implements IEvent {

    /**
     * getCategory returns this value, but build writes the literal "activation" into the map on
     * its own, so the two strings have to be changed together or getCategory and the JSON will
     * disagree.
     */
    private final String category = "activation";

    /**
     * Each field holds the same value as one `datas` entry once its setter has run; a field whose
     * setter never ran stays null and its key is absent from the JSON.
     */
    private   String cpu_abi;
    private   String link_tracking_id;
    private   String oaid;
    /**
     * No builder setter assigns source_ip or server_create_at, so for an event made through the
     * builder both getters return null and neither key appears in toJson.
     */
    private   String source_ip;
    private   String cpu_name;
    private   String client_id;
    private   String event_id;
    private   String channel_code;
    private   String net_mode;
    private   String wifi_ssid;
    private   String android_id;
    private   String server_create_at;
    private   String os_version;
    private   String display;
    private   String model;
    private   String isp;
    private   String ua;
    private   String source;
    private   String imei1;
    private   String create_at;
    private   String user_id;
    private   String os;
    private   String app_package_name;
    private   String channel_name;
    private   String mac;
    private   String imei2;
    private   String product;
    private   String umid;
    /**
     * Stored as an Integer, and the same object goes into the map, so the JSON carries a number:
     * setVersionCode(12) yields "version_code":12, not "12".
     */
    private   Integer version_code;

    /**
     * toJson reads only this map. Its keys are the field names written by the setters, plus
     * "event_id", "create_at" and "category" from build. Because it is a HashMap, key order in the
     * output is not fixed.
     */
    private Map<String,Object> datas = new HashMap<>();

    /**
     * An event made with this constructor instead of the builder has an empty map, so its toJson
     * gives "{}" and it has no id, time or category in the JSON.
     */
    public ActivationEvent(){}

    /**
     * The getters read the fields, not the map, so each returns null for any value the builder
     * skipped.
     */
    public String getSourceIp(){
        return this.source_ip;
    }

    public String getServerCreateAt(){
        return this.server_create_at;
    }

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

    public String getOaid() { return oaid; }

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

    public String getCreateAt() {
        return create_at;
    }

    public Integer getVersionCode() {
        return version_code;
    }

    public String getAppPackageName() { return app_package_name; }

    public String getOs() {
        return os;
    }

    public String getWifiSsid() {
        return wifi_ssid;
    }

    public String getIsp() {
        return isp;
    }

    public String getNetMode() {
        return net_mode;
    }

    public String getMac() {
        return mac;
    }

    public String getDisplay() {
        return display;
    }

    public String getOsVersion() {
        return os_version;
    }

    public String getModel() {
        return model;
    }

    public String getCpuAbi() {
        return cpu_abi;
    }

    public String getCpuName() {
        return cpu_name;
    }

    public String getProduct() {
        return product;
    }

    /**
     * Serializes the map through org.json. An event built with no setter calls still yields
     * event_id, create_at and category, because build always puts those three keys.
     */
    public String toJson(){
        return new JSONObject(datas).toString();
    }

    /**
     * The only way to get a Builder, since its constructor is private; each call starts a fresh
     * event.
     */
    public static Builder builder(){
        return new Builder();
    }

    public String getCategory() {
        return this.category;
    }

    public static class Builder implements IEventBuilder{

        /**
         * The single event that every setter writes into and that build returns without copying.
         */
        private ActivationEvent mParams;

        private Builder(){
            mParams = new ActivationEvent();
        }

        @Override
        public Builder setEventId(String event_id) {
            // A null id throws here. A non-null id is also replaced when build runs, because build
            // always assigns a new one from EventIdUtils.
            Objects.requireNonNull(event_id, "event_id null");
            if (event_id != null){
                mParams.event_id = event_id;
                mParams.datas.put("event_id",event_id);
            }
            return this;
        }

        @Override
        public Builder setClientId(String client_id) {
            // A null client id throws NullPointerException("client_id null"). A second call
            // overwrites both the field and the map entry.
            Objects.requireNonNull(client_id, "client_id null");
            if (client_id != null){
                mParams.client_id = client_id;
                mParams.datas.put("client_id",client_id);
            }
            return this;
        }

        @Override
        public Builder setUserId(String user_id) {
            Objects.requireNonNull(user_id, "user_id null");
            if (user_id != null){
                mParams.user_id = user_id;
                mParams.datas.put("user_id",user_id);
            }
            return this;
        }

        @Override
        public Builder setSource(String source) {
            Objects.requireNonNull(source, "source null");
            if (source != null){
                mParams.source = source;
                mParams.datas.put("source",source);
            }
            return this;
        }

        @Override
        public Builder setAndroidId(String android_id) {
            // Required like client_id: null throws instead of being skipped.
            Objects.requireNonNull(android_id, "android_id null");
            if (android_id != null){
                mParams.android_id = android_id;
                mParams.datas.put("android_id",android_id);
            }
            return this;
        }

        @Override
        public Builder setImei1(String imei1) {
            // Optional: a null is ignored, so an earlier value stays and no "imei1" key is added.
            // The same holds for imei2 and oaid below.
            if (imei1 != null){
                mParams.imei1 = imei1;
                mParams.datas.put("imei1",imei1);
            }
            return this;
        }

        @Override
        public Builder setImei2(String imei2) {
            if (imei2 != null){
                mParams.imei2 = imei2;
                mParams.datas.put("imei2",imei2);
            }
            return this;
        }

        @Override
        public Builder setOaid(String oaid) {
            if (oaid != null){
                mParams.oaid = oaid;
                mParams.datas.put("oaid",oaid);
            }
            return this;
        }

        @Override
        public Builder setUmid(String umid) {
            // umid is required, unlike oaid above it: null throws.
            Objects.requireNonNull(umid, "umid null");
            if (umid != null){
                mParams.umid = umid;
                mParams.datas.put("umid",umid);
            }
            return this;
        }

        @Override
        public Builder setChannelName(String channel_name) {
            Objects.requireNonNull(channel_name, "channel_name null");
            if (channel_name != null){
                mParams.channel_name = channel_name;
                mParams.datas.put("channel_name",channel_name);
            }
            return this;
        }

        @Override
        public Builder setChannelCode(String channel_code) {
            Objects.requireNonNull(channel_code, "channel_code null");
            if (channel_code != null){
                mParams.channel_code = channel_code;
                mParams.datas.put("channel_code",channel_code);
            }
            return this;
        }

        @Override
        public Builder setUa(String ua) {
            Objects.requireNonNull(ua, "ua null");
            if (ua != null){
                mParams.ua = ua;
                mParams.datas.put("ua",ua);
            }
            return this;
        }

        @Override
        public Builder setLinkTrackingId(String link_tracking_id) {
            Objects.requireNonNull(link_tracking_id, "link_tracking_id null");
            if (link_tracking_id != null){
                mParams.link_tracking_id = link_tracking_id;
                mParams.datas.put("link_tracking_id",link_tracking_id);
            }
            return this;
        }

        @Override
        public Builder setCreateAt(String create_at) {
            // A null throws, but any value stored here is overwritten by build with
            // DataUtils.now().
            Objects.requireNonNull(create_at, "create_at null");
            if (create_at != null){
                mParams.create_at = create_at;
                mParams.datas.put("create_at",create_at);
            }
            return this;
        }

        @Override
        public Builder setVersionCode(Integer version_code) {
            // Takes an Integer, so a null is caught here rather than failing on unboxing later.
            Objects.requireNonNull(version_code, "version_code null");
            if (version_code != null){
                mParams.version_code = version_code;
                mParams.datas.put("version_code",version_code);
            }
            return this;
        }

        public Builder setAppPackageName(String app_package_name) {
            Objects.requireNonNull(app_package_name, "app_package_name null");
            if (app_package_name != null){
                mParams.app_package_name = app_package_name;
                mParams.datas.put("app_package_name", app_package_name);
            }
            return this;
        }

        /**
         * os is required, while the network setters that follow (wifi_ssid, isp, net_mode, mac)
         * and display accept null by skipping it.
         */
        public Builder setOs(String os) {
            Objects.requireNonNull(os, "os null");
            if (os != null){
                mParams.os = os;
                mParams.datas.put("os",os);
            }
            return this;
        }

        public Builder setWifiSsid(String wifi_ssid) {
            if (wifi_ssid != null){
                mParams.wifi_ssid = wifi_ssid;
                mParams.datas.put("wifi_ssid",wifi_ssid);
            }
            return this;
        }

        public Builder setIsp(String isp) {
            if (isp != null){
                mParams.isp = isp;
                mParams.datas.put("isp",isp);
            }
            return this;
        }

        public Builder setNetMode(String net_mode) {
            if (net_mode != null){
                mParams.net_mode = net_mode;
                mParams.datas.put("net_mode",net_mode);
            }
            return this;
        }

        public Builder setMac(String mac) {
            if (mac != null){
                mParams.mac = mac;
                mParams.datas.put("mac",mac);
            }
            return this;
        }

        public Builder setDisplay(String display) {
            if (display != null){
                mParams.display = display;
                mParams.datas.put("display",display);
            }
            return this;
        }

        /**
         * os_version, model and product all require a value, unlike the cpu setters, which skip
         * null.
         */
        public Builder setOsVersion(String os_version) {
            Objects.requireNonNull(os_version, "os_version null");
            if (os_version != null){
                mParams.os_version = os_version;
                mParams.datas.put("os_version",os_version);
            }
            return this;
        }

        public Builder setModel(String model) {
            Objects.requireNonNull(model, "model null");
            if (model != null){
                mParams.model = model;
                mParams.datas.put("model",model);
            }
            return this;
        }

        /**
         * A null cpu_abi or cpu_name leaves the event and its JSON untouched.
         */
        public Builder setCpuAbi(String cpu_abi) {
            if (cpu_abi != null){
                mParams.cpu_abi = cpu_abi;
                mParams.datas.put("cpu_abi",cpu_abi);
            }
            return this;
        }

        public Builder setCpuName(String cpu_name) {
            if (cpu_name != null){
                mParams.cpu_name = cpu_name;
                mParams.datas.put("cpu_name",cpu_name);
            }
            return this;
        }

        public Builder setProduct(String product) {
            Objects.requireNonNull(product, "product null");
            if (product != null){
                mParams.product = product;
                mParams.datas.put("product",product);
            }
            return this;
        }

        @Override
        public ActivationEvent build(){
            // The time and id are taken here and overwrite whatever setCreateAt or setEventId
            // stored. Calling build twice returns the same object with a newer id and time.
            mParams.create_at = DataUtils.now();
            mParams.event_id = EventIdUtils.id();
            // The fields were just reassigned directly, so the map has to be updated too, or
            // toJson would still show the old or missing values.
            mParams.datas.put("event_id",mParams.event_id);
            mParams.datas.put("create_at",mParams.create_at);
            // Written as a literal that must match the category field.
            mParams.datas.put("category","activation");
            return mParams;
        }
    }
}
