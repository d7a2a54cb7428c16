package com.talrera.bean.other;

import com.talrera.bean.PurchaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Data does not implement Serializable, so serializing this object works only while data is null.
 */
public class FastPurchaseItem implements Serializable {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public FastAmount fastAmountPriceVo;

        public static class FastAmount {
            public String id;
            public String noticeImg;
            public List<PurchaseEntity> amountPrice;
        }
    }
}
