/*
 * Lets the user pick one of their saved addresses for an order and sends the change to the server.
 * The address list loads when the view is created. Rows reuse the address row layout with a radio
 * button, and the adapter's select item tracks the single choice. The confirm button calls modify,
 * which needs a selection. On success it notifies the listener and closes.
 */
package com.talrera.module.dolls.dollsorder;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.address.AddressEntity.DataBean.Address;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.CompatDialog;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;

import java.util.List;

/**
 * Moves an order (submitId) to another of the user's addresses. After the server accepts the
 * change the listener is told and the dialog closes.
 */
public class OrderModifyAddrDialog extends CompatDialog {
    /**
     * Called only after the server accepts the change, not on cancel.
     */
    private OnKnowClickListener listener;
    /**
     * Holds both the rows and the current selection that modify reads.
     */
    private RecyclerAdapter<Address> adapter;

    public interface OnKnowClickListener {
        void onClick();
    }

    /**
     * The submitId argument is the order sent with the new address id.
     */
    public static OrderModifyAddrDialog newInstance(String submitId) {
        Bundle args = new Bundle();
        args.putString("submitId", submitId);
        OrderModifyAddrDialog dialog = new OrderModifyAddrDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public OrderModifyAddrDialog setOnKownClickListener(OnKnowClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.h0);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_order_modify_addr;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View vEmpty = view.findViewById(R.id.tv_empty);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; rows arrive with the address list request below.
        adapter = new RecyclerAdapter<Address>(getContext(), R.layout.item_order_addr) {
            @Override
            protected void convert(BaseViewHolder holder, Address address) {
                // Shows the radio and hides edit and delete, so the shared row layout becomes
                // select-only.
                holder.setVisible(R.id.rb_select, true);
                holder.setVisible(R.id.tv_edit, false);
                holder.setVisible(R.id.tv_delete, false);
                ((RadioButton) holder.getView(R.id.rb_select)).setChecked(address == getSelectItem());
                holder.setText(R.id.tv_name, address.toName);
                holder.setText(R.id.tv_phone, address.phone);
                holder.setText(R.id.tv_address, APPUtils.getAddress(address));
                // Redraws all rows after selecting, so the previous radio is unchecked and only
                // one stays on.
                holder.setOnItemClickListener(v -> {
                    setSelectItem(address);
                    notifyDataSetChanged();
                });
            }
        };
        rvList.setAdapter(adapter);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> modify());
        // Tied to the view lifecycle, so the reply is scoped to this dialog's view.
        App.retrofit.create(IDollsOrderMVP.Model.class).reqAddressList()
                .enqueue(new Tcallback<BaseEntity<List<Address>>>(getViewLifecycleOwner()) {
                    @Override
                    public void onCallback(BaseEntity<List<Address>> entity, int code) {
                        // On failure the list stays empty without showing the empty notice.
                        if (code <= 0) return;
                        adapter.setNewData(entity.data);
                        vEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Needs a selected row; with none it shows a prompt and sends nothing.
     */
    private void modify() {
        Address address = adapter.getSelectItem();
        if (address == null) {
            ToastUtil.show("请选择新的收货地址");
            return;
        }
        // Sends the chosen address id with the order id from the arguments.
        App.retrofit.create(DollService.class).orderModifyAddr(address.addressId, getArguments().getString("submitId"))
                .enqueue(new Tcallback<BaseEntity<String>>(this) {
                    @Override
                    public void onCallback(BaseEntity<String> entity, int code) {
                        // On failure the dialog stays open so another address can be tried.
                        if (code <= 0) return;
                        ToastUtil.show("修改地址成功");
                        if (listener != null) listener.onClick();
                        dismissAllowingStateLoss();
                    }
                }.acceptNullData(true));
    }
}
