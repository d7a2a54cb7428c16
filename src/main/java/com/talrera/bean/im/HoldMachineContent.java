/*
 * Maps the holdMachine query: an optional holdMachine child whose attributes give leftTime, amount
 * and effect.
 */
package com.talrera.bean.im;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
@NameSpace(desc = "jabber:iq:doll:holdMachine")
public class HoldMachineContent {
    @Element(required = false)
    public HoldMachine holdMachine;

    @Root(strict = false)
    public static class HoldMachine {
        /**
         * A missing leftTime stays 0, and a missing amount or effect stays null.
         */
        @Attribute(required = false)
        public int leftTime;
        @Attribute(required = false)
        public String amount;
        @Attribute(required = false)
        public String effect;
    }
}
