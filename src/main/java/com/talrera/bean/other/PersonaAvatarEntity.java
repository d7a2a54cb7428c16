/*
 * Holds a list of user icon addresses.
 */
package com.talrera.bean.other;

import java.util.List;

public class PersonaAvatarEntity {
    public List<String> userIconList;
}
