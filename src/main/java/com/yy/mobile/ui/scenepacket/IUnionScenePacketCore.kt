/*
 * Contract for reading the cached scene-packet info and asking for a fresh server query.
 */
package com.yy.mobile.ui.scenepacket

import com.yymobile.core.IBaseCore

interface IUnionScenePacketCore : IBaseCore {

    /**
     * 获取场景礼包数据
     */
    fun unionScenePacketInfo(): UnionScenePacketInfo?

    /**
     * 查询场景礼包数据
     */
    fun onQueryScenePacketInfo()
}
