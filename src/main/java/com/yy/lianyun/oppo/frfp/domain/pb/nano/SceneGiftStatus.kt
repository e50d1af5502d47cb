/*
 * Data holders for the scene-gift status exchange: an empty request, a response that pairs a
 * result code and message with activity fields and three lottery counts, and a typed lottery
 * broadcast.
 */
package com.yy.lianyun.oppo.frfp.domain.pb.nano

/**
 * 场景礼包 协议消息
 */
class SceneGiftStatus {

    class ActStatusReq

    data class Result(var code: Int, var message: String)

    data class ActStatusResp(
            var result: Result,
            var actType: Int,
            var iconUrl: String,
            var tipsContent: String,
            var adUrl: String,
            var popUpUrl: String,
            var rechargeLotteryNum: Int,
            var payLotteryFirstNum: Int,
            var payLotterySecondNum: Int
    )

    data class LotteryBroadcast(var type: Int, var content: String)
}
