/*
 * Shared constants for the app: server and share URLs, message and result codes, preference keys
 * and bundle parameter names. The class also has two helpers. getImgUrl turns a stored image path
 * into a full URL. AlbumWidget builds a white, light-themed style for the album picker.
 */
package com.belvavik.clinic.network;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.belvavik.clinic.R;
import com.yanzhenjie.album.api.widget.Widget;

/**
 * 常量
 */

public class Constants {

    public static final String APP_ID = "YOUR_WX_APP_ID";

    public static final String BASE_URL = "https://www.clinic.example/";
    public static final String H5_Url = BASE_URL + "#/mobileques/";

    /**
     * Public, static and not final, so any caller can replace or change these names at run time.
     */
    public static String[] url = new String[]{"Login", "WeiXinMobileLogin", "RegUser", "BindMobile"};

    public static final String VideoTag = "SampleCoverVideo";

    /**
     * 登陆回调
     */
    public static final int RETURN_SUCCESS_LOGIN = 5;
    /**
     * 取消登陆
     */
    public static final int RETURN_CANCEL_LOGIN = 3;

    /**
     * 分享取消
     */
    public static final int RETURN_CANCEL_SHARE = 4;
    /**
     * 分享回调
     */
    public static final int RETURN_SUCCESS_SHARE = 6;

    /**
     * These two message-type codes, 1 and 2, differ from the result codes above, 3 to 6.
     */
    public static final int RETURN_MSG_TYPE_LOGIN = 1;//登陆
    public static final int RETURN_MSG_TYPE_SHARE = 2;//分享

    /**
     * Keys used to pass values between components; only PARAM has a distinct name, "posttype".
     */
    public static final String PARAM = "posttype";
    public static final String PARAM1 = "param";
    public static final String PARAM2 = "param2";
    public static final String PARAM3 = "param3";
    public static final String PARAM4 = "param4";

    public static final String ShareUser = "http://www.share.example/#/wxshare/";//个人微信
    public static final String QUESTION_URL = "https://www.survey.example/#/mobilehfwj/";//问卷
    public static final String SharePost = "http://www.share.example/#/wxdetail/";//帖子微信

    /**
     * Not final and starts at 0; its value depends on whoever assigns it.
     */
    public static int REQUEST_CODE;

    public static int RESULT_CODE = 1;

    public static final String IS_FIRST = "first";

    /**
     * The image id is appended straight after "id=", so callers supply only the id.
     */
    public static final String GET_IMG = "https://www.clinic.example/Registrations/GetImage?id=";
    //医生缩略图
    public static final String GET_IMG_URL = "https://www.clinic.example/Registrations/GetThumbImage?id=";
    //处方签名获取
    public static final String RED_IMG_URL = "https://www.clinic.example/Registrations/GetIR?id=";

    /**
     * 用户登录cookie数据
     */
    public static final String COOKIE_PREF = "cookie_pref";
    public static final String COOKIE_KEY = "cookie_key";

    /**
     * 获取图片路径
     */
    public static final String PIC_URL = "http://images.example/";

    public static final String WX_APPID = "YOUR_WX_APPID";

    public static final int SDK_PAY_FLAG = 1;

    public static final int ON_RECEIVE_MESSAGE = 7;//接受新的消息

    public static final int ON_RECEIVE_MESSAGE_NUM = 71;//多条消息

    public static final int ON_CLEAN_MESSAGE = 8;//清空消息

    public static final int RECORD_MOVIES = 9;//录视频

    /**
     * Not final, and its starting value 5 is the same as RETURN_SUCCESS_LOGIN, so code that tells
     * the two apart must also check the context.
     */
    public static int QRCode = 5;//二维码扫描

    public static final String PUSH_MSG = "push_msg";

    public static final String SHARED_PREFERENCES = "SharedPreferences";

    public static final String TinkerId = "YOUR_TINKER_ID";
    public static final String TinkerKey = "YOUR_TINKER_KEY";

    /**
     * 获取图片路径
     *
     * @param path url
     * @return 路径
     */
    public static String getImgUrl(String path, boolean isthumb) {
        // A null path gives an empty string instead of throwing.
        if (path == null) {
            return "";
        }
        // Any path starting with "http", which includes "https", is treated as absolute and
        // returned unchanged.
        if (path.startsWith("http")) {
            return path;
        } else {
            // A relative path gets PIC_URL in front. With isthumb true, a resize query bounding
            // the image to 150 by 150 is added, so "a/b.jpg" becomes PIC_URL +
            // "a/b.jpg?x-oss-process=..."; with false, only the prefix is added.
            if (isthumb) {
                return PIC_URL + path + "?x-oss-process=image/resize,m_mfit,h_150,w_150/auto-orient,1";
            } else {
                return PIC_URL + path;
            }
        }
    }

    /**
     * Both the toolbar and the status bar are white. Check marks on media and bucket items use the
     * text_title and colorPrimary colours, and both button states are white.
     */
    public static Widget AlbumWidget(Context context) {
        return Widget.newLightBuilder(context)
                .title(" ")
                .statusBarColor(Color.WHITE)
                .toolBarColor(Color.WHITE)
                .mediaItemCheckSelector(ContextCompat.getColor(context, R.color.text_title), ContextCompat.getColor(context, R.color.colorPrimary))
                .bucketItemCheckSelector(ContextCompat.getColor(context, R.color.text_title), ContextCompat.getColor(context, R.color.colorPrimary))
                .buttonStyle(Widget.ButtonStyle.newLightBuilder(context)
                        .setButtonSelector(Color.WHITE, Color.WHITE)
                        .build())
                .build();
    }
}
