/*
 * Holds one zone's gateway data as a plain bean: setters store values as given, and getters return
 * them, except that ext_json, server_list_cdn and zone_id are replaced with empty values when
 * unset. The raw response text kept by setJson is stored on its own and is never parsed into the
 * typed fields. The two login host fields, login_host and loginHost, are also independent, with
 * separate accessors that never read each other.
 */
package com.kwai.common.gateway.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class KwaiGatewayZoneInfo {
    /**
     * Raw JSON text, written only by setJson and returned by getOriginJSONStr.
     */
    private String originJSON;
    private JSONObject ext_json; //扩展信息
    private String hotfix_url; //热更新地址
    private String hotfix_version;  //热更版本号
    private String login_host; //分区用户登陆url
    private List<String> server_list_cdn;//区服cdnurl列表
    private int result;//区服分区状态
    private String subpackage_url;//分包url
    private String zone_id; //地域id
    private String zone_name;//地域名称
    private String zone_status; //地域状态
    private boolean is_maintaining_whitelist; //是否在维护白名单中
    /**
     * Separate from login_host; nothing copies one into the other.
     */
    private String loginHost;
    public JSONObject getExt_json() {
        // When unset, returns a new empty JSONObject on each call, so anything put into it is not
        // kept by this bean.
        return ext_json == null ? new JSONObject(): ext_json;
    }

    public String getHotfix_url() {
        return hotfix_url;
    }

    public String getHotfix_version() {
        return hotfix_version;
    }

    public String getLoginHost() {
        return loginHost;
    }

    public String getLogin_host() {
        return login_host;
    }


    public String getOriginJSONStr() {
        return originJSON;
    }

    public int getResult() {
        return result;
    }

    public List<String> getServer_list_cdn() {
        // When unset, returns a new empty list on each call, so items added to it are lost.
        return server_list_cdn == null ? new ArrayList<>(): server_list_cdn;
    }

    public String getSubpackage_url() {
        return subpackage_url;
    }

    public String getZone_id() {

        // Both null and "" come back as "", so callers never receive null here.
        return TextUtils.isEmpty(zone_id)?"":zone_id;
    }

    public String getZone_name() {
        return zone_name;
    }

    public String getZone_status() {
        return zone_status;
    }

    public boolean isIs_maintaining_whitelist() {
        return is_maintaining_whitelist;
    }

    public void setExt_json(JSONObject ext_json) {
        this.ext_json = ext_json;
    }

    public void setHotfix_url(String hotfix_url) {
        this.hotfix_url = hotfix_url;
    }

    public void setHotfix_version(String hotfix_version) {
        this.hotfix_version = hotfix_version;
    }

    public void setIs_maintaining_whitelist(boolean is_maintaining_whitelist) {
        this.is_maintaining_whitelist = is_maintaining_whitelist;
    }

    public void setJson(String json) {

        // Only stores the text; the other fields keep whatever their setters last set.
        originJSON = json;
    }

    public void setLoginHost(String loginHost) {
        this.loginHost = loginHost;
    }

    public void setLogin_host(String login_host) {
        this.login_host = login_host;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setServer_list_cdn(List<String> server_list_cdn) {
        this.server_list_cdn = server_list_cdn;
    }

    public void setSubpackage_url(String subpackage_url) {
        this.subpackage_url = subpackage_url;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    public void setZone_status(String zone_status) {
        this.zone_status = zone_status;
    }

    @Override
    public String toString() {
        // Prints zone_id directly, so an unset id shows as "null" here even though getZone_id
        // returns "".
        return "GatewayZoneInfo{" +
                "result=" + result +
                ", zone_id='" + zone_id + '\'' +
                ", zone_name='" + zone_name + '\'' +
                '}';
    }


    /**
     * Nested type with no members.
     */
    public static class ExtJsonBean{

    }
}
