/*
 * Describes one step of an acceleration-selection flow: a stage from AccSelectState, its outcome,
 * and optional fakeAcc values with a config result.
 */
package com.tencent.xriversdk.events

/**
 * Omitted fakeAcc, wifiFakeAcc and cellFakeAcc default to -1, and accConfigResult defaults to
 * TYPE_SUCCESS.
 */
class AccSelectEvent(
    val state: AccSelectTypes.AccSelectState,
    val result: AccSelectTypes.AccSelectResult,
    val fakeAcc: Int = -1,
    val wifiFakeAcc: Int = -1,
    val cellFakeAcc: Int = -1,
    val accConfigResult: AccResultType = AccResultType.TYPE_SUCCESS
)
{
    companion object AccSelectTypes {
        enum class AccSelectState(private val code: Int) {
            //配置拉取
            CONFIGPULL(0),

            //配置拉取成功
            ACCPULL(1),

            //ping服务器完成
            PINGSERVER(2),

            //ping下发地址完成
            PINGSELECT(3),

            //初始化完成
            LCINIT(4),

            //获取vip完成
            FETCHVIP(5),

            //用户手动取消
            USERCANCEL(6),

            //预加速
            PREACC(7),

            /**
             * UNKNOWN uses code 100, set apart from the sequential stage codes 0 to 7.
             */
            UNKNOWN(100)
        }

        enum class AccSelectResult(private val code: Int) {
            SUCCESS(0),
            FAIL(1),
            TIMEOUT(2)
        }
    }

}
