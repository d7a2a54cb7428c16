package com.talrera.module.dolls.dollsorder;

import android.content.Context;

import com.talrera.bean.address.AddressEntity;
import com.talrera.bean.address.RegionWrap;
import com.talrera.bean.address.TownEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.net.DollService;
import com.talrera.util.APPUtils;

import de.greenrobot.event.EventBus;
import retrofit2.Response;

/**
 * Runs off the main thread for an address without a town: the address is complete only when its
 * area has no towns to choose from. The answer is posted as an AddressValidate; a failed request
 * posts nothing.
 */
public class AddressChecker implements Runnable {
    private final AddressEntity.DataBean.Address address;

    public AddressChecker(Context context, AddressEntity.DataBean.Address address) {
        this.address = address;
    }

    @Override
    public void run() {
        RegionWrap.Region area = AddressContext.findArea(address.getProvince(), address.getCity(), address.getArea());
        boolean valid = false;
        if (area != null) {
            try {
                Response<BaseEntity<TownEntity>> response = App.retrofit.create(DollService.class).reqTownList(area.id).execute();
                BaseEntity<TownEntity> body = response.body();
                if (body == null || body.data == null) return;
                valid = APPUtils.isListEmpty(body.data.list);
            } catch (Exception e) {
                return;
            }
        }
        EventBus.getDefault().post(new AddressValidate(valid));
    }

    public static class AddressValidate {
        private final boolean validate;

        public AddressValidate(boolean validate) {
            this.validate = validate;
        }

        public boolean isValidate() {
            return validate;
        }
    }
}
