package com.android.u1city.shop.api;

import com.android.fengshop.common.HttpCallBack;

/**
 * 淘券api标准
 * 
 */
public interface ITaoXiaoDianApi<T> {

    /**
     * 网络请求根据标签取消请求
     * 
     * @param tag
     */
    public void cancleAll(Object tag);

    /**
     * 检查当前登录账户是否存在淘专家店铺
     * 
     * @param userNick
     * @param callBack
     */
    public void IsExistBeeShop(final String userNick, final HttpCallBack callBack);

    /**
     * 登录淘专家客户端
     * 
     * @param businessCode
     * @param userNick
     * @param authStatus
     * @param avatar
     * @param callBack
     */
    public void GetBeeShopLogin(final String businessCode, final String userNick, final String authStatus,
            final String avatar, final HttpCallBack callBack);

    /**
     * 获取当前登录账户在淘专家中的详细信息
     * 
     * @param userId
     * @param businessId 多个相同淘宝账号注册导致1个手机号有多个淘专家id,
     * @param callBack
     */
    public void GetBeeShopHome(int userId, int businessId, final HttpCallBack callBack);

    /**
     * 检查当前记录的登录账户是否在我们的数据库中已存在
     * 
     * @param userId :淘专家shopId
     * @param callBack
     */
    public void isExistBeeShop(final int userId, final HttpCallBack callBack);

    // 客户端错误提交
    void SubmitBeeErrorLogInfo(final String userNick, final String version, final String interfaceName,
            final String errorLogInfo, final String appType, final HttpCallBack callBack);

    /**
     * 获取一个淘券账户的历史登录信息
     * 
     * @param unId
     * @param callBack
     */

    public abstract void GetNewRecentLoginBusinessCode(String unId, final HttpCallBack callBack);

    /**
     * 获取一个淘券账户的关联商家信息
     * 
     * @param userId 用户的shopid，shopid为0表示淘券用户
     * @param businessId
     * @param pageIndex 分页参数，0或1表示第一页
     * @param pageSize 分页参数，分页大小
     * @param callBack
     */
    void getBusinessInfoList(final int userId, int businessId, int pageIndex, int pageSize, final HttpCallBack callBack);

    /**
     * 更新新增用户的对应商家信息
     * 
     * @param userId 用户的shopid
     * @param businessId
     * @param businessCode 关联的淘券id
     * @param addType 是否为主账户
     * @param callBack
     */
    public abstract void addBusiness(final int userId, String businessId, String businessCode, int addType,
            final HttpCallBack callBack);

    /**
     * 获取淘券商家详细信息
     * 
     * @param userId 用户的shopid
     * @param pageIndex
     * @param businessId
     * @param callBack
     */
    void getBeeShopBusinessDetail(String userId, final int pageIndex, final String businessId,
            final HttpCallBack callBack);

    /**
     * 通过淘券id或名称，获取淘券商家详细信息
     * 
     * @param businessCode
     * @param userId
     * @param callBack
     */
    public abstract void GetBusinessInfoByCode(String businessCode, int userId, final HttpCallBack callBack);

    /**
     * 我的淘金币//1=我的淘币收益；2=我的淘币明细；3=淘币提现操作；
     * 
     * @param userId 用户的shopid
     * @param codeId 接口参数一级目录index
     * @param platformId
     * @param shareId
     * @param shareType
     * @param callBack
     */
    public abstract void getTaoCoin(int userId, int codeId, int platformId, int shareId, int shareType,
            final HttpCallBack callBack);

    /**
     * 淘乎搜索详情
     * 
     * @param userId 用户的shopid
     * @param businessId
     * @param keyWord 搜索关键词
     * @param searchType
     * @param pageIndex 当前页数
     * @param pageSize 一页显示多少
     * @param callBack
     */
    public abstract void getBeeSearchListByKeyword(String userId, String businessId, String keyWord, String searchType,
            int pageIndex, int pageSize, final HttpCallBack callBack);

    /**
     * 淘乎更多首页推介百科列表信息
     * 
     * @param userId 用户的shopid
     * @param pageIndex
     * @param businessId
     * @param callBack
     */

    public abstract void getMoreIndexList(String userId, int pageIndex, String businessId, final HttpCallBack callBack);

    /**
     * Takes the same parameters as getMoreIndexList above. Like every method in this interface it
     * returns nothing, so the result reaches the caller only through callBack.
     */
    public abstract void getMoreBusinessList(String userId, int pageIndex, String businessId, final HttpCallBack callBack);

    /**
     * 提交淘乎点赞！ inpfoType//详细页面点赞//1=首页点赞；2=百科点赞；3=致胜点赞；
     * 
     * @param userId
     * @param wikipediaId
     * @param praiseType 点赞类型
     * @param callBack
     */
    public abstract void submitBeeInfoPraise(int userId, int wikipediaId, int praiseType, final HttpCallBack callBack);

    /**
     * 提交淘乎百科评论！
     * 
     * @param userId
     * @param type
     * @param wikipediaId
     * @param commentContent
     * @param callBack
     */
    public abstract void submitWikiComment(int userId, int type, String wikipediaId, String commentContent,
            final HttpCallBack callBack);

    /**
     * 淘乎提交收藏文章项
     * 
     * @param userId
     * @param businessId
     * @param collectionTypeId
     * @param collectionType 收藏文章的类型
     * @param status 收藏文章操作状态
     * @param callBack
     */
    public abstract void commitBeeCollectInfo(int userId, String businessId, String collectionTypeId, int collectionType, int status,
            final HttpCallBack callBack);

    /**
     * Here businessId is a String, while GetBeeShopHome takes businessId as an int. Callers must pass the
     * type each method declares.
     */
    public abstract void GetMoreNoticeList(String businessId, int pageIndex, int pageSize, final HttpCallBack callBack);

    /**
     * 推荐赚钱商家接口
     * 
     * @param userId 用户的shopid
     * @param pageIndex 当前页数
     * @param pageSize 一页显示多少
     * @param callBack
     */
    void GetBeeRecommBusinessList(int userId, int pageIndex, int pageSize, final HttpCallBack callBack);

    /**
     * 淘乎消息详情接口
     * 
     * @param userId
     * @param businessId 淘乎shopId
     * @param callBack
     */

    public abstract void getBeeMessageIndexList(String userId, String businessId, final HttpCallBack callBack);

    /**
     * 淘乎消息详细列表
     * 
     * @param userId
     * @param businessId 淘乎shopId
     * @param messageFrom
     * @param pageIndex
     * @param pageSize
     * @param callBack
     */
    public abstract void getBeeMessageList(String userId, String businessId, String messageFrom, int pageIndex,
            int pageSize, final HttpCallBack callBack);

    /**
     * 淘乎消息详情参数
     * 
     * @param messageId
     * @param callBack
     */
    public abstract void getBeeMessageDetail(String messageId, final HttpCallBack callBack);

    /**
     * 淘乎消息更新已读
     * 
     * @param userId
     * @param messageId
     * @param callBack
     */
    public abstract void updateBeeAgentMessageRead(String userId, String messageId, final HttpCallBack callBack);

    /**
     * 获取淘专家代理信息
     * 
     * @param userId
     * @param callBack
     */
    void getBeeAgentInfo(int userId, HttpCallBack callBack);

    /**
     * 获取淘专家代理订单列表
     * 
     * @param userId 当前用户的userId
     * @param pageIndex
     * @param callBack
     */
    void getBeeOrderList(int userId, int pageIndex, HttpCallBack callBack);

    /**
     * 获取淘专家代理收藏列表
     * 
     * @param userId
     * @param collectionType
     * @param pageIndex
     * @param callBack
     */
    void getBeeCollectList(int userId, int collectionType, int pageIndex, HttpCallBack callBack);

    /**
     * Takes a userId and a businessCode, the same pair addBusiness takes apart from its businessId and
     * main-account flag. The outcome is delivered only through callBack.
     */
    public abstract void CommitLinkBusiness(int userId, String businessCode, final HttpCallBack callBack);

    /**
     * 
     * @param userId
     * @param pageIndex
     * @param pageSize
     * @param callBack
     */
    public abstract void getOrderIncomeList(int userId, int pageIndex, int pageSize, final HttpCallBack callBack);

    /**
     * 更新代理信息
     * 
     * @param userId 用户ID
     * @param realName 更新真实姓名
     * @param gender
     * @param mobile
     * @param provice
     * @param city
     * @param area
     * @param address
     * @param callBack
     */
    public abstract void updateBeeAgentInfo(final int userId, final String realName, final String gender,
            final String mobile, final String provice, final String city, final String area, final String address,
            final HttpCallBack callBack);

    /**
     * 查询自增折扣信息
     * 
     * @param userId 用户ID
     * @param tid
     * @param callBack
     */
    public abstract void getBeeItemIsShareOrderByTid(final int userId, final int tid,
            final HttpCallBack callBack);

    /**
     * 查看订单收益，查看收藏收益
     * 
     * @param userId 用户ID
     * @param callBack
     */
    public abstract void getBeeIncome(final int userId, final HttpCallBack callBack);

    /**
     * 获取淘专家最新版本
     * 
     * @param version 版本号
     * @param appType
     * @param callBack
     */
    void getBeeVersionInfo(String version, String appType, HttpCallBack callBack);

    /**
     * Java treats GetBeeVersionInfo and getBeeVersionInfo as two separate methods because names
     * are case-sensitive, so every implementation must provide both. The same holds for
     * IsExistBeeShop and isExistBeeShop. Renaming or removing either one breaks every implementing
     * class.
     */
    void GetBeeVersionInfo(String version, String appType, HttpCallBack callBack);

    /**
     * 意见反馈
     * 
     * @param phoneNum
     * @param qq
     * @param callBack
     */
    public abstract void submitBeeAdvise(String userId, String opinionContent, String phoneNum, String qq,
            String deviceModel, String deviceSysName, String deviceSysVersion, String appVersion, HttpCallBack callBack);

    /**
     * 获取推广商品列表
     * 
     * @param userId
     * @param pageIndex
     * @param businessType
     * @param typeId
     * @param businessId
     * @param orderType
     * @param callBack
     */
    public abstract void getBeeProductList(String userId, int pageIndex, String businessType, String typeId, String businessId,
            int orderType, HttpCallBack callBack);

    /**
     * 获取推广商品详情
     * 
     * @param userId
     * @param localItemId
     * @param sessionKey
     * @param callBack
     */
    public abstract void getProductDetail(int userId, int localItemId, String sessionKey, HttpCallBack callBack);

    /**
     * 
     * @param businessCode
     * @param userNick
     * @param authStatus
     * @param avatar
     * @param callBack
     */
    public abstract void getTxdLogin(String businessCode, String userNick, String authStatus, String avatar,
            HttpCallBack callBack);

    /**
     * @param userId 当前用户开店ID
     * @param shareType
     * @param businessId
     * @param pageIndex
     * @param pageSize 分页大小(传-1时候，获取全部用户推广列表)
     * @param callBack
     */
    void getShareInfoList(int userId, int shareType, String businessId, int pageIndex, int pageSize, HttpCallBack callBack);

    /**
     * 获取文章详情
     * 
     * @param userId
     * @param articleId
     * @param businessId
     * @param callBack
     */
    public abstract void getUpdateArticleDetail(int userId, int articleId, String businessId, HttpCallBack callBack);

    /**
     * 记录最新推广商品列表
     * 
     * @param userId
     * @param platformId
     * @param typeId
     * @param shareType
     * @param businessId
     * @param callBack
     */
    public abstract void SubmitShareInfo(int userId, int platformId, int typeId, int shareType, String businessId,
            HttpCallBack callBack);

    /**
     * 添加补丁分类信息
     * 
     * @param userId
     * @param businessId
     * @param consultInfo
     * @param callBack
     */
    public abstract void commitBeeConsultMessageInfo(String userId, String businessId, String consultInfo,
            HttpCallBack callBack);

    /**
     * 補丁消息接口
     * 
     * @param userId
     * @param businessId
     * @param pageIndex
     * @param pageSize
     * @param callBack
     */
    public abstract void getBeeConsultMessageList(String userId, String businessId, int pageIndex, int pageSize,
            HttpCallBack callBack);

    /**
     * 获取商城所有类目
     * 
     * @param callBack
     */
    public abstract void getBeeBusinessTypeList(String userId, String businessId, HttpCallBack callBack);

    /**
     * 收藏宝贝或者取消收藏
     * 
     * @param userId
     * @param collectTypeId
     * @param status
     * @param callBack
     */
    public abstract void commitCollectInfo(String userId, String collectTypeId, boolean status, int collectType,
            HttpCallBack callBack);

    /**
     * 查询认证信息
     * 
     * @param userId
     * @param sessionKey
     * @param callBack
     */
    public abstract void getAuthenticatedInfo(int userId, String sessionKey, HttpCallBack callBack);

}
