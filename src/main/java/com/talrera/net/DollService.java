/*
 * Declares the backend HTTP endpoints the app calls, as a Retrofit service interface. Each method
 * binds one relative path and its query, path or body parameters to a Call whose response is
 * converted into a typed model, usually wrapped in BaseEntity. Nothing is sent until a caller gets
 * an implementation from a configured Retrofit instance and executes or enqueues the returned
 * Call. Methods share no state, and each Call can run only once, so a retry needs clone(). Several
 * paths are bound by more than one method, with different parameters or result types, so one
 * server response can be read into different models.
 */
package com.talrera.net;

import com.talrera.bean.AfterSaleBean;
import com.talrera.bean.AppealRecordEntity;
import com.talrera.bean.BboxSwitchBean;
import com.talrera.bean.BillsBean;
import com.talrera.bean.ChargeWardInfo;
import com.talrera.bean.Data;
import com.talrera.bean.DollToDollVo;
import com.talrera.bean.DollsExchangeInfo;
import com.talrera.bean.FirstEndTimeVo;
import com.talrera.bean.FreeRoomInfo;
import com.talrera.bean.GiveSuccessInfo;
import com.talrera.bean.GiveWawaListBean;
import com.talrera.bean.HoldMachine;
import com.talrera.bean.IPV6Info;
import com.talrera.bean.LiveBroadcastListBean;
import com.talrera.bean.LotteryResultInfo;
import com.talrera.bean.MixDollDetail;
import com.talrera.bean.MyLeBiBean;
import com.talrera.bean.OrderDetailsInfo;
import com.talrera.bean.OrderListBean;
import com.talrera.bean.OtherInfo;
import com.talrera.bean.PayAgentRecordBean;
import com.talrera.bean.PlayingGameInfo;
import com.talrera.bean.PurchaseItem;
import com.talrera.bean.RegisterChannelAward;
import com.talrera.bean.ReportQuestionInfo;
import com.talrera.bean.ReportRecordInfo;
import com.talrera.bean.ScRcordBean;
import com.talrera.bean.ShangChiBean;
import com.talrera.bean.SharedBean;
import com.talrera.bean.ThemeInfo;
import com.talrera.bean.account.LoginSwitch;
import com.talrera.bean.address.AddressEntity;
import com.talrera.bean.address.RegionWrap;
import com.talrera.bean.address.TownEntity;
import com.talrera.bean.chip.DollChipBagInfo;
import com.talrera.bean.chip.DollChipListInfo;
import com.talrera.bean.chip.RoomChipInfo;
import com.talrera.bean.dolls.DollWrap;
import com.talrera.bean.dolls.Logistic;
import com.talrera.bean.im.RegisterPackage;
import com.talrera.bean.live.LivePreviewInfo;
import com.talrera.bean.live.LiveReverseInfo;
import com.talrera.bean.live.PlayTypeEntity;
import com.talrera.bean.main.AdServiceInfo;
import com.talrera.bean.main.FloatIconBean;
import com.talrera.bean.main.MainBaseDolls;
import com.talrera.bean.main.ReserveBaseInfo;
import com.talrera.bean.other.ActListInfo;
import com.talrera.bean.other.Announcement;
import com.talrera.bean.other.AudienceBaseInfo;
import com.talrera.bean.other.CenterMenuInfo;
import com.talrera.bean.other.CollectionEntity;
import com.talrera.bean.other.CouponEntity;
import com.talrera.bean.other.DollsCatchRecordEntity;
import com.talrera.bean.other.DollsDetailsEntity;
import com.talrera.bean.other.DollsManualPoolEntity;
import com.talrera.bean.other.DollsRecordEntity;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.bean.other.ExchangePlan;
import com.talrera.bean.other.Express;
import com.talrera.bean.other.FastPurchaseItem;
import com.talrera.bean.other.FlipCardInfo;
import com.talrera.bean.other.FlipCardJCInfo;
import com.talrera.bean.other.FlipCardRecordInfo;
import com.talrera.bean.other.GameRestoreMode;
import com.talrera.bean.other.GiveUpKeepEntity;
import com.talrera.bean.other.GreetingBean;
import com.talrera.bean.other.HighlightEntity;
import com.talrera.bean.other.LikeInfo;
import com.talrera.bean.other.LotteryEntity;
import com.talrera.bean.other.LuckyBagInfo;
import com.talrera.bean.other.LuckyBagInfoEntity;
import com.talrera.bean.other.LuckyBagRecordEntity;
import com.talrera.bean.other.MachineInfo;
import com.talrera.bean.other.MyInfo;
import com.talrera.bean.other.NewAppealInfo;
import com.talrera.bean.other.OrderInfo;
import com.talrera.bean.other.PayPostageTypeEntity;
import com.talrera.bean.other.PersonaAvatarEntity;
import com.talrera.bean.other.PhoneBind;
import com.talrera.bean.other.QRCodeBaseInfo;
import com.talrera.bean.other.RankBean;
import com.talrera.bean.other.RecommendInfo;
import com.talrera.bean.other.RedPacketConfig;
import com.talrera.bean.other.ResultInfo;
import com.talrera.bean.other.SecBanner;
import com.talrera.bean.other.TaskBean;
import com.talrera.bean.other.TryOrderInfo;
import com.talrera.bean.other.UserConversionInfo;
import com.talrera.bean.other.UserDollsEntity;
import com.talrera.bean.other.UserInfo;
import com.talrera.bean.other.WaWaListInfo;
import com.talrera.bean.other.WxFeedBackInfo;
import com.talrera.bean.other.YuyueInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.bean.PayConfigInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface DollService {
    @GET("user/user/logout")
    Call<BaseEntity<String>> logOff(@Query("userId") String userId);

    /**
     * position and scene are primitive ints, so they are always sent; position 0 goes out as
     * position=0, and there is no way to omit it. A null roomId is dropped from the query.
     */
    @GET("service/Ad/popUp")
    Call<BaseEntity<AdServiceInfo>> reqAdService(@Query("app") String app, @Query("position") int position, @Query("scene") int scene, @Query("roomId") String roomId);

    /**
     * Same popUp path as reqAdService with one extra dollId parameter; passing null for dollId
     * produces exactly the request reqAdService would build.
     */
    @GET("service/Ad/popUp")
    Call<BaseEntity<AdServiceInfo>> reqAdService2(@Query("app") String app, @Query("position") int position, @Query("scene") int scene, @Query("roomId") String roomId, @Query("dollId") String dollId);

    /**
     * The caller builds the RequestBody bytes itself. Retrofit applies the JSON UTF-8 Content-Type
     * from this annotation to the request, replacing the media type the RequestBody was created
     * with, but does not re-encode the bytes. The result is typed as JSONObject, so a converter
     * able to produce JSONObject must be registered on the Retrofit instance.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("order/exchange/convertDollScore")
    Call<BaseEntity<JSONObject>> reqConvertCredit(@Body RequestBody params);

    /**
     * reqBoxSwitch binds the same user/user/control path with no parameters and reads the payload
     * as BboxSwitchBean. Any change to this endpoint's response affects both models.
     */
    @GET("user/user/control")
    Call<BaseEntity<Data.SwitchData>> reqSwitchData();

    /**
     * Like every JSONObject-typed method here, it depends on the Retrofit instance's converters to
     * turn the body into a BaseEntity holding a JSONObject.
     */
    @GET("user/user/speakCondition")
    Call<BaseEntity<JSONObject>> reqSpeakCondition();

    /**
     * Paging uses pageNo and pageSize ints, which are always sent; a call with pageNo=1 and
     * pageSize=20 requests the query string pageNo=1&pageSize=20.
     */
    @GET("game/gameRecord/user/list")
    Call<BaseEntity<DollsRecordEntity>> reqGameRecord(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * The result type DollWrap is shared with reqCommitDollList and preChooseMixDoll, so a change
     * to that model affects all three responses.
     */
    @GET("order/order/canExchangeOrder")
    Call<BaseEntity<DollWrap>> reqConvertPointDoll();

    /**
     * Takes no parameters, so every call requests the same avatar list from the same URL.
     */
    @GET("user/sys/avatars")
    Call<BaseEntity<PersonaAvatarEntity>> reqAvatarList();

    // region address
    @GET("user/address/api/region")
    Call<RegionWrap> region(@Query("sessionId") String sessionId);

    /**
     * Unlike region, which returns RegionWrap without the BaseEntity wrapper, this call is
     * wrapped. It fetches the children of one parentId, so a region tree is walked one level per
     * call, each call passing the id chosen from the previous level.
     */
    @GET("user/address/api/downRegion")
    Call<BaseEntity<TownEntity>> reqTownList(@Query("parentId") String parentId);

    /**
     * The response model is the nested AddressEntity.DataBean.Address type, not AddressEntity
     * itself, so only the single address object is read from the payload.
     */
    @GET("user/address/getAddress")
    Call<BaseEntity<AddressEntity.DataBean.Address>> reqDefaultAddress();
     //end region

    // 我的 wawa 抓到的娃娃
    @GET("roomController/userdolls")
    Call<BaseEntity<UserDollsEntity>> reqUnSubmitDolls(@Query("userid") String userId, @Query("finished") int finished, @Query("start") int start, @Query("pageSize") int pageSize);

    /**
     * This call reads the same UserDollsEntity model as reqUnSubmitDolls, reqOderDollsInfo and
     * reqUserMixDolls, but from order/order/orderList. status and pageSize are always sent, while
     * a null catchId or searchName is left out of the query.
     */
    @GET("order/order/orderList")
    Call<BaseEntity<UserDollsEntity>> reqUserDolls(@Query("catchId") String catchId, @Query("searchName") String searchName, @Query("status") int status, @Query("pageSize") int pageSize);

    // 订单娃娃记录
    @GET("order/order/userCommodityRecord")
    Call<BaseEntity<UserDollsEntity>> reqOderDollsInfo(@Query("orderId") String orderId);

    /**
     * The Java parameter pageIndex is sent as page. The server sees only the annotation value, so
     * renaming the Java parameter changes nothing on the wire, but editing the annotation string
     * does.
     */
    @GET("order/orderList")
    Call<BaseEntity<OrderInfo>> requestAllOrder(@Query("sessionId") String sessionId, @Query("type") String type, @Query("page") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Takes no parameters; the result is read as UserConversionInfo from the activity task path.
     */
    @GET("activity/task/conversionIn")
    Call<BaseEntity<UserConversionInfo>> reqUserConversion();

    /**
     * A null relatedOrderId is omitted, but status, orderType, pageNo and pageSize are primitives
     * and always appear, so a filter cannot be switched off by leaving it out.
     */
    @GET("order/order/orderSubmitList")
    Call<BaseEntity<OrderListBean>> requestAllNewOrder(@Query("relatedOrderId") String relatedOrderId,
                                                       @Query("status") int status, @Query("orderType") int orderType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
    /**
     * Takes the same dollId as the chip reads reqDollChipBag, reqDollChipList and
     * reqRoomChipCount, so chip counts read before this call can be stale afterwards.
     */
    @GET("order/order/mergeScrap")
    Call<BaseEntity<JSONObject>> mergeDollChip(@Query("dollId") String dollId);

    /**
     * Only this method and a few others, such as getNetRedsList and reqFirstRoomRankList, pass
     * sessionId explicitly as a query parameter; the others send no session value in their
     * parameters.
     */
    @GET("roomController/userMixDolls")
    Call<BaseEntity<UserDollsEntity>> reqUserMixDolls(@Query("sessionId") String sessionId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    // 娃娃记录
    @GET("game/gameRecord/all/list")
    Call<BaseEntity<DollsCatchRecordEntity>> requestCatchRecords();

    /**
     * The Java parameter matchId is sent under the name anchorMatchId, and the response uses the
     * same DollsDetailsEntity model as requestDollsDetails.
     */
    @GET("roomController/findNetRedRoomInfo")
    Call<BaseEntity<DollsDetailsEntity>> reqLiveRoomInfo(@Query("sessionId") String sessionId, @Query("anchorMatchId") String matchId);

    /*** 验证是否需要交邮费*/
    @POST("pay/pay/verifyPostage")
    Call<BaseEntity<PayPostageTypeEntity>> verifyPostage(@Body Map<String, String> paramsMap);

    // 获取我的账单list
    @GET("charge/userCharge/bill")
    Call<BaseEntity<BillsBean>> reqBillList(@Query("type") int type, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    // 获取活动列表
    @GET("show/banner/activityList")
    Call<BaseEntity<ActListInfo>> reqActivityList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    // 我的list
    @GET("user/user/myPersonalCenter")
    Call<BaseEntity<UserInfo>> reqUserInfo(@Query("sessionId") String sessionId);

    /**
     * Binds the same myPersonalCenter path as reqUserInfo, but without sessionId and parsed into
     * MyInfo instead of UserInfo. The two models read the same endpoint differently.
     */
    @GET("user/user/myPersonalCenter")
    Call<BaseEntity<MyInfo>> reqUserCenter();

    // 获取网红直播间列表
    @GET("roomController/netRedsRoomListVer2")
    Call<BaseEntity<LiveBroadcastListBean>> getNetRedsList(@Query("sessionId") String sessionId, @Query("page") int pageNo, @Query("pageSize") int pageSize);

    /**
     * The search text is passed as name but sent as condition; Retrofit URL-encodes it, so spaces
     * or non-ASCII input are safe to pass as is.
     */
    @GET("show/home/dollSearch")
    Call<BaseEntity<MainBaseDolls>> reqMainSearchList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("condition") String name);

    // 提交娃娃
    @GET("order/order/canSubmitOrder")
    Call<BaseEntity<DollWrap>> reqCommitDollList(@Query("addrId") String addrId);

    // 转娃转换计划
    @GET("order/order/getExchangeDollPlan")
    Call<BaseEntity<ExchangePlan>> reqExchangePlan(@Query("addrId") String addrId, @Query("dollId") String dollId, @Query("orderId") String orderId);

    // 申述历史
    @GET("show/home/complaintsRecord")
    Call<BaseEntity<ReportRecordInfo>> getReportRecord(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * fromType is a free String; a null value removes it from the query instead of sending an
     * empty value.
     */
    @GET("user/invite/myInvite")
    Call<BaseEntity<QRCodeBaseInfo>> getQRCode(@Query("fromType") String fromType);

    // 退出登录
    @GET("user/login/outLogin")
    Call<BaseEntity<JSONObject>> logOut();

    // 获取代付记录
    @GET("amountController/api/otherpayhistory")
    Call<BaseEntity<PayAgentRecordBean>> reqOtherBill(@Query("sessionId") String sessionId, @Query("page") int pageIndex, @Query("pageSize") int pageSize);

    // 设置头像或昵称
    @GET("user/user/update")
    Call<BaseEntity<String>> changeAvatarOrNick(@Query("type") String type, @Query("value") String value);

    // 娃娃详情
    @GET("show/room/dollInfo")
    Call<BaseEntity<DollsDetailsEntity>> requestDollsDetails(@Query("dollId") String dollId);

    // 专题
    @GET("show/thematic/theme")
    Call<BaseEntity<ThemeInfo>> requestTheme();

    // 快捷购买项
    @GET("charge/purchaseItem/fastPurchaseItem")
    Call<BaseEntity<FastPurchaseItem.Data>> fastPurchaseItem(@Query("type") final int type);

    // 查询账户已有 e 币
    @GET("charge/userCharge/myAmount")
    Call<BaseEntity<MyLeBiBean.Data>> getMyLeBi();

    // 分享成功后通知服务器
    @GET("activity/share/shareSuccess")
    Call<BaseEntity<SharedBean>> notifyServerShared(@QueryMap Map<String, Object> paramsMap);

    // 客服问题列表
    @GET("show/room/getComplaints")
    Call<BaseEntity<ReportQuestionInfo>> getQuestList();

    // 公告列表
    @GET("show/popUp/bulletinList")
    Call<BaseEntity<Announcement>> reqAnnounce();

    // 登录方式开关
    @GET("client/on/index")
    Call<BaseEntity<List<LoginSwitch>>> reqLoginSwitch(@Query("version") String version);

    /**
     * The payload is read as a plain String inside BaseEntity, so any structure in it must be
     * parsed by the caller.
     */
    @GET("common/oaid_cert")
    Call<BaseEntity<String>> reqPem();

    /**
     * 获取微信支付公众号&小程序配置接口
     */
    @GET("charge/userCharge/wechatConfig")
    Call<BaseEntity<PayConfigInfo>> reqWechatConfig(@Query("index") String weChatConfigType, @Query("purchaseId") String id);

    /**
     * check Game flow
     */
    @GET("roomController/checkGameFlow")
    Call<BaseEntity<PlayingGameInfo>> checkGameFlow(@Query("sessionId") String sessionId, @Query("flow") String flow);

    /**
     * 兑换商品
     */
    @GET("order/order/exchangeGood")
    Call<BaseEntity<DollsExchangeInfo>> exchangeGoods(@Query("submitId") String submitId, @Query("exchangeGoodVo") String exchangeGoodVo);

    /**
     * 订单中的娃娃列表
     */
    @GET("order/order/orderDolls")
    Call<BaseEntity<AfterSaleBean>> getSaleList(@Query("orderIds") String orderIds);

    /**
     * 确认收货
     */
    @GET("order/order/endOrder")
    Call<BaseEntity<String>> confirmOrder(@Query("submitId") String submitId);

    /**
     * 查看物流轨迹
     */
    @GET("logistics/index")
    Call<BaseEntity<Logistic>> queryLogistics(@Query("app") String app, @Query("submitId") String submitId, @Query("business") String business, @Query("send_id") String sendId);

    /**
     * 上报日志文件
     */
    @GET("log/index")
    Call<JSONObject> reportLog(@Query("user_id") String userId, @Query("app") String app, @Query("os") String os, @Query("fileid") String fileId);

    // 机器信息
    @GET("sys/api/machineinfo")
    Call<BaseEntity<WaWaListInfo>> reqRoomInfo(@Query("roomId") String roomId);

    // 关闭青少年模式
    @GET("user/user/shutLock")
    Call<BaseEntity<Object>> closeYoungModel(@Query("password") String password, @Query("phone") String phone, @Query("verifyCode") String verify);

    /**
     * Same path as reqSwitchData, parsed as BboxSwitchBean; the two models must keep matching the
     * one response.
     */
    @GET("user/user/control")
    Call<BaseEntity<BboxSwitchBean>> reqBoxSwitch();

    //转赠接口
    @GET("order/order/canGiveOrder")
    Call<BaseEntity<GiveWawaListBean>> getGiveWawaList(@Query("pageNo") int pageIndex, @Query("pageSize") int pageCount);

    //转赠接口
    @GET("order/order/giveDoll")
    Call<BaseEntity<GiveSuccessInfo>> give(@Query("catchDolls") String catchDolls);

    // 获取转赠娃娃的链接
    @GET("order/order/getExitGiveDollUrl")
    Call<BaseEntity<GiveSuccessInfo>> reqGiveDollUrl(@Query("orderId") String orderId);

    // 注册奖励
    @GET("show/popUp/registerAward")
    Call<BaseEntity<RegisterPackage>> reqUserRegisterData();

    //获取ipv6地址
    @GET("service/ip/ipv6")
    Call<BaseEntity<IPV6Info>> getIpv6();

    /**
     * 个人中心菜单
     */
    @GET("user/user/personalCenterMenu")
    Call<BaseEntity<CenterMenuInfo>> reqCenterMenu();

    /**
     * 机器人欢迎语
     */
    @GET("Tenants/{tenant}/robots/visitor/greetings/app")
    Call<GreetingBean> reqGreeting(@Path("tenant") String tenant);

    /**
     * e币购买项
     */
    @GET("charge/purchaseItem/purchaseItem")
    Call<BaseEntity<PurchaseItem>> reqPurchaseItem();

    /**
     * 抽奖记录
     *
     */
    @GET("order/lottery/record")
    Call<BaseEntity<ScRcordBean>> reqScRecordList(@Query("dollId") String dollId);


    /**
     * 开奖
     *
     */
    @GET("order/lottery/open")
    Call<BaseEntity<LotteryResultInfo>> openLottery(@Query("dollId") String dollId,
                                                    @Query("orderId") String orderId);


    /**
     * 手动抓
     *
     */
    @GET("show/manual/manualPool")
    Call<BaseEntity<DollsManualPoolEntity>> reqManualPool(@Query("rename") String renameMode, @Query("dollId") String dollId);

    /**
     * All five arguments go into the query string. renameMode is sent as rename, as in
     * reqManualPool, and pageNo and pageSize are always sent even when the caller wants no paging.
     */
    @GET("show/manual/manualCatchList")
    Call<BaseEntity<DollsCatchRecordEntity>> reqManualCatchList(@Query("rename")String renameMode,
                                                                @Query("dollId") String dollId,
                                                                @Query("machineId") String machineId,
                                                                @Query("pageNo") int pageNo,
                                                                @Query("pageSize") int pageSize);

    /**
     * Uses the same flow query name as checkGameFlow, reqSendGamePicture, reqSendNumber,
     * sendHoldMachineLog, reqGameResult and sendGameLog; this method itself does not check that
     * the values match.
     */
    @GET("game/game/manualTradingCall")
    Call<BaseEntity<JSONObject>> reqManualTradingCall(@Query("flow") String flow);

    /**
     * 观众席
     */
    @GET("show/room/audienceList")
    Call<BaseEntity<AudienceBaseInfo>> reqAudienceList(@Query("roomId") String roomId);

    /**
     * The body parameter is declared as HashMap rather than Map, so callers must pass that
     * concrete type. The map is serialized by whichever request converter the Retrofit instance
     * has.
     */
    @POST("user/user/bindingPhone")
    Call<BaseEntity<JSONObject>> reqBindPhone(@Body HashMap<String, String> params);

    /**
     * The Java parameter machineId is sent as machineId, and the response model GiveUpKeepEntity
     * is used only here.
     */
    @GET("game/game/giveUp")
    Call<BaseEntity<GiveUpKeepEntity>> giveUp(@Query("machineId")String machineId);

    /**
     * 抽红包
     */

    @GET("redpackage/lottery")
    Call<BaseEntity<LotteryEntity>> reqRedPacket(@Query("sessionId") String sessionId,@Query("recordId")String recordId,@Query("redpackage_id")String redpackageId,@Query("imei") String imei);

    /**
     * 红包配置
     */
    @GET("bulletin/redpackage_list")
    Call<BaseEntity<RedPacketConfig>> reqRedPacketConfig(@Query("platform") String platform);

    /**
     * 微信支付失败反馈
     *
     */
    @GET("charge/userCharge/payFeedbackError")
    Call<BaseEntity<WxFeedBackInfo>> reqPayWxError(@Query("orderId") String orderId);

    /**
     * 排行榜
     */
    @GET("rank/ranklist")

    Call<BaseEntity<RankBean>> reqRankList(@Query("userId") String userId, @Query("ranktype") String rankType);

    /**
     * 房间状态
     */
    @GET("game/game/roomState")
    Call<BaseEntity<MachineInfo>> reqRoomState(@Query("machineId") String machineId, @Query("dollId") String dollId);


    /**
     * BaseEntity is used as a raw type, so no payload type reaches the converter, and callers can
     * rely only on the wrapper's own fields, not on a typed data value.
     */
    @POST("user/user/bindThird")
    Call<BaseEntity> reqBindThird(@Body Map<String, String> params);//绑定三方账号

    /**
     * Map body like reqBindThird, but with a typed JSONObject result, so unlike that call the
     * payload here is converted.
     */
    @POST("user/user/modifyThirdNickAvatar")
    Call<BaseEntity<JSONObject>> reqModifyThirdNickAvatar(@Body Map<String, String> params);//修改三方昵称头像


    /**
     * The picture value travels in the URL query rather than a body, so it is URL-encoded and
     * makes the request line longer in step with its size.
     */
    @GET("game/game/submitPicture")
    Call<BaseEntity<JSONObject>> reqSendGamePicture(@Query("flow") String flow,@Query("picture") String picture);

    /**
     * Takes the same anchorId and previewId pair as reqLivePreviewReverse; this one reads the
     * preview detail, the other posts a reservation to game/anchor/reserve.
     */
    @GET("game/anchor/preview")
    Call<BaseEntity<LivePreviewInfo>> reqLivePreviewDetail(@Query("anchorId") String anchorId,@Query("previewId") String previewId);

    /**
     * Same parameter pair as reqLivePreviewDetail, different path and result model
     * LiveReverseInfo.
     */
    @GET("game/anchor/reserve")
    Call<BaseEntity<LiveReverseInfo>> reqLivePreviewReverse(@Query("anchorId") String anchorId,@Query("previewId") String previewId);



    /**
     * 房间推荐
     */
    @GET("show/room/recommendDoll")
    Call<BaseEntity<RecommendInfo>> reqRoomRecommend(@Query("type") int type);

    /**
     * 提交游戏相关数据
     * @param flow
     * @param sectionNo
     * @param machineId
     */
    @GET("game/game/submitRewardNum")
    Call<BaseEntity<JSONObject>> reqSendNumber(@Query("machineId") String machineId, @Query("number") String sectionNo,@Query("flow") String flow);


    /**
     * 点赞
     */
    @GET("game/anchor/doubleClick")
    Call<BaseEntity<LikeInfo>> doLikeClick(@Query("anchorId") String anchorId, @Query("clickNum") int clickNum);

    /**
     * 举报评论
     */
    @GET("game/anchor/reportUser")
    Call<BaseEntity<JSONObject>> reportComment(@Query("reportedUserId") String anchorId, @Query("roomId") String roomId,@Query("content") String content,@Query("chatMessage") String chatMessage );

    /**
     * Overload of reportComment on the same path with one extra msgId; Java picks the overload by
     * argument count, and the four-argument form simply never sends msgId.
     */
    @GET("game/anchor/reportUser")
    Call<BaseEntity<JSONObject>> reportComment(@Query("reportedUserId") String anchorId, @Query("roomId") String roomId,@Query("content") String content,@Query("chatMessage") String chatMessage,@Query("msgId") String msgId );

    /**
     * 禁言用户
     *
     * @param destUser 被禁言用户userID
     * @param roomId   房间ID
     * @param duration 禁言时长
     * @param type     禁言类型
     */
    @GET("game/anchor/muted")
    Call<BaseEntity<JSONObject>> reqMuteUser(@Query("username") String username, @Query("destUser") String destUser, @Query("type") int type, @Query("roomId") String roomId, @Query("duration") long duration);

    /**
     * 查询用户是否已被禁言
     */
    @GET("game/anchor/queryMutedState")
    Call<BaseEntity<OtherInfo>> reqPeopleMute(@Query("destUser") String destUser);


    /**
     * The two ids go out as anchorId and roomId query parameters, and the result is read as a
     * JSONObject payload.
     */
    @GET("game/anchor/give/gift")
    Call<BaseEntity<JSONObject>> reqSendGift(@Query("anchorId") String anchorId, @Query("roomId") String roomId);


    /**
     * 放娃
     */
    @GET("game/call/pullDoll")
    Call<BaseEntity<Object>> reqPutDoll(@Query("dollId") String dollId, @Query("roomId") String roomId, @Query("callDollType") int mode);

    /**
     * 福袋信息
     */

    @GET("game/anchor/bag/info")
    Call<BaseEntity<LuckyBagInfo>> reqLuckBagInfo(@Query("roomId") String roomId);

    /**
     * 福袋详情
     */
    @GET("show/room/luckyBagInfo")
    Call<BaseEntity<LuckyBagInfoEntity>> reqLuckBagDetails(@Query("roomId") String roomId, @Query("dollId") String dollId, @Query("machineId") String machineId);

    /**
     * 福袋记录
     */
    @GET("game/gameRecord/luckyBag")
    Call<BaseEntity<LuckyBagRecordEntity>> reqLuckBagRecord(@Query("rename") String rename, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 加入福包
     *
     */
    @GET("game/anchor/join/bag")
    Call<BaseEntity<JSONObject>> reqJoinLuckBag(@Query("bagId") String bagId);

    /**
     * Pages the user's own highlights. reqRoomHighlight returns the same HighlightEntity filtered
     * by machineId, and entries from either list are removed through reqDelHighlight by their id.
     */
    @GET("show/room/myHighlight")
    Call<BaseEntity<HighlightEntity>> reqMyHighlight(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 房间精彩瞬间
     */
    @GET("show/room/highlight")
    Call<BaseEntity<HighlightEntity>> reqRoomHighlight(@Query("machineId") String machineId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 删除精彩瞬间
     */
    @GET("show/room/delHighlight")
    Call<BaseEntity<JSONObject>> reqDelHighlight(@Query("id") String id);

    /**
     * 霸机商品
     */
    @GET("charge/purchaseItem/holdMachineItem")
    Call<BaseEntity<HoldMachine>> reqBajiItem();

    /**
     * holdMachineLog 上报相关
     */
    @GET("game/game/holdMachineLog")
    Call<BaseEntity<Data>> sendHoldMachineLog(@Query("flow") String flow, @Query("logList") String log);
    /**
     * 玩法介绍
     */
    @GET("show/play/playIntroduce")
    Call<BaseEntity<PlayTypeEntity>> reqPlayType(@Query("roomId") String roomId);

    /*** 任务相关    */
    /**
     * 任务列表
     */
    @GET("activity/task/list")
    Call<BaseEntity<TaskBean>> userTasks();

    /**
     * 领取任务奖品
     */
    @GET("activity/task/finish")
    Call<BaseEntity<SecBanner>> completeTask(@Query("sessionId") String sessionId, @Query("taskId") String taskId);

    /**
     * 进入房间
     */
    @GET("show/room/enter")
    Call<BaseEntity<EnterRoomInfo>> reqEnterRoom(@Query("dollId") String dollId,@Query("roomId") String roomId);

    // 新用户空闲房间
    @GET("show/room/idleRoom")
    Call<BaseEntity<FreeRoomInfo>> getNewUserFreeRoom();

    // 提交投诉
    @GET("show/room/complaint")
    Call<BaseEntity<String>> commitReoprt(@Query("problemType") int problemType,
                                                             @Query("content") String content,
                                                             @Query("phone") String phone,
                                                             @Query("img") String img);

    /**
     * 打点上报
     * type	类型
     * id	广告位 ID
     * username 用户 id
     * @return
     */
    @GET("client/dot")
    Call<BaseEntity<String>> reqEventTrack(@Query("type") int type,
                                           @Query("id") int id,
                                           @Query("username") String username);

    /**
     * 用户收藏的列表
     * @return
     */
    @GET("user/collect/list")
    Call<BaseEntity<CollectionEntity>> reqCollections(@Query("pageNo") int pageNo,@Query("pageSize") int pageSize);

    /**
     * 娃娃换娃娃列表
     * @return
     */
    @GET("show/exchange/dollToDollList")
    Call<BaseEntity<DollToDollVo>> reqDollToDollList(@Query("dollId") String dollId);

    /**
     * 收藏||取消收藏
     */
    @GET("user/collect/update")
    Call<BaseEntity<JSONObject>> collect(@Query("dollId") String dollId, @Query("type") int type);

    /**
     * 中心 banner
     * @return
     */
    @GET("show/banner/centerBanner")
    Call<BaseEntity<SecBanner>> reqSeckill(@Query("showType") int num);

    /**
     * 首抽结束时间
     * @return
     */
    @GET("show/firstDraw/firstEndTime")
    Call<BaseEntity<FirstEndTimeVo>> requestFirstEndTime(@Query("rename") String rename);

    /**
     * 赏池
     * @return
     */
    @GET("show/room/lotteryPool")
    Call<BaseEntity<ShangChiBean>> requestShangChi(@Query("dollId") String dollId, @Query("orderId") String orderId);

    /**
     * 娃娃碎片
     */
    @GET("order/order/scrapDollType")
    Call<BaseEntity<DollChipBagInfo>> reqDollChipBag(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Lists the chips for one dollId, while reqDollChipBag pages the chip types, so a typical read
     * goes from the bag page to this list for a chosen doll.
     */
    @GET("order/order/scrapDolls")
    Call<BaseEntity<DollChipListInfo>> reqDollChipList(@Query("dollId") String dollId);

    /**
     * Returns the chip count for one dollId as RoomChipInfo; mergeDollChip on the same dollId
     * changes what this call reports.
     */
    @GET("order/order/dollScraps")
    Call<BaseEntity<RoomChipInfo>> reqRoomChipCount(@Query("dollId") String dollId);

    /**
     * 游戏状态恢复
     */
    @GET("game/game/gameState")
    Call<BaseEntity<GameRestoreMode>> reqGameRestore();

    /**
     * 房间排行榜
     */
    @GET("rank/firstRoomRankList")
    Call<BaseEntity<RankBean>> reqFirstRoomRankList(@Query("sessionId") String sessionId);
    /**
     * gameId identifies the record whose appeal details are read; submitAppeal takes the same
     * gameId when the appeal is filed.
     */
    @GET("game/gameRecord/appealInfo")
    Call<BaseEntity<NewAppealInfo>> reqAppealInfo(@Query("gameId") String gameId);

    /**
     * 申诉记录
     */
    @GET("game/gameRecord/appealList")
    Call<BaseEntity<AppealRecordEntity>> reqAppealRecord(@Query("pageNo") int pageNo,
                                                         @Query("pageSize")int pageSize);

    /**
     * 提交申诉
     */
    @GET("game/gameRecord/appeal")
    Call<BaseEntity<JSONObject>> submitAppeal(@Query("gameId") String gameId,
                                        @Query("desc") String desc,
                                        @Query("reasonId") String reasonId,
                                        @Query("fileIds") String fileIds);

    /**
     * 翻牌商品概要
     */
    @GET("show/room/flipCardGoodsSummary")
    Call<BaseEntity<FlipCardInfo>> reqFlipCardData(@Query("roomId") String roomId,
                                                   @Query("dollId") String dollId);
    /**
     * 补翻牌
     */
    @GET("game/game/openRepairFlip")
    Call<BaseEntity<FlipCardJCInfo>> reqOpenBagFlip(@Query("orderId") String orderId);

    /**
     * 翻牌记录
     */
    @GET("show/room/flipCardHistory")
    Call<BaseEntity<FlipCardRecordInfo>> reqFlipCardRecord(@Query("dollId") String dollId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 翻牌奖池
     */
    @GET("show/room/flipCardPool")
    Call<BaseEntity<FlipCardJCInfo>> reqFlipCardJiangChi(@Query("dollId") String dollId);

    /**
     * 开启翻牌
     */
    @GET("game/game/openFlipCard")
    Call<BaseEntity<FlipCardJCInfo>> reqOpenFlipCard(@Query("dollId") String dollId, @Query("selBoxes") String selBoxes, @Query("autoFlip") int autoFlip);

    /**
     * 取消订单
     */
    @GET("order/order/orderCancel")
    Call<BaseEntity<JSONObject>> orderCancel(@Query("relatedOrderId") String relatedOrderId, @Query("submitId") String submitId, @Query("reason") String reason);


    /**
     * 删除订单
     */
    @GET("order/order/orderDel")
    Call<BaseEntity<JSONObject>> orderDelete(@Query("submitId") String submitId);

    /**
 * 尝试取消订单
 */
@GET("order/order/tryOrderCancel")
Call<BaseEntity<TryOrderInfo>> reqTyrOrderCancel(@Query("relatedOrderId") String relatedOrderId, @Query("submitId") String submitId);

    /**
     * 订单详情
     */
    @GET("order/order/orderInfo")
    Call<BaseEntity<OrderDetailsInfo>> reqOrderInfo(@Query("submitId") String submitId);

    /**
     * 订单绑定手机号
     */
    @GET("order/bindOrderPhone")
    Call<BaseEntity<JSONObject>> reqBindOrderPhone(@Query("phone") String phone,@Query("sms") String sms);

    /**
     * 是否已绑定订单手机号
     */
    @GET("order/order/isBindOrder")
    Call<BaseEntity<PhoneBind>> reqBindAward();


    /**
     * 修改订单地址
     */
    @GET("order/order/updateOrderAddress")
    Call<BaseEntity<String>> orderModifyAddr(@Query("addrId") int addrId, @Query("submitId") String submitId);

    /**
     * 邮费信息
     */
    @GET("charge/postage/postage")
    Call<BaseEntity<Express>> reqExpress();

    /**
     * 用户优惠券列表
     */
    @GET("charge/coupon/userCouponList")
    Call<BaseEntity<CouponEntity.DataBean>> reqUserCouponList(@Query("type") String type, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 用户优惠券数量
     */
    @GET("charge/coupon/couponNum")
    Call<BaseEntity<CouponEntity.DataBean>> reqUserCouponNum();


    /*
     *  注册渠道奖励信息
     */
    @GET("charge/userCharge/regAwardInfo")
    Call<BaseEntity<RegisterChannelAward>> reqRegisterChannerAward();

    /*
     *  回归奖励
     */
    @GET("show/popUp/regressionAward")
    Call<BaseEntity<JSONObject>> reqRegressionAward(@Query("welfareId")String welfareId);

    /**
     * 获取全部玩家的娃娃名list，用于查询名字输入检索展示
     */
    @GET("sys/allDollNicknames")
    Call<BaseEntity<String>> getAllWawaNickList();

    /**
     * Returns FloatIconBean directly without the BaseEntity wrapper, so the converter must map the
     * whole response body onto that model.
     */
    @GET("show/home/floatIcon")
    Call<FloatIconBean> float_icon();

    /**
     * 发起预约
     */
    @GET("game/game/subscribe")
    Call<BaseEntity<ReserveBaseInfo.ReserveInfo>> reqReserveData(@Query("machineId") String machineId, @Query("type") int type, @Query("dollId") String dollId);


    /**
     * 推广任务
     */
    @GET("activity/task/promoteTask")
    Call<BaseEntity<ChargeWardInfo>> reqChargeWardData();

    /**
     * 预约排名
     */

    @GET("game/game/subscribeRank")
    Call<BaseEntity<YuyueInfo>> reqSubscribeRankInfo();

    /**
     * Reads the mix details for one dollId as MixDollDetail.Data; preChooseMixDoll then sends a
     * chosen id as chooseId together with a catchId.
     */
    @GET("show/room/mixDollInfo")
    Call<BaseEntity<MixDollDetail.Data>> reqChooseDollList(@Query("dollId") String dollId);

    /**
     * Sends only machineId; the response is read as a JSONObject payload.
     */
    @GET("game/game/checkResutCall")
    Call<BaseEntity<JSONObject>> reqGuySure(@Query("machineId") String machineId);

    /**
     * Reads the result for one flow value as ResultInfo, using the same flow parameter name as the
     * other game calls.
     */
    @GET("game/game/getGameResult")
    Call<BaseEntity<ResultInfo>> reqGameResult(@Query("flow") String flow);

    /**
     * 预选合成娃娃
     */
    @GET("order/order/userPreChooseMixDoll")
    Call<BaseEntity<DollWrap>> preChooseMixDoll(@Query("catchId")String catchId, @Query("chooseId") String chooseDollId);


    /**
     * type is sent as logType and, as an int, is always present; msg travels in the URL query, so
     * long messages lengthen the request URL.
     */
    @GET("game/game/gameLog")
    Call<BaseEntity<JSONObject>> sendGameLog(@Query("flow") String flow,@Query("logType") int type ,@Query("msg") String msg);

    // 开启青少年模式
    @GET("user/user/setLock")
    Call<BaseEntity<JSONObject>> openYoungModel(@Query("password") String pwd);

}
