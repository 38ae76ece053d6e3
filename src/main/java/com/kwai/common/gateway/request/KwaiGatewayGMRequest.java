/*
 * Declares a GET call to the game host's get_hotfix path, sending app_id and game_version as
 * parameters, with a response typed as KwaiGatewayZoneInfo.
 */
package com.kwai.common.gateway.request;

import com.kwai.common.gateway.bean.KwaiGatewayZoneInfo;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.GET;
import com.kwai.common.internal.net.annotation.Param;

public interface KwaiGatewayGMRequest {
    @GET( host = KwaiHttpHost.GAME, path = "/gm/external/get_hotfix")
    KwaiHttp.KwaiHttpDescriber<KwaiGatewayZoneInfo> requestGmInfo(@Param("app_id") String app_id, @Param("game_version") String game_version) ;
}
