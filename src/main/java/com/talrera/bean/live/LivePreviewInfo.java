/*
 * Preview card of an upcoming live show: background, texts, anchor, start time and the user's
 * reservation flag, all Serializable for Java serialization.
 */
package com.talrera.bean.live;

import java.io.Serializable;

public class LivePreviewInfo implements Serializable {
    public String bgUrl;
    public String title;
    public String desc;
    public String anchorUrl;
    public String anchorName;
    public long previewTime;
    public boolean reserve;
}
