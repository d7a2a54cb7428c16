/*
 * Wraps one public list of MainDolls entries, with no logic.
 */
package com.talrera.bean.other;

import com.talrera.bean.main.MainDolls;

import java.util.List;

public class RecommendInfo {
    public List<MainDolls> list;
}
