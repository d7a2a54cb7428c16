/*
 * Edits a delivery address form. When an address is passed in, its fields and region fill the
 * form; otherwise the form starts empty. The region comes from AddressDialog through
 * onRegionSelected and is kept as four strings. save checks the required fields and sends them
 * through saveAddress, then returns the saved address to the caller.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.address.AddressEntity;
import com.talrera.bean.address.RegionWrap;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.ToastUtil;
import com.talrera.view.TitleBar;

import java.util.List;

/**
 * Adds a delivery address, or edits the one passed as the "address" extra. A saved address is
 * returned as the "addressbean" extra with RESULT_OK.
 */
public class EditAddrActivity extends BaseActivity {
    private AddressEntity.DataBean.Address address;
    private EditText etName, etPhone, etAddr;
    private TextView tvRegion;
    /**
     * Never null (setRegion maps null to ""), so they can be concatenated and sent as they are.
     */
    private String province = "", city = "", area = "", town = "";

    @Override
    protected int getContentView() {
        return R.layout.ac_edit_addr;
    }

    @Override
    protected void initData() {
        // Null means add mode; it also sets the title and the null addressId sent on save.
        address = (AddressEntity.DataBean.Address) getIntent().getSerializableExtra("address");
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etAddr = findViewById(R.id.et_addr);
        tvRegion = findViewById(R.id.tv_region);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(address == null ? "新增收货地址" : "编辑收货地址");
        if (address != null) {
            etName.setText(address.toName);
            etPhone.setText(address.phone);
            etAddr.setText(address.addr);
            setRegion(address.getProvince(), address.getCity(), address.getArea(), address.getTown());
        }
        // The dialog calls back with the chosen regions, province first.
        tvRegion.setOnClickListener(v -> AddressDialog.newInstance().setOnSelectListener(this::onRegionSelected)
                .showAllowingLoss(getSupportFragmentManager(), null));
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    /**
     * Levels that were not picked become "". Example: province, city and area picked leaves town
     * empty.
     */
    private void onRegionSelected(List<RegionWrap.Region> regions) {
        setRegion(regions.get(0).name, regions.size() > 1 ? regions.get(1).name : "",
                regions.size() > 2 ? regions.get(2).name : "", regions.size() > 3 ? regions.get(3).name : "");
    }

    private void setRegion(String province, String city, String area, String town) {
        this.province = province == null ? "" : province;
        this.city = city == null ? "" : city;
        this.area = area == null ? "" : area;
        this.town = town == null ? "" : town;
        // The label is the four parts joined with no separator.
        tvRegion.setText(this.province + this.city + this.area + this.town);
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String addr = etAddr.getText().toString().trim();
        // Only province is required from the region; city, area and town may be empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(addr) || TextUtils.isEmpty(province)) {
            ToastUtil.show("请填写完整的收货信息");
            return;
        }
        showLoadingProgress();
        // A null addressId makes the server add a new address rather than change one.
        App.retrofit.create(IDollsOrderMVP.Model.class)
                .saveAddress(address == null ? null : address.addressId, name, phone, province, city, area, town, addr)
                .enqueue(new Tcallback<BaseEntity<AddressEntity.DataBean.Address>>(this) {
                    @Override
                    public void onCallback(BaseEntity<AddressEntity.DataBean.Address> entity, int code) {
                        dismissLoadingProgress();
                        // On failure the progress is dismissed and the form stays open for another
                        // try.
                        if (code <= 0) return;
                        ToastUtil.show("保存成功");
                        // Returns the server's saved copy, which in add mode holds the new id.
                        setResult(RESULT_OK, new Intent().putExtra("addressbean", entity.data));
                        finish();
                    }
                });
    }
}
