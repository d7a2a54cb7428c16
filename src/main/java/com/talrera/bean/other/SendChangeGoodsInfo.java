package com.talrera.bean.other;

import com.talrera.bean.ConvertGoods;

/**
 * The same exchange entry as ConvertGoods, under the name ChangeDollsActivity uses.
 */
public class SendChangeGoodsInfo extends ConvertGoods {
}
