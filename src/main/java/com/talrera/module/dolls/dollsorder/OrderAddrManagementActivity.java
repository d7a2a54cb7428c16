/*
 * Lists the user's addresses from reqAddressList and links each row to edit and delete. The enter
 * extra picks the mode: 3001 makes a tapped row return that address to the caller. Adding or
 * editing opens EditAddrActivity for a result and reloads the list on RESULT_OK. A confirmed
 * delete removes the row locally and posts an event with the address id.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.address.AddressEntity.DataBean.Address;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.TitleBar;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The user's delivery addresses: add, edit, delete. Opened with "enter" 3001 (from the order
 * page) a tapped address is returned as the "addressbean" extra; 3002 only manages. Deleting an
 * address posts event 2022 with its id.
 */
public class OrderAddrManagementActivity extends BaseActivity {
    /**
     * Request code for EditAddrActivity; only this code with RESULT_OK triggers a reload.
     */
    private static final int REQUEST_EDIT = 1;
    private IDollsOrderMVP.Model api;
    private RecyclerAdapter<Address> adapter;
    private View vEmpty;
    /**
     * True only in pick mode (enter 3001).
     */
    private boolean choose;

    @Override
    protected int getContentView() {
        return R.layout.ac_order_addr_management;
    }

    @Override
    protected void initData() {
        api = App.retrofit.create(IDollsOrderMVP.Model.class);
        // Defaults to 3002, so a missing extra opens the screen in manage-only mode.
        choose = getIntent().getIntExtra("enter", 3002) == 3001;
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(choose ? "选择收货地址" : "收货地址");
        vEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerAdapter<Address>(this, R.layout.item_order_addr) {
            @Override
            protected void convert(BaseViewHolder holder, Address address) {
                holder.setText(R.id.tv_name, address.toName);
                holder.setText(R.id.tv_phone, address.phone);
                holder.setText(R.id.tv_address, APPUtils.getAddress(address));
                holder.setOnClickListener(R.id.tv_edit, v -> edit(address));
                holder.setOnClickListener(R.id.tv_delete, v -> delete(address));
                // In manage mode the row gets no tap handler, so tapping does nothing.
                holder.setOnItemClickListener(choose ? v -> choose(address) : null);
            }
        };
        rvList.setAdapter(adapter);
        findViewById(R.id.tv_add).setOnClickListener(v -> edit(null));
        load();
    }

    private void load() {
        api.reqAddressList().enqueue(new Tcallback<BaseEntity<List<Address>>>(this) {
            @Override
            public void onCallback(BaseEntity<List<Address>> entity, int code) {
                // On failure the old list stays and the empty notice is not updated.
                if (code <= 0) return;
                adapter.setNewData(entity.data);
                updateEmpty();
            }
        });
    }

    private void updateEmpty() {
        vEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void edit(Address address) {
        // A null address opens the editor in add mode.
        startActivityForResult(new Intent(this, EditAddrActivity.class).putExtra("address", address), REQUEST_EDIT);
    }

    private void choose(Address address) {
        // Same extra key as EditAddrActivity's result, so callers read both the same way.
        setResult(RESULT_OK, new Intent().putExtra("addressbean", address));
        finish();
    }

    private void delete(Address address) {
        // Deletion needs confirmation; the request is sent only from the confirm button.
        MessageDialog.newCleanIns()
                .setTitle("是否删除该地址？")
                .setMsg("删除之后将无法恢复")
                .setButton("取消", "删除")
                .setOnClickListener(v -> api.delAddress(address.addressId).enqueue(new Tcallback<BaseEntity<String>>(this) {
                    @Override
                    public void onCallback(BaseEntity<String> entity, int code) {
                        if (code <= 0) return;
                        ToastUtil.show("删除成功");
                        // Updates only the local list rather than reloading from the server.
                        adapter.removeItem(address);
                        adapter.notifyDataSetChanged();
                        updateEmpty();
                        // Lets other screens holding this address, such as an open order, react to
                        // its removal by id.
                        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ADDR_CLEARD, address.addressId));
                    }
                }.acceptNullData(true)))
                .showAllowingLoss(getSupportFragmentManager(), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any successful add or edit, since the editor does not say which row
        // changed.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) load();
    }
}
