package com.tencent.xriversdk.utils

/**
 * Names are sent as text by toString(), so renaming a constant changes the reported id and the key
 * used for pairing.
 */
enum class PerformanceId {

    /*
    * 主界面-发现
     */
    //发现页面首屏时间-入口
    ID_DISCOVER_FIRST_SHOW_TIME,
    //发现页面-获取首页信息
    ID_DISCOVER_GET_INFO_TIME,
    //发现页面-轮播下面的列表展示时间
    ID_DISCOVER_LIST_SHOW_TIME,
    //发现页面-列表偏下层时间
    ID_DISCOVER_ALL_GAME_SHOW_TIME,

    /*
    * 主界面-搜索
     */

    //搜索页面展示时间
    ID_SEARCH_SHOW_TIME,
    //搜索页面老游戏数据时间
    ID_SEARCH_DATA_READY_TIME,
    //搜索页面拼音数据准备时间
    ID_SEARCH_PINYIN_READY_TIME,
    //搜索页面所有数据准备时间
    ID_SEARCH_ALL_DATA_READY_TIME,
    //搜索游戏时间
    ID_SEARCH_FIND_TIME,
    //主界面-加速
    //主界面加速时间
    ID_MAIN_ACC_SHOW_TIME,
    //获取游戏列表时间
    ID_GET_GAME_LIST_TIME,
    //获取游戏列表使用本地缓存数据时间
    ID_GET_GAME_LIST_CACHE_TIME,
    //检查游戏安装情况时间
    ID_CHECK_GAME_INSTALL_TIME,
    //异步获取游戏数据
    ID_SEARCH_ASYNC_TIME,
    //冷启动首页展示无广告
    ID_SPLASH_SHOW_NOT_AD_TIME,
    //冷启动首页展示有广告
    ID_SPLASH_SHOW_HAVE_AD_TIME,

    //小程序内的搜索
    ID_NS_SEARCH_FIND_TIME,
    //上报bugly日志
    ID_UPLOAD_BUGLY_LOG_TIME,
    //游戏列表更新时间
    ID_GAME_LIST_UPDATE_TIME,
    //游戏列表展示
    ID_GAME_LIST_UI_CHANGE,
    //读取本地数据库
    ID_GET_GAME_LOAD_DB
}
