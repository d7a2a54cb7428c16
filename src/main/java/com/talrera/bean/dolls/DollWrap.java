/*
 * Serializable holder for a total count, an unsubmitted count and several lists of
 * UserDollsEntity.Dolls; it has no logic, so callers fill and read the public fields directly.
 */
package com.talrera.bean.dolls;

import com.talrera.bean.other.UserDollsEntity;

import java.io.Serializable;
import java.util.List;

public class DollWrap implements Serializable {
    public  List<UserDollsEntity.Dolls> list;

    public  int count;
    public  int noSubmitCount;
    public List<UserDollsEntity.Dolls> friendGiveDollList;
    public List<UserDollsEntity.Dolls> dollList;
    public List<UserDollsEntity.Dolls> chooseDollList;
}
