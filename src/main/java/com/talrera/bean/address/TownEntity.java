package com.talrera.bean.address;

import java.util.List;

/** The towns of one area (DollService.reqTownList). */
public class TownEntity {
    public List<RegionWrap.Region> list;
}
