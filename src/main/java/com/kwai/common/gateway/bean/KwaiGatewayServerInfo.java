package com.kwai.common.gateway.bean;

/**
 * One server entry of a gateway server list ({@code KwaiGatewayServerListListener}).
 */
public class KwaiGatewayServerInfo {
}
