/*
 * Callback that receives a result code, zone id, CDN string and full zone info.
 */
package com.kwai.common.gateway.listener;

import com.kwai.common.gateway.bean.KwaiGatewayZoneInfo;

public interface KwaiGatewayZoneListener{
    void onResult(int result, String zoneId, String cdn, KwaiGatewayZoneInfo gatewayZoneInfo);
}
