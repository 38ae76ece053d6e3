package com.kwai.middleware.azeroth.link

import io.reactivex.Observable

interface IKwaiLink {
    /**
     * Connection state of the link, reported separately from isAidlServiceBound, which covers only
     * the service binding.
     */
    val isLinkConnected: Boolean
    /**
     * 是否绑定AIDL服务
     */
    val isAidlServiceBound:Boolean
    val currentLinkAccount: LinkAccount?
    /**
     * 当前链接指令使用的ip
     */
    val currentServerIp: String?
    /**
     * 当前链接指令使用的端口
     */
    val currentServerPort: Int
    /**
     * Handshake 应答带回的Link版本号，来自Link 服务端
     */
    val linkVersion: String?
    /**
     * Handshake 应答带回的PushToken，来自Link 服务端。
     */
    val linkPushToken: String
    val appId: Int
    val instanceId: Long
    val serverClock: Long
    val currentUserId: String?
    val lastConnectMessage: String
    val lastConnectState:Int

    /**
     * 重置 KwaiLink
     */
    fun resetKwaiLink()

    /**
     * 立即进行竞速
     */
    fun mayRaceImmediately()

    /**
     * Forwards with a timeout of 0, so callers that omit a timeout get whatever the
     * two-argument-longer overload does for 0.
     */
    fun sendCommand(subBiz: String, command: String, data: ByteArray): Observable<LinkSignal> {
        return sendCommand(subBiz, command, data, 0)
    }

    /**
     * 发送指令
     * @param subBiz
     * @param command 命令
     * @param data
     * @param timeout 超时时间
     */
    fun sendCommand(
        subBiz: String,
        command: String,
        data: ByteArray,
        timeout: Long
    ): Observable<LinkSignal>

    /**
     * 注册接收linkpushtoken 事件
     */
    fun registerLinkPushTokenEvent(): Observable<LinkPushTokenEvent>

    /**
     * 注册链接状态监听
     *
     * @return
     */
    fun registerLinkStatusEvent(): Observable<LinkStatusEvent>

    /**
     * Each emitted item carries an action string; use isUploadLogAction to tell the upload-log
     * action apart.
     */
    fun registerPushNotifier(): Observable<PushNotifierInfo>

    /**
     * 注册监听某个业务的某个命令
     *
     * @param subBiz  子业务标识
     * @param command Link 指令
     * @return 信令事件
     */
    fun registerPullCommandSignalEvent(
        subBiz: String,
        command: String
    ): Observable<LinkPullCommandEvent>

    /**
     * 注册监听某个业务的某些命令
     * @param subBiz  子业务标识
     * @param command Link 指令
     * @return 信令事件
     */
    fun registerPullCommandSignalEvent(
        subBiz: String,
        vararg command: String
    ): Observable<LinkPullCommandEvent>

    /**
     * 注册监听Link 服务进程状态
     *
     * @return
     */
    fun registerServiceStatusEvent(): Observable<LinkServiceStatusEvent>

    fun setMaxConcurrentRaceCount(count: Int)

    /**
     * 设置普通指令采样率<br></br>
     * ratio <br></br>
     * Command sample ratio in total count.
     */
    fun setCommandSampleRatio(ratio: Float)

    /**
     * 设置流量统计采样率<br></br>
     * ratio <br></br>
     * Speed and cost sample ratio in total count.
     */
    fun setNetworkFlowCostSampleRatio(ratio: Float)

    fun setAppForegroundStatus(appForegroundStatus: Boolean)

    /**
     * 设置所属灰度路由的发布 ID
     */
    fun setLaneId(laneId: String)
}
