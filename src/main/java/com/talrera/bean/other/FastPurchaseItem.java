package com.talrera.bean.other;

import com.talrera.bean.PurchaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Data and FastAmount implement Serializable, so this object can be serialized while data is set.
 */
public class FastPurchaseItem implements Serializable {
    public int code;
    public String msg;
    public Data data;

    public static class Data implements Serializable {
        public FastAmount fastAmountPriceVo;

        public static class FastAmount implements Serializable {
            public String id;
            public String noticeImg;
            public List<PurchaseEntity> amountPrice;
        }
    }
}
