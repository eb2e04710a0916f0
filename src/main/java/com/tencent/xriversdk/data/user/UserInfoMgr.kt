/*
 * Holds the current user's login data and membership state in memory, and mirrors both into
 * MultiProcessConfig so other processes can read them. Construction registers the membership
 * callback first and then reloads both values from stored keys. setUserInfo and initUserInfo
 * replace the login data, write every user key and broadcast the change. Membership answers arrive
 * from MemberInfoDataMgr through onMemberInfoCallback, which posts a MemberInfoChangeEvent on
 * EventBus before the kept values are persisted.
 */
package com.tencent.xriversdk.data.user

import com.tencent.xriversdk.accinterface.model.MemberType
import com.tencent.xriversdk.protocol.ResultCode
import com.tencent.xriversdk.member.MemberInfoCallback2
import com.tencent.xriversdk.member.MemberInfoDataMgr
import com.tencent.xriversdk.events.MemberInfoChangeEvent
import com.tencent.xriversdk.events.MemberInfoEvent
import com.tencent.xriversdk.ipc.EventBroadcaster
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.MultiProcessConfig
import com.tencent.xriversdk.utils.PrefsUtils
import java.util.UUID
import org.greenrobot.eventbus.EventBus

class UserInfoMgr {
    private val _memberInfoDataSourceMgr = MemberInfoDataMgr()
    /**
     * Starts as no membership with zero times and results. Construction overwrites it from stored
     * keys, and onMemberInfoCallback replaces it later.
     */
    private var _memberInfo = MemberInfoEvent(MemberType.NONE, 0 , 0, 0, MemberType.NONE, 0)
    /**
     * Stays true until the first membership reply, so that first reply is kept even when it is not
     * a success.
     */
    private var _firstTime = true
    /**
     * Logged-out state with every optional field null, replaced by the stored login during
     * construction.
     */
    private var _userInfo = UserInfo(false, LoginType.NONE, null, null, null, null, null, null, null, null)

    companion object {
        const val TAG = "UserInfoMgr"
        // These ids are the values stored under KEY_USER_LOGIN_PLATFORM. Changing one makes logins
        // already stored read back as another platform or as NONE.
        const val PLATFORM_ID_NONE = 0
        const val PLATFORM_ID_QQ = 1
        const val PLATFORM_ID_WX = 2
        const val PLATFORM_ID_CUSTOMIZE = 3

        // Key names in MultiProcessConfig. Renaming one leaves values stored under the old name
        // unreadable to this class.
        const val KEY_USER_NAME = "KEY_USER_NAME"
        const val KEY_USER_ID = "KEY_USER_ID"
        const val KEY_USER_TOKEN = "KEY_USER_TOKEN"
        const val KEY_HEAD_URL = "KEY_HEAD_URL"
        const val KEY_EXPIRES_IN = "KEY_EXPIRES_IN"
        const val KEY_REFRESH_TOKEN = "KEY_REFRESH_TOKEN"
        const val KEY_TOKEN_CREATE_TIME = "KEY_TOKEN_CREATE_TIME"
        const val KEY_PAY_TOKEN = "KEY_PAY_TOKEN"
        const val KEY_USER_LOGIN_PLATFORM = "KEY_USER_LOGIN_PLATFORM"
        const val KEY_IS_LOGIN = "KEY_IS_LOGIN"
        const val KEY_MEMBER_TYPE = "KEY_MEMBER_TYPE"
        const val KEY_MEMBER_FINISH_TIME = "KEY_MEMBER_FINISH_TIME"
        const val KEY_MEMBER_REQ_RESULT = "KEY_MEMBER_REQ_RESULT"
        const val KEY_SVIP_MEMBER_TYPE = "KEY_SVIP_MEMBER_TYPE"
        const val KEY_SVIP_MEMBER_FINISH_TIME = "KEY_SVIP_MEMBER_FINISH_TIME"
        const val KEY_MEMBER_PAY_WAY = "KEY_MEMBER_PAY_WAY"
    }

    /**
     * Resets the user to logged out and writes the empty fields, so stored strings become empty
     * and numbers zero, then broadcasts. The membership keys are not rewritten here.
     */
    fun initUserInfo() {
        LogUtils2.instance.info(TAG, "initUserInfo ")
        _userInfo = UserInfo(false, LoginType.NONE, null, null, null, null, null, null, null, null)
        _memberInfo = MemberInfoEvent(MemberType.NONE, 0 , 0, 0, MemberType.NONE, 0)
        writeUserIdToSp(_userInfo)
    }

    /**
     * Login data is replaced as a whole object, while membership fields are overwritten in place
     * on the existing _memberInfo.
     */
    fun resetUserInfoFromSp() {
        _userInfo = getUserInfoFromSp()
        getVipInfoFromSp()
    }
    /**
     * A null open id becomes an empty string.
     */
    fun getUserId() : String {
        val userId = _userInfo.strOpenId?.let {
            return@let it
        } ?: ""
        return userId
    }

    /**
     * The callback is set before stored state is read. Each membership reply first updates
     * _memberInfo and then persists it, so the stored values match what was kept.
     */
    init {
        _memberInfoDataSourceMgr.setCallback(object : MemberInfoCallback2 {
            override fun onMemberInfo(info: MemberInfoEvent) {
                LogUtils2.instance.info(TAG, "onResult $info")
                onMemberInfoCallback(info)
                writeVipInfoToSp()
            }
        })

        resetUserInfoFromSp()
    }
    /**
     * Replaces the login, persists and broadcasts it, then asks for membership. The answer comes
     * back later through onMemberInfoCallback, not as a result of this call.
     */
    fun setUserInfo(userInfo: UserInfo) {
        _userInfo = userInfo
        writeUserIdToSp(_userInfo)
        LogUtils2.instance.info(TAG, "setUserInfo")
        reqMemberInfo()
    }

    /**
     * Writes the null-safe id back into the held object, so callers see an empty string instead of
     * null in strOpenId.
     */
    fun getUserInfo(): UserInfo {
        _userInfo.strOpenId = getUserId()
        return _userInfo
    }

    fun reqMemberInfo() {
        _memberInfoDataSourceMgr.requestMemberInfo()
    }

    fun getMemberType(): MemberType {
        return _memberInfo.memberType
    }

    fun getMemberFinishTime(): Long {
        return _memberInfo.finishTime
    }
    fun getMemberReqResult(): Int {
        return _memberInfo.result
    }
    /**
     * JvmName gives this getter another JVM name, because the default name getMemberInfo would
     * clash with the function below.
     */
    @get:JvmName("memberInfoProp") val memberInfo get() = getMemberInfo()

    fun getMemberInfo(): MemberInfoEvent {
        return _memberInfo
    }

    /**
     * Adopts info only when it succeeded or is the first reply; a later failure keeps the previous
     * membership. The posted event mixes both sources: membership fields come from the kept value,
     * while isNewUser and result come from info. Example: a successful reply with type X followed
     * by a failed one posts type X with the failure code, while getMemberReqResult still returns
     * the success code.
     */
    fun onMemberInfoCallback(info: MemberInfoEvent) {
        if (info.result == ResultCode.E_SUCCESS.ordinal || _firstTime) {
            _firstTime = false
            _memberInfo = info
        }
        EventBus.getDefault().post(MemberInfoChangeEvent(_memberInfo.memberType,
            _memberInfo.finishTime,
            info.isNewUser,
            info.result, _memberInfo.svipMemberType, _memberInfo.svipFinishTime, _memberInfo.payWay))
        LogUtils2.instance.info(TAG, "onMemberInfoCallback $info $_firstTime $_memberInfo")
    }

    private fun getDefaultUserId(): String {
        return PrefsUtils.getString2("UserId", "")?.let { userId ->
            if (userId.isEmpty()) {
                return@let UUID.randomUUID().toString().also {
                    PrefsUtils.putString2("UserId", it)
                }
            }
            userId
        } ?: ""
    }

    /**
     * A null userInfo or null fields are stored as false, PLATFORM_ID_NONE, empty strings and
     * zeros, so reading back yields empty values rather than nulls. The broadcast is sent only
     * after every key is written, so listeners read a complete set.
     */
    private fun writeUserIdToSp(userInfo: UserInfo?) {
        MultiProcessConfig.instance.setBoolean(KEY_IS_LOGIN,userInfo?.bIsLogin ?: false)
        // Both null and NONE map to PLATFORM_ID_NONE.
        MultiProcessConfig.instance.setInt(KEY_USER_LOGIN_PLATFORM, when (userInfo?.loginType) {
            LoginType.QQ -> PLATFORM_ID_QQ
            LoginType.WECHAT -> PLATFORM_ID_WX
            LoginType.CUSTOMIZE -> PLATFORM_ID_CUSTOMIZE
            LoginType.NONE -> PLATFORM_ID_NONE
            else -> PLATFORM_ID_NONE
        })
        MultiProcessConfig.instance.setString(KEY_USER_NAME, userInfo?.strNickName ?: "")
        MultiProcessConfig.instance.setString(KEY_USER_ID, userInfo?.strOpenId ?: "")
        MultiProcessConfig.instance.setString(KEY_USER_TOKEN, userInfo?.strToken ?: "")
        MultiProcessConfig.instance.setString(KEY_HEAD_URL, userInfo?.strHeadImgUrl ?: "")
        MultiProcessConfig.instance.setInt(KEY_EXPIRES_IN, userInfo?.expiresIn ?: 0)
        MultiProcessConfig.instance.setString(KEY_REFRESH_TOKEN, userInfo?.refreshToken ?: "")
        MultiProcessConfig.instance.setLong(KEY_TOKEN_CREATE_TIME, userInfo?.tokenCreateTime ?: 0)
        MultiProcessConfig.instance.setString(KEY_PAY_TOKEN, userInfo?.payToken ?: "")
        EventBroadcaster.sendMessage(
            "com.tencent.xriversdk.acc.LOGIN_STATE_CHANGE",
            "update_user_info_sp"
        )
        LogUtils2.instance.info(TAG, "writeUserIdToSp ")
    }


    /**
     * Rebuilds UserInfo from the keys written by writeUserIdToSp, with the defaults below for
     * missing keys. Any exception yields a logged-out user with empty strings and zeros.
     */
    private fun getUserInfoFromSp(): UserInfo {
        return try {
            var mIsLogin = MultiProcessConfig.instance.getBoolean(KEY_IS_LOGIN, false)
            var mPlatformId = MultiProcessConfig.instance.getInt(KEY_USER_LOGIN_PLATFORM, 0)
            // An unknown stored id, for example 7, reads back as NONE.
            var mPlatformType = when (mPlatformId) {
                PLATFORM_ID_QQ -> LoginType.QQ
                PLATFORM_ID_WX -> LoginType.WECHAT
                PLATFORM_ID_CUSTOMIZE -> LoginType.CUSTOMIZE
                PLATFORM_ID_NONE -> LoginType.NONE
                else -> {
                    LoginType.NONE
                }
            }
            var mNickName = MultiProcessConfig.instance.getString(KEY_USER_NAME, "")
            var mOpenId = MultiProcessConfig.instance.getString(KEY_USER_ID, "")
            var mToken = MultiProcessConfig.instance.getString(KEY_USER_TOKEN, "")
            var mHeadUrl = MultiProcessConfig.instance.getString(KEY_HEAD_URL, "")
            var mExpiresIn = MultiProcessConfig.instance.getInt(KEY_EXPIRES_IN, 0)
            var mRefreshToken = MultiProcessConfig.instance.getString(KEY_REFRESH_TOKEN, "")
            var mTokenCreateTime = MultiProcessConfig.instance.getLong(KEY_TOKEN_CREATE_TIME, 0)
            var mPayToken = MultiProcessConfig.instance.getString(KEY_PAY_TOKEN, "")
            // The argument order follows the UserInfo constructor, where refreshToken comes before
            // expiresIn.
            UserInfo(mIsLogin, mPlatformType,mNickName,mOpenId,mToken,mHeadUrl,mRefreshToken,mExpiresIn,mTokenCreateTime,mPayToken)
        } catch (e: Throwable) {
            LogUtils2.instance.errorWithThrowable(TAG, "getUserInfoFromSp exception ${e.message}", e)
            UserInfo(false, LoginType.NONE,"","","","","",0,0,"")
        }
    }

    /**
     * Enum types are stored by ordinal, so reordering MemberType changes what the stored numbers
     * mean. isNewUser is neither stored here nor restored.
     */
    private fun writeVipInfoToSp() {
        MultiProcessConfig.instance.setInt(KEY_MEMBER_TYPE, _memberInfo.memberType.ordinal)
        MultiProcessConfig.instance.setLong(KEY_MEMBER_FINISH_TIME, _memberInfo.finishTime)
        MultiProcessConfig.instance.setInt(KEY_MEMBER_REQ_RESULT, _memberInfo.result)

        MultiProcessConfig.instance.setInt(KEY_SVIP_MEMBER_TYPE, _memberInfo.svipMemberType.ordinal)
        MultiProcessConfig.instance.setLong(KEY_SVIP_MEMBER_FINISH_TIME, _memberInfo.svipFinishTime)

        MultiProcessConfig.instance.setInt(KEY_MEMBER_PAY_WAY, _memberInfo.payWay)
    }

    private fun getVipInfoFromSp() {
        try {
            // The stored ordinal indexes MemberType.values(), and an out-of-range number throws.
            // The catch then discards any fields already set and resets the whole membership.
            _memberInfo.memberType = MemberType.values()[MultiProcessConfig.instance.getInt(KEY_MEMBER_TYPE, 0)]
            _memberInfo.finishTime = MultiProcessConfig.instance.getLong(KEY_MEMBER_FINISH_TIME, 0)
            _memberInfo.result = MultiProcessConfig.instance.getInt(KEY_MEMBER_REQ_RESULT, 0)

            _memberInfo.svipFinishTime = MultiProcessConfig.instance.getLong(KEY_SVIP_MEMBER_FINISH_TIME, 0)
            _memberInfo.svipMemberType = MemberType.values()[MultiProcessConfig.instance.getInt(KEY_SVIP_MEMBER_TYPE, 0)]

            _memberInfo.payWay = MultiProcessConfig.instance.getInt(KEY_MEMBER_PAY_WAY, 0)
        } catch (e: Throwable) {
            LogUtils2.instance.errorWithThrowable(TAG, "getVipInfoFromSp exception ${e.message}", e)
            _memberInfo = MemberInfoEvent(MemberType.NONE, 0 , 0, 0, MemberType.NONE, 0)
        }
    }
}
