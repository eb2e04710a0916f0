/*
 * Stateless mapping from a result code to a Chinese message for the user: 0 success, 2 network
 * failure, 4 bad parameters, 7 unbind refused, 300 to 306 login-specific texts, anything else an
 * unknown-reason text.
 */
package app.protocol;

/**
 * 把结果码翻译成展示给用户的中文提示文案。
 */
public class ErrorMessages {

    /**
     * 按错误码返回对应的中文提示文案,未列出的错误码返回"未知原因"。
     */
    public static String getErrorMessage(int errorCode) {
        String message;
        // The nested negative tests form a chain: code 7 fails the 0, 2 and 4 tests and takes the
        // unbind message, while code 5 reaches the switch, matches no case and gets the
        // unknown-reason text.
        if (errorCode != 0) {
            if (errorCode != 2) {
                if (errorCode == 4) {
                    message = "参数不正确";
                } else if (errorCode != 7) {
                    switch (errorCode) {
                        case 300:
                            message = "不支持QQ登录";
                            break;
                        case 301:
                            message = "不支持微信登录";
                            break;
                        case 302:
                            message = "未安装QQ客户端或QQ版本过低";
                            break;
                        case 303:
                            message = "未安装微信客户端或微信版本过低";
                            break;
                        case 304:
                            message = "手机号不合法";
                            break;
                        case 305:
                            message = "短信验证码不合法";
                            break;
                        case 306:
                            message = "不支持手机号登录";
                            break;
                        default:
                            message = "未知原因";
                            break;
                    }
                } else {
                    message = "不允许解绑(必须存在一种绑定关系)";
                }
            } else {
                message = "联网失败";
            }
        } else {
            message = "成功";
        }
        return message;
    }
}
