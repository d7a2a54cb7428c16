package com.talrera.module.dolls.dollsorder;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talrera.bean.address.RegionWrap;
import com.talrera.module.app.App;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The province/city/area tree the address screens pick from. MainFragment fills it from the
 * server (or its cache); getDetaulAddress falls back to the tree shipped in assets/region.json.
 */
public class AddressContext {
    private static List<RegionWrap.Region> provinces = new ArrayList<>();

    public static void setProvinces(List<RegionWrap.Region> list) {
        provinces = list;
    }

    public static List<RegionWrap.Region> getProvinces() {
        return provinces;
    }

    public static void getDetaulAddress() {
        try (Reader reader = new InputStreamReader(App.mContext.getAssets().open("region.json"), "UTF-8")) {
            RegionWrap wrap = new Gson().fromJson(reader, RegionWrap.class);
            if (wrap != null && wrap.data != null && wrap.data.address != null) setProvinces(wrap.data.address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The area named by the three names, or null when the tree does not hold it. */
    public static RegionWrap.Region findArea(String province, String city, String area) {
        RegionWrap.Region p = find(provinces, province);
        RegionWrap.Region c = p == null ? null : find(p.child, city);
        return c == null ? null : find(c.child, area);
    }

    private static RegionWrap.Region find(List<RegionWrap.Region> list, String name) {
        if (list == null) return null;
        for (RegionWrap.Region r : list) {
            if (TextUtils.equals(r.name, name)) return r;
        }
        return null;
    }
}
