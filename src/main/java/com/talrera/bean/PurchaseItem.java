package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description:
 *  包含：alipayActText,unionPayActText,cardList,list,activityList
 */

public class PurchaseItem implements Serializable{
    /**
     * 普通充值列表
     */
    public List<PurchaseEntity> list;

    /**
     * 有打折的充值列表
     */
    public List<PurchaseEntity> cardList;

    /**
     * 支付宝活动文本描述
     */
    public String alipayActText;

    /**
     * 银联活动文本描述
     */
    public String unionPayActText;

    /**
     * 活动列表
     */
    public List<PurchaseEntity> activityList;

}
