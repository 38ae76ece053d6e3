/*
 * Callback that receives a result code, the CDN server list and per-server details.
 */
package com.kwai.common.gateway.listener;

import com.kwai.common.gateway.bean.KwaiGatewayServerInfo;

import java.util.List;

public interface KwaiGatewayServerListListener {
    void onResult(int result, List<String> serverListCdn, List<KwaiGatewayServerInfo> serverInfoList);
}
