package com.talrera.bean.wawajiLive;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A gift sent in a live room. isAddQueen and isMySend are local display state.
 */
@Root(strict = false)
public class GiftModel {
    @Attribute(required = false)
    public String itemid;
    @Attribute(required = false)
    public int num;
    @Attribute(required = false)
    public String sendUserId;
    @Attribute(required = false)
    public String roomId;
    public boolean isAddQueen;
    public boolean isMySend;
}
