/*
 * Simple XML model for the query payload of a game-start IQ. strict=false lets unknown elements
 * pass, and every element is optional. An absent element leaves its Java default: null for the
 * String and Integer fields, and 0 for the int fields.
 */
package com.talrera.bean.im;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class GameStartQuery {
    @Attribute(required = false)
    public String xmlns;
    @Element(required = false)
    public String flow;
    /**
     * Boxed Integer, so a missing leftTime stays null, unlike the int fields below, which read 0
     * when absent.
     */
    @Element(required = false)
    public Integer leftTime;
    //投币数量
    @Element(required = false)
    public String req;
    // 合并对战
    @Element(required = false)
    public String reverseMsg;
    @Element(required = false)
    public String amount;
    @Element(required = false)
    public String dollName;
    @Element(required = false)
    public String changeRoomId;
    @Element(required = false)
    public String changeDollId;
    @Element(required = false)
    public String dollPrice;
    @Element(required = false)
    public String revive_amount;
    /**
     * Reuses the GuaranteeCatch type nested in GameStartSendIq, which reads its three values from
     * attributes.
     */
    @Element(required = false)
    public GameStartSendIq.GuaranteeCatch guaranteeCatch;
    @Element(required = false)
    public int isPutDoll;

    //toy machine
    @Element(required = false)
    public int welfarePutDoll;

    @Element(required = false)
    public int putTargetNum;

    @Element(required = false)
    public int putCurrentNum;

    @Element(required = false)
    public int callMachineLeftTime;

    @Element(required = false)
    public int showFwIcon;
}
