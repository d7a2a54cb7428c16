package com.talrera.module.order;

import com.talrera.bean.OrderListBean;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.net.Tcallback;
import com.talrera.util.ToastUtil;

/**
 * Marks the row at position as address-confirmed and rebinds it, which hides its modify-address
 * entry.
 */
class OrderChildFragment$3 extends Tcallback<BaseEntity<String>> {
    OrderChildFragment fragment;
    int position;

    @Override
    public void onCallback(BaseEntity<String> objectBaseEntity, int code) {
        if (code > 0) {
            ToastUtil.show("确认地址成功");
            fragment.orderAdapter.getData().get(position).setModifyAddress(1);
            fragment.orderAdapter.notifyItemChanged(position);
        }
    }
}
