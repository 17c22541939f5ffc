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
     * @param mobile 当前登录账户UserId
     * @param callBack
     */
    public void IsExistBeeShop(final String mobile, final HttpCallBack callBack);

    /**
     * 登录淘专家客户端
     * 
     * @param name 登录名
     * @param pwd 密码
     * @param deviceInfo 手机名称
     * @param deviceVersion 操作系统版本
     * @param callBack
     */
    public void GetBeeShopLogin(final String name, final String pwd, final String deviceInfo,
            final String deviceVersion, final HttpCallBack callBack);

    /**
     * 获取当前登录账户在淘专家中的详细信息
     * 
     * @param mobile 登录账号的手机号
     * @param type 多个相同淘宝账号注册导致1个手机号有多个淘专家id,
     * @param callBack
     */
    public void GetBeeShopHome(int mobile, int type, final HttpCallBack callBack);

    /**
     * 检查当前记录的登录账户是否在我们的数据库中已存在
     * 
     * @param shopId :淘专家shopId
     * @param callBack
     */
    public void isExistBeeShop(final int shopId, final HttpCallBack callBack);

    // 客户端错误提交
    void SubmitBeeErrorLogInfo(final String content, final String errorMsg, final String path,
            final String deviceInfo, final String deviceVersion, final HttpCallBack callBack);

    /**
     * 获取一个淘券账户的历史登录信息
     * 
     * @param deviceInfo
     * @param callBack
     */

    public abstract void GetNewRecentLoginBusinessCode(String deviceInfo, final HttpCallBack callBack);

    /**
     * 获取一个淘券账户的关联商家信息
     * 
     * @param shopid 用户的shopid，shopid为0表示淘券用户
     * @param type
     * @param PageIndex 分页参数，0或1表示第一页
     * @param pageSize 分页参数，分页大小
     * @param callBack
     */
    void getBusinessInfoList(final int shopid, int type, int PageIndex, int pageSize, final HttpCallBack callBack);

    /**
     * 更新新增用户的对应商家信息
     * 
     * @param shopId 用户的shopid
     * @param businessName 关联的商家名称
     * @param businessCode 关联的淘券id
     * @param isMainBusiness 是否为主账户
     * @param callBack
     */
    public abstract void addBusiness(final int shopId, String businessName, String businessCode, int isMainBusiness,
            final HttpCallBack callBack);

    /**
     * 获取淘券商家详细信息
     * 
     * @param shopid 用户的shopid
     * @param businessId 商家淘券id
     * @param businessName 商家名称
     * @param callBack
     */
    void getBeeShopBusinessDetail(String shopid, final int businessId, final String businessName,
            final HttpCallBack callBack);

    /**
     * 通过淘券id或名称，获取淘券商家详细信息
     * 
     * @param key 查询用户的shopid/pid
     * @param type 1:根据key为shopid 2:根据key为pid
     * @param callBack
     */
    public abstract void GetBusinessInfoByCode(String key, int type, final HttpCallBack callBack);

    /**
     * 我的淘金币//1=我的淘币收益；2=我的淘币明细；3=淘币提现操作；
     * 
     * @param shopId 用户的shopid
     * @param type 接口参数一级目录index
     * @param pageIndex
     * @param pageSize
     * @param status 提现参数status(默认传1未提交)
     * @param callBack
     */
    public abstract void getTaoCoin(int shopId, int type, int pageIndex, int pageSize, int status,
            final HttpCallBack callBack);

    /**
     * 淘乎搜索详情
     * 
     * @param shopId 用户的shopid
     * @param beeShopId
     * @param keyword 搜索关键词
     * @param sortType
     * @param pageIndex 当前页数
     * @param pageSize 一页显示多少
     * @param callBack
     */
    public abstract void getBeeSearchListByKeyword(String shopId, String beeShopId, String keyword, String sortType,
            int pageIndex, int pageSize, final HttpCallBack callBack);

    /**
     * 淘乎更多首页推介百科列表信息
     * 
     * @param shopId 用户的shopid
     * @param index //0:index,1:wiki;
     * @param beeShopid
     * @param callBack
     */

    public abstract void getMoreIndexList(String shopId, int index, String beeShopid, final HttpCallBack callBack);

    /**
     * Takes the same parameters as getMoreIndexList above. Like every method in this interface it
     * returns nothing, so the result reaches the caller only through callBack.
     */
    public abstract void getMoreBusinessList(String shopId, int index, String beeShopid, final HttpCallBack callBack);

    /**
     * 提交淘乎点赞！ inpfoType//详细页面点赞//1=首页点赞；2=百科点赞；3=致胜点赞；
     * 
     * @param typeId 接口参数二级目录ID
     * @param shopId 用户的shopid
     * @param infoType 点赞类型
     * @param callBack
     */
    public abstract void submitBeeInfoPraise(int typeId, int shopId, int infoType, final HttpCallBack callBack);

    /**
     * 提交淘乎百科评论！
     * 
     * @param typeId 百科ID
     * @param shopId 用户的shopid
     * @param content 评论内容
     * @param pid pid
     * @param callBack
     */
    public abstract void submitWikiComment(int typeId, int shopId, String content, String pid,
            final HttpCallBack callBack);

    /**
     * 淘乎提交收藏文章项
     * 
     * @param infoId 接口参数二级目录ID
     * @param shopId 用户的shopid
     * @param pid
     * @param type 收藏文章的类型
     * @param status 收藏文章操作状态
     * @param callBack
     */
    public abstract void commitBeeCollectInfo(int infoId, String shopId, String pid, int type, int status,
            final HttpCallBack callBack);

    /**
     * Here mobile is a String, while GetBeeShopHome takes mobile as an int. Callers must pass the
     * type each method declares.
     */
    public abstract void GetMoreNoticeList(String mobile, int pageIndex, int pageSize, final HttpCallBack callBack);

    /**
     * 推荐赚钱商家接口
     * 
     * @param AgentId 用户的shopid
     * @param PageIndex 当前页数
     * @param pageSize 一页显示多少
     * @param callBack
     */
    void GetBeeRecommBusinessList(int AgentId, int PageIndex, int pageSize, final HttpCallBack callBack);

    /**
     * 淘乎消息详情接口
     * 
     * @param userId
     * @param beeShopId 淘乎shopId
     * @param callBack
     */

    public abstract void getBeeMessageIndexList(String userId, String beeShopId, final HttpCallBack callBack);

    /**
     * 淘乎消息详细列表
     * 
     * @param userId
     * @param beeShopId 淘乎shopId
     * @param messageType
     * @param PageIndex
     * @param pageSize
     * @param callBack
     */
    public abstract void getBeeMessageList(String userId, String beeShopId, String messageType, int PageIndex,
            int pageSize, final HttpCallBack callBack);

    /**
     * 淘乎消息详情参数
     * 
     * @param messageID
     * @param callBack
     */
    public abstract void getBeeMessageDetail(String messageID, final HttpCallBack callBack);

    /**
     * 淘乎消息更新已读
     * 
     * @param messageID
     * @param beeShopid 淘乎shopId
     * @param callBack
     */
    public abstract void updateBeeAgentMessageRead(String messageID, String beeShopid, final HttpCallBack callBack);

    /**
     * 获取淘专家代理信息
     * 
     * @param id
     * @param callBack
     */
    void getBeeAgentInfo(int id, HttpCallBack callBack);

    /**
     * 获取淘专家代理订单列表
     * 
     * @param AgentId 当前用户的userId
     * @param status 当前订单的状态 状态:1：全部，2：已签名3：未签收 5：已回款 6：已打款
     * @param callBack
     */
    void getBeeOrderList(int AgentId, int status, HttpCallBack callBack);

    /**
     * 获取淘专家代理收藏列表
     * 
     * @param shopId
     * @param PageIndex 分页大小,首页或第一页传入1
     * @param PageSize 每页数据量
     * @param callBack
     */
    void getBeeCollectList(int shopId, int PageIndex, int PageSize, HttpCallBack callBack);

    /**
     * Takes a shopId and a businessCode, the same pair addBusiness takes apart from its name and
     * main-account flag. The outcome is delivered only through callBack.
     */
    public abstract void CommitLinkBusiness(int shopId, String businessCode, final HttpCallBack callBack);

    /**
     * 
     * @param AgentId
     * @param PageIndex
     * @param PageSize
     * @param callBack
     */
    public abstract void getOrderIncomeList(int AgentId, int PageIndex, int PageSize, final HttpCallBack callBack);

    /**
     * 更新代理信息
     * 
     * @param AgentId 用户ID
     * @param name 更新真实姓名
     * @param phone 更新真实手机号
     * @param Idcard 身份证号码
     * @param address 用户地址
     * @param bank 银行名字
     * @param bankCard 银行账号
     * @param pid
     * @param callback
     */
    public abstract void updateBeeAgentInfo(final int AgentId, final String name, final String phone,
            final String Idcard, final String address, final String bank, final String bankCard, final String pid,
            final HttpCallBack callback);

    /**
     * 查询自增折扣信息
     * 
     * @param beeShopid 用户ID
     * @param productId 商品ID
     * @param callback
     */
    public abstract void getBeeItemIsShareOrderByTid(final int beeShopid, final int productId,
            final HttpCallBack callback);

    /**
     * 查看订单收益，查看收藏收益
     * 
     * @param beeShopId 用户ID
     * @param callback
     */
    public abstract void getBeeIncome(final int beeShopId, final HttpCallBack callback);

    /**
     * 获取淘专家最新版本
     * 
     * @param Token 版本号
     * @param appKey 应用ID
     * @param callback
     */
    void getBeeVersionInfo(String Token, String appKey, HttpCallBack callback);

    /**
     * Java treats GetBeeVersionInfo and getBeeVersionInfo as two separate methods because names
     * are case-sensitive, so every implementation must provide both. The same holds for
     * IsExistBeeShop and isExistBeeShop. Renaming or removing either one breaks every implementing
     * class.
     */
    void GetBeeVersionInfo(String Token, String appKey, HttpCallBack callback);

    /**
     * 意见反馈
     * 
     * @param data
     * @param appKey
     * @param callback
     */
    public abstract void submitBeeAdvise(String Token, String devicesVersion, String data, String appKey,
            String appVersion, String userId, String mobile, String pid, HttpCallBack callback);

    /**
     * 获取推广商品列表
     * 
     * @param Token
     * @param shopid
     * @param taoqiuanId
     * @param pid
     * @param cid
     * @param pageIndex
     * @param callback
     */
    public abstract void getBeeProductList(String Token, int shopid, String taoqiuanId, String pid, String cid,
            int pageIndex, HttpCallBack callback);

    /**
     * 获取推广商品详情
     * 
     * @param ifNeedCoupon
     * @param index
     * @param token
     * @param callback
     */
    public abstract void getProductDetail(int ifNeedCoupon, int index, String token, HttpCallBack callback);

    /**
     * 
     * @param pid
     * @param token
     * @param deviceInfo
     * @param deviceVersion
     * @param callbackn
     */
    public abstract void getTxdLogin(String pid, String token, String deviceInfo, String deviceVersion,
            HttpCallBack callbackn);

    /**
     * @param shopId 当前用户开店ID
     * @param pageIndex 当前页数
     * @param beeShopId 用户ID
     * @param type 类型（1，表示是收藏列表，2，表示分享列表）
     * @param pageSize 分页大小(传-1时候，获取全部用户推广列表)
     * @param callback
     */
    void getShareInfoList(int shopId, int pageIndex, String beeShopId, int type, int pageSize, HttpCallBack callback);

    /**
     * 获取文章详情
     * 
     * @param articleId
     * @param shopId
     * @param shopIdMd5
     * @param callback
     */
    public abstract void getUpdateArticleDetail(int articleId, int shopId, String shopIdMd5, HttpCallBack callback);

    /**
     * 记录最新推广商品列表
     * 
     * @param productId
     * @param shopId
     * @param typeId
     * @param channel
     * @param pid
     * @param callback
     */
    public abstract void SubmitShareInfo(int productId, int shopId, int typeId, int channel, String pid,
            HttpCallBack callback);

    /**
     * 添加补丁分类信息
     * 
     * @param shopId
     * @param userId
     * @param content
     * @param callback
     */
    public abstract void commitBeeConsultMessageInfo(String shopId, String userId, String content,
            HttpCallBack callback);

    /**
     * 補丁消息接口
     * 
     * @param ColseIfno 0获取全部 1关闭的消息 2开启的消息
     * @param getPageData
     * @param AgentId
     * @param index 第几页数据
     * @param callback
     */
    public abstract void getBeeConsultMessageList(String ColseIfno, String getPageData, int AgentId, int index,
            HttpCallBack callback);

    /**
     * 获取商城所有类目
     * 
     * @param callback
     */
    public abstract void getBeeBusinessTypeList(String typeId, String cid, HttpCallBack callback);

    /**
     * 收藏宝贝或者取消收藏
     * 
     * @param shopId
     * @param productId
     * @param isStatusCollect
     * @param callback
     */
    public abstract void commitCollectInfo(String shopId, String productId, boolean isStatusCollect, int statusType,
            HttpCallBack callback);

    /**
     * 查询认证信息
     * 
     * @param status
     * @param beeShopId
     * @param callback
     */
    public abstract void getAuthenticatedInfo(int status, String beeShopId, HttpCallBack callback);

}
