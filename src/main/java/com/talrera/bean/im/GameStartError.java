/*
 * Reads the code and msg attributes off an error element.
 */
package com.talrera.bean.im;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "error", strict = false)
public class GameStartError {
    @Attribute(required = false)
    public String code;
    @Attribute(required = false)
    public String msg;

    /**
     * Unset fields print as null; for example, code '5' with no msg gives GameStartError{code='5',
     * msg='null'}.
     */
    @Override
    public String toString() {
        return "GameStartError{code='" + code + "', msg='" + msg + "'}";
    }
}
