package com.tencent.qqpimsecure.permissionguide;

/**
 * 为 com.tencent.qqpimsecure.permissionguide 初始化的容器类，不能修改。
 */
public final class R {

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131624014;
    }

    public static final class style {
        private style() {
        }

        public static final int PermissionGuideActivityTheme = 2131689712;
    }
}
