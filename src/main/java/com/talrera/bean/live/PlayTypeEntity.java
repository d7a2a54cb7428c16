/*
 * Play type of a room: a numeric id, a description and large and small guide image addresses;
 * Serializable for Java serialization.
 */
package com.talrera.bean.live;

import java.io.Serializable;

public class PlayTypeEntity implements Serializable {
    public int playTypeId;
    public String describe;
    public String bigGuideImg;
    public String smallGuideImg;
}
