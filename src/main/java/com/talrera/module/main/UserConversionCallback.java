/*
 * Shows or hides the fragment's conversion entry from a server response: a positive code shows
 * civImg, loads the returned image and stores the returned URL in AppConfig.H5NewWelfare, while
 * any other code hides it.
 */
package com.talrera.module.main;

import android.view.View;

import com.talrera.bean.other.UserConversionInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.net.Tcallback;
import com.talrera.module.app.AppConfig;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;

class UserConversionCallback extends Tcallback<BaseEntity<UserConversionInfo>> {
    /**
     * Must be assigned before the callback fires, since onCallback reads it with no null check.
     */
    MainFragment fragment;
    @Override
    public void onCallback(BaseEntity<UserConversionInfo> data, int code) {

        if(code > 0){
            // The display event is tracked only when the image goes from gone to shown, not on
            // every refresh.
            if(this.fragment.civImg.getVisibility() == View.GONE){
                APPUtils.eventTrack(0, 1);//显示入口
            }
            this.fragment.show(this.fragment.civImg);
            ImageUtil.loadInto(this.fragment, data.data.getImage(), this.fragment.civImg);
            AppConfig.H5NewWelfare = data.data.getUrl();
        }else{
            this.fragment.hide(this.fragment.civImg);
        }
    }
}
