/*
 * Declares the server endpoints as a Retrofit interface. Each method maps to one HTTP call on the
 * base URL and returns an RxJava Observable, which sends the request on subscription and emits the
 * parsed reply. Most replies parse into BaseObjectModel for a single body or BaseListModel for a
 * list, both carrying status, code and msg. The untyped BaseObjectModel is used where no body type
 * is given. Every argument goes as a @Query parameter, even on POST and PUT, and Retrofit leaves
 * null boxed values out of the URL. getSearchAreaList and getAreaList post the same path and
 * arguments but parse the reply into different types.
 */
package com.dalreno.huanmeng.net;

import com.dalreno.huanmeng.model.AboutUsBean;
import com.dalreno.huanmeng.model.AreaBean;
import com.dalreno.huanmeng.model.CameraListBean;
import com.dalreno.huanmeng.model.ColumnDataModel;
import com.dalreno.huanmeng.model.FactoryListBean;
import com.dalreno.huanmeng.model.FactoryMapListBean;
import com.dalreno.huanmeng.model.FactoryParamsBean;
import com.dalreno.huanmeng.model.HomeFavoriteParamsBean;
import com.dalreno.huanmeng.model.LoginData;
import com.dalreno.huanmeng.model.MessagePramsBean;
import com.dalreno.huanmeng.model.ParamHistoryBean;
import com.dalreno.huanmeng.model.ParamsControlBean;
import com.dalreno.huanmeng.model.PipelistLineBean;
import com.dalreno.huanmeng.model.SmsCodeBean;
import com.dalreno.huanmeng.model.TestData;
import com.dalreno.huanmeng.model.UserData;
import com.dalreno.huanmeng.model.VersionCheckBean;
import com.dalreno.huanmeng.model.WarningMessageBean;
import com.dalreno.huanmeng.model.WechatQrcodeBean;
import com.dalreno.huanmeng.model.base.BaseListModel;
import com.dalreno.huanmeng.model.base.BaseObjectModel;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 接口定义类
 */
public interface NetServvice {

    /**
     * Takes no arguments. The fixed query parameter is part of the relative URL, so it is sent on
     * every call. The reply parses straight into TestData rather than into one of the status, code
     * and msg envelopes that most other methods here use.
     */
    @GET("common/common/token?tdsourcetag=s_pctim_aiomsg")
    Observable<TestData> getToken();

    /**
     * 获取短信授权码(注册和登录)
     *
     * @param phone
     * @return
     */
    @GET("sms/smsCode")
    Observable<BaseObjectModel<SmsCodeBean>> getCode(@Query("phone") String phone);

    /**
     * 获取短信授权码(修改密码时)
     *
     * @return
     */
    @GET("sms/smsCodeForPassword")
    Observable<BaseObjectModel<SmsCodeBean>> smsCodeForPassword();

    /**
     * 验证短信验证码
     *
     * @param smsCode
     * @return
     */
    @POST("user/checkPhone")
    Observable<BaseObjectModel> checkPhone(@Query("smsCode") String smsCode);

    /**
     * 验证密码
     *
     * @param password
     * @return
     */
    @POST("user/checkPassword")
    Observable<BaseObjectModel> checkPassword(@Query("password") String password);

    /**
     * 登录/注册接口
     *
     * @param phone
     * @param smsCode
     * @return
     */
    @POST("user/login")
    Observable<BaseObjectModel<LoginData>> login(@Query("phone") String phone, @Query("smsCode") String smsCode);

    /**
     * 游客进入系统
     *
     * @return
     */
    @POST("user/loginForVisitor")
    Observable<BaseObjectModel<String>> loginForVisitor();

    /**
     * 登出接口
     *
     * @return
     */
    @GET("user/logout")
    Observable<BaseObjectModel> logout();

    /**
     * 上传消息推送设备码
     *
     * @param id
     * @param pushcode
     * @param devicetype
     * @return
     */
    @POST("factory/pushcode")
    Observable<BaseObjectModel> pushcode(@Query("id") String id, @Query("pushcode") String pushcode, @Query("devicetype") Integer devicetype);

    /**
     * 删除单个消息接口
     *
     * @param id
     * @return
     */
    @POST("message/delOne")
    Observable<BaseObjectModel> deleteOneMessage(@Query("id") String id);

    /**
     * 删除所有消息接口
     *
     * @return
     */
    @POST("message/delAll")
    Observable<BaseObjectModel> deleteAllMessage();

    /**
     * 获取账户信息接口
     *
     * @return profile
     */
    @GET("user/profile")
    Observable<BaseObjectModel<UserData>> getProfile();

    /**
     * 获取参与统计的全部厂家
     *
     * @param userId
     * @return
     */
    @GET("factory/factoryList")
    Observable<BaseListModel<FactoryMapListBean>> getFactoryList(@Query("userId") String userId);

    /**
     * 获取厂家参数列表
     *
     * @param userId
     * @param factoryId
     * @return
     */
    @POST("factory/factoryParams")
    Observable<BaseObjectModel<FactoryParamsBean>> getFactoryParams(@Query("userId") String userId, @Query("factoryId") String factoryId);

    /**
     * 获取管道配置列表
     *
     * @return
     */
    @GET("pipeline/list-node")
    Observable<BaseListModel<FactoryMapListBean>> pipelineListNode();

    /**
     * 获取管道连线配置列表
     *
     * @return
     */
    @GET("pipeline/list-line")
    Observable<BaseListModel<PipelistLineBean>> pipelistLine();

    /**
     * 获取线柱形图历史数据
     *
     * @param changeValue
     * @param id
     * @param startTime
     * @param endTime
     * @param page
     * @param limit
     * @param type
     * @param category
     * @return
     */
    @GET("params/listHistoryForLineChart")
    Observable<BaseListModel<ParamHistoryBean>> listHistoryForLineChart(@Query("changeValue") Integer changeValue,
                                                                        @Query("id") String id,
                                                                        @Query("startTime") String startTime,
                                                                        @Query("endTime") String endTime,
                                                                        @Query("page") Integer page,
                                                                        @Query("limit") Integer limit,
                                                                        @Query("type") Integer type,
                                                                        @Query("category") Integer category);

    /**
     * 获取柱形图历史数据
     *
     * @param id
     * @param startTime
     * @param endTime
     * @param page
     * @param limit
     * @param type
     * @param category
     * @return
     */
    @GET("params/listHistoryForBarChart")
    Observable<BaseListModel<ParamHistoryBean>> listHistoryForBarChart(@Query("category") Integer category,
                                                                       @Query("id") String id,
                                                                       @Query("startTime") String startTime,
                                                                       @Query("endTime") String endTime,
                                                                       @Query("page") Integer page,
                                                                       @Query("limit") Integer limit,
                                                                       @Query("type") Integer type);

    /**
     * 获取管道参数的历史数据
     *
     * @param id
     * @param startTime
     * @param endTime
     * @param page
     * @param limit
     * @return
     */
    @GET("params/listHistory")
    Observable<BaseListModel<ParamHistoryBean>> listHistory(@Query("id") String id,
                                                            @Query("startTime") String startTime,
                                                            @Query("endTime") String endTime,
                                                            @Query("page") Integer page,
                                                            @Query("limit") Integer limit);

    /**
     * 获取历史曲线数据
     *
     * @param id
     * @param startTime
     * @param endTime
     * @param page
     * @param limit
     * @return
     */
    @GET("params/listHistoryValue")
    Observable<BaseListModel<ParamHistoryBean>> listHistoryValue(@Query("id") String id,
                                                                 @Query("startTime") String startTime,
                                                                 @Query("endTime") String endTime,
                                                                 @Query("page") Integer page,
                                                                 @Query("limit") Integer limit);

    /**
     * 获取设置参数的历史数据
     *
     * @param id
     * @param startTime
     * @param endTime
     * @param page
     * @param limit
     * @return
     */
    @GET("params/listHistoryCMD")
    Observable<BaseListModel<ParamHistoryBean>> listHistoryCMD(@Query("id") String id,
                                                               @Query("startTime") String startTime,
                                                               @Query("endTime") String endTime,
                                                               @Query("page") Integer page,
                                                               @Query("limit") Integer limit);

    /**
     * 手动获取单个参数的数据
     *
     * @param id
     * @return
     */
    @GET("params/getColumnData")
    Observable<BaseObjectModel<ColumnDataModel>> getColumnData(@Query("id") String id);

    /**
     * 得到每个厂家的参数设置
     *
     * @return
     */
    @GET("factory/favoriteParamsList")
    Observable<BaseListModel<HomeFavoriteParamsBean>> favoriteParamsList(@Query("id") String userId);

    /**
     * 处理主页编辑显示
     *
     * @param userId
     * @param paramsId
     * @param type
     * @return
     */
    @POST("factory/editFavoriteParams")
    Observable<BaseObjectModel> editFavoriteParams(@Query("userId") String userId,
                                                   @Query("paramsId") String paramsId,
                                                   @Query("type") String type);

    /**
     * 设置参数下发
     *
     * @param id
     * @param data
     * @return
     */
    @POST("params/control")
    Observable<BaseObjectModel<ParamsControlBean>> paramsControl(@Query("id") String id,
                                                                 @Query("data") String data);

    /**
     * Posts an id and an integer status to the remote-control endpoint. Like paramsControl, it
     * expects a ParamsControlBean body, and a null status is left out of the query.
     */
    @POST("params/remoteControl")
    Observable<BaseObjectModel<ParamsControlBean>> remoteControl(@Query("id") String id,
                                                                 @Query("status") Integer status);

    /**
     * 修改密码
     *
     * @param password
     * @return
     */
    @POST("user/password")
    Observable<BaseObjectModel> setEditPassword(@Query("password") String password);

    /**
     * 修改报警设置
     *
     * @param deviceType
     * @param alert
     * @return
     */
    @POST("user/alert")
    Observable<BaseObjectModel> alertSetting(@Query("deviceType") Integer deviceType,
                                             @Query("alert") Boolean alert);

    /**
     * 修改通知消息设置
     *
     * @param deviceType
     * @param noti
     * @return
     */
    @POST("user/notify")
    Observable<BaseObjectModel> notifySetting(@Query("deviceType") Integer deviceType,
                                              @Query("notify") Boolean noti);


    /**
     * 获取摄像头列表
     *
     * @param factoryId
     * @return
     */
    @GET("camera/list")
    Observable<BaseListModel<CameraListBean>> cameraList(@Query("factoryId") String factoryId);

    /**
     * 获取access-token
     *
     * @return
     */
    @GET("camera/access-token")
    Observable<BaseObjectModel<String>> getAccessToken();

    /**
     * 读取报警消息
     *
     * @param page
     * @param limit
     * @return
     */
    @GET("message/listAlertMessage")
    Observable<BaseListModel<WarningMessageBean>> listAlertMessage(@Query("page") Integer page,
                                                                   @Query("limit") Integer limit);

    /**
     * 读取系统消息
     *
     * @param page
     * @param limit
     * @return
     */
    @GET("message/listSystemMessage")
    Observable<BaseListModel<WarningMessageBean>> listSystemMessage(@Query("page") Integer page,
                                                                    @Query("limit") Integer limit);

    /**
     * 获取消息页面参数
     *
     * @param messageId
     * @return
     */
    @GET("message/prams")
    Observable<BaseObjectModel<MessagePramsBean>> getMessagePrams(@Query("messageId") String messageId);

    /**
     * 读取所有消息
     *
     * @return
     */
    @POST("message/readAll")
    Observable<BaseObjectModel> readAllMessage();

    /**
     * 读取单个消息
     *
     * @param id
     * @return
     */
    @POST("message/read")
    Observable<BaseObjectModel> readMessage(@Query("id") String id);

    /**
     * 获取关于我们的信息
     *
     * @return
     */
    @GET("aboutUs/list")
    Observable<BaseObjectModel<AboutUsBean>> aboutUsInfo();

    /*--------------------- 解绑第三方登录相关接口 start ---------------------*/

    /**
     * 获取微信二维码链接
     *
     * @return
     */
    @GET("wechat/qrcode")
    Observable<BaseObjectModel<WechatQrcodeBean>> getWechatQrcode();

    /**
     * 第三方用户解绑
     *
     * @return
     */
    @PUT("user/unbindWechat")
    Observable<BaseObjectModel> unbindWechat();

    /*-------------------- 解绑第三方登录相关接口 end ----------------------*/

    /**
     * 用户关闭屏幕锁
     *
     * @param isLock
     * @return
     */
    @POST("user/closeLock")
    Observable<BaseObjectModel> closeLock(@Query("lock") Boolean isLock);

    /**
     * 查询是否有未读消息
     *
     * @return
     */
    @GET("message/toRead")
    Observable<BaseObjectModel<Boolean>> getUnread();

    /**
     * 版本检查
     *
     * @return
     */
    @GET("version/versionCheck")
    Observable<BaseObjectModel<VersionCheckBean>> versionCheck(@Query("versionName") String versionName);

    @Streaming
    @GET
    Observable<ResponseBody> downloadLatestFeature(@Url String url);

    /**
     * 地图区域父节点
     *
     * @param id
     * @param areaId
     * @param name
     * @return
     */
    @POST("factory/areaList")
    Observable<BaseListModel<FactoryListBean>> getSearchAreaList(@Query("id") String id, @Query("areaId") String areaId, @Query("name") String name);

    /**
     * 搜索参数
     *
     * @param id
     * @param areaId
     * @param name
     * @return
     */
    @POST("factory/areaList")
    Observable<BaseObjectModel<AreaBean>> getAreaList(@Query("id") String id, @Query("areaId") String areaId, @Query("name") String name);
}
