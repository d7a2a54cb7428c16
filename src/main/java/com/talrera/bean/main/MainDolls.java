/*
 * Home-page doll item for a multi-type list adapter. getItemType picks the row layout: it forces 3
 * whenever conversionInfo is present and otherwise returns itemType. Private fields sit behind
 * accessors whose names differ from the fields, such as name via getDollName, score via
 * getGoods_score, oldPrice via getOriginal_price and totalTradingValue via getTotal_trading_value.
 * The remaining fields are public. equals and hashCode both use only dollId and name.
 */
package com.talrera.bean.main;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrera.bean.other.UserConversionInfo;

import java.io.Serializable;
import java.util.Objects;

/**
 * 首页的实体对应
 */
public class MainDolls implements Serializable, MultiItemEntity {

    private static final long serialVersionUID = -6277052650549593250L;

    private String amount;
    private String dollId;
    private String name;
    private int score;
    private String icon;
    private String isFree;
    private String marketingIcon;
    private String price;
    private int oldPrice;
    private int totalTradingValue;

    public String roomId; // 该条娃娃数据对应的房间id
    public String anchorId; //	主播id
    public long inStock; //	是否上架(0上架,1未上架)
    public String anchorTitle; //	主播标题
    public String anchorImage; //	主播图
    public String previewId; //	预约id(空表示未预约)
    public String playTitle; //	可玩标题
    public long previewTime; //	预约时间(0表示未预约)
    public long preSaleTime; //	预售时间(0表示非预售)
    public int fragmentNum; //	碎片数量
    public int userFragmentNum; //	用户碎片数量
    public int totalStock; //	日库存
    public int tradingNum; //	当前成交量
    public String sid1; //sid1，即上图(可能拿不到)
    public int catchType;//1为包月类型
    public String guaranteedDisplayPosition;//保底进度展示位置（直播间：live，个人中心：center，空：不展示）
    /**
     * Raw layout type. getItemType ignores it whenever conversionInfo is set.
     */
    public int itemType;
    public String audienceNum; //当前围观数
    public UserConversionInfo conversionInfo;
    //		dollType:打开当前娃娃的类型
    //		0.直播间（默认）
    //		1.预售
    //		2.预约
    //		3.碎片只展示3
    //		4.碎片可兑换
    public int dollType;
    //可兑换碎片(服务器不给算)
    public int needNum;
    //是否可点赞（0：不可以；1：可以）
    public int videoType;

    @Override
    public int getItemType() {
        // 有兑换信息时固定使用类型 3
        if (null != conversionInfo)
            return 3;
        // Otherwise the stored value is returned as is, for example 0 when it was never set.
        return itemType;
    }

    public String getAmount() {
        return amount;
    }

    public String getDollId() {
        return dollId;
    }

    public String getDollName() {
        return name;
    }

    public int getGoods_score() {
        return score;
    }

    public String getIcon() {
        return icon;
    }

    public String getIsFree() {
        return isFree;
    }

    public String getMarketingIcon() {
        return marketingIcon;
    }

    /**
     * Returns oldPrice as the original price. It is an int, unlike the String price.
     */
    public int getOriginal_price() {
        return oldPrice;
    }

    public String getPrice() {
        return price;
    }

    public int getTotal_trading_value() {
        return totalTradingValue;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDollId(String dollId) {
        this.dollId = dollId;
    }

    public void setDollName(String dollName) {
        this.name = dollName;
    }

    public void setGoods_score(int goods_score) {
        this.score = goods_score;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public void setMarketingIcon(String marketingIcon) {
        this.marketingIcon = marketingIcon;
    }

    public void setOriginal_price(int original_price) {
        this.oldPrice = original_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTotal_trading_value(int total_trading_value) {
        this.totalTradingValue = total_trading_value;
    }

    /**
     * Two items are equal when their dollId and name both match, with null matching null through
     * Objects.equals. price, roomId and every other field are ignored, so entries from different
     * rooms with the same doll id and name compare equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        // The getClass check means an instance of a subclass is never equal to a plain MainDolls,
        // which keeps equals symmetric.
        if (obj == null || getClass() != obj.getClass()) return false;
        MainDolls mainDolls = (MainDolls) obj;
        return Objects.equals(getDollId(), mainDolls.getDollId()) &&
                Objects.equals(getDollName(), mainDolls.getDollName());
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal items share a hash. Changing
        // dollId or name after the item is placed in a HashSet, or used as a HashMap key, makes
        // that entry unfindable.
        return Objects.hash(getDollId(), getDollName());
    }

}
