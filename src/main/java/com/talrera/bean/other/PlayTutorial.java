package com.talrera.bean.other;

import java.io.Serializable;

/**
 * How-to-play of a room: a video, else a page url.
 */
public class PlayTutorial implements Serializable {
    public String video;
    public String url;
}
