package com.talrera.module.dolls.dollsorder;

import com.talrera.bean.other.UserDollsEntity;

import java.util.List;

/**
 * The dolls of one catch order (IDollsOrderMVP.Model.queryOrderInfo).
 */
public class DollOrderInfoEntity {
    public List<UserDollsEntity.Dolls> dollList;
}
