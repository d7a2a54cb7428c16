/*
 * Wraps a public list of CwInfo task entries named taskList.
 */
package com.talrera.bean;

import java.util.List;

public class ChargeWardInfo {
    public List<CwInfo> taskList;
}
