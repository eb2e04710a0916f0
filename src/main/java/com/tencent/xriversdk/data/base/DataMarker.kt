package com.tencent.xriversdk.data.base

// 数据类的标记接口，不含任何成员
interface DataMarker
