/*
 * Holds one successful status response: the activity type, icon, tip text, links, and the three
 * lottery counts the core reads.
 */
package com.yy.mobile.ui.scenepacket

data class UnionScenePacketInfo(
        //活动类型
        val actType: Int,
        //礼包图标地址
        val iconUrl: String,
        //领取成功提示内容
        val tipsContent: String,
        //活动跳转链接
        val adUrl: String,
        //弹窗图片链接
        val popUpUrl: String,
        //应该送几次抽奖机会
        val rechargeLotteryNum: Int,
        //首次赠送的抽奖次数
        val payLotteryFirstNum: Int,
        //间隔赠送的抽奖次数
        val payLotterySecondNum: Int
)
