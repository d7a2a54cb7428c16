/*
 * Lets the user pick a new avatar from a server-supplied list shown in a four-column grid, or
 * fetch one through a WeChat login, and saves the choice. requestData turns the returned URL list
 * into PersonaAvatarInfo items for AvatarAdapter, which tracks one selection through setSelectItem
 * and selectedPosition. The save tap requires a selection and uses the submitting flag to block
 * duplicate requests. saveAvatar sends the chosen URL, updates the cached account and posts it on
 * EventBus. Two EventBus handlers react to third-party login results and to Account updates.
 */
package com.talrera.module.myinfo.personalinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.bean.account.Account;
import com.talrera.bean.other.PersonaAvatarEntity;
import com.talrera.bean.other.PersonaAvatarInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.bean.ThirdPartyRespond;
import com.talrera.compose.bean.ThirdPartyUser;
import com.talrera.compose.main.ComposeManager;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.Gdm;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.HandlerAvatar;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.ShapeText;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PersonAvatarActivity extends BaseActivity {


    @BindView(R.id.a5_)
    RecyclerView rvList;
    private AvatarAdapter avatarAdapter;
    /**
     * Set when a save starts and cleared only in the network callback; an unchanged avatar
     * finishes the screen without clearing it.
     */
    private boolean submitting;
    /**
     * Adapter position of the current selection, starting at 0, so the previous cell can be
     * rebound when the selection moves.
     */
    private int selectedPosition;

    @BindView(R.id.jl)
    CircleImageView cvAvatar;
    @BindView(R.id.agq)
    ShapeText tvGetAvatar;
    @BindView(R.id.hu)
    ConstraintLayout clWxAvatar;

    @Override
    protected int getContentView() {
        return R.layout.ar;
    }

    @Override
    protected void initData() {

        avatarAdapter = new AvatarAdapter(this, R.layout.jz);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        rvList.setLayoutManager(layoutManager);
        int gap = APPUtils.getWidth(App.mContext, 2.8f);
        int padding = APPUtils.getWidth(App.mContext, 4.2f);
        int inPadding = APPUtils.getWidth(App.mContext, 7.7f);
        // Sizes come from APPUtils.getWidth with fractional arguments and are passed to the Gdm
        // item decoration of the grid.
        Gdm dd = new Gdm(gap, inPadding, padding, inPadding, inPadding);
        rvList.addItemDecoration(dd);
        rvList.setAdapter(avatarAdapter);
        final RecyclerView.ItemAnimator animator = rvList.getItemAnimator();
        // Turning off change animations stops the old and new selected cells from cross-fading
        // when notifyItemChanged rebinds them.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        requestData();

        ImageUtil.loadInto(this, App.myAccount.data.avatar, cvAvatar);

        tvGetAvatar.setOnClickListener(v -> {
            loginWithWx(v);
        });

        // MMKV returns false for a missing key, so the WeChat section reaches showView only when
        // the flag was saved as true.
        boolean useWx = MMKV.defaultMMKV().decodeBool("save_my_login_weixin_type");
        if (useWx) {
            showView(clWxAvatar);
        }
    }

    private void loginWithWx(View v) {
        // Rapid repeated taps are dropped before the login starts; a third-party result is handled
        // in onEventMainThread(ThirdPartyRespond).
        if (APPUtils.isFastClick()) return;
        ComposeManager.login(this, "wx");
    }

    public static void start(Context context) {
        Intent pushIntent = new Intent(context, PersonAvatarActivity.class);
        context.startActivity(pushIntent);
    }

    @OnClick(R.id.am2)
    public void onClick() {
        if (avatarAdapter.getSelectItems().size() == 0) {
            ToastUtil.show("请选择一种头像后保存!");
            return;
        }
        if (submitting) return;
        submitting = true;
        saveAvatar();
    }

    private void saveAvatar() {
        // Choosing the avatar already in use finishes the screen without a network call.
        if (TextUtils.equals(App.myAccount.data.avatar, avatarAdapter.getSelectItem().imgUrl)) {
            finish();
        } else {
            getApi().changeAvatarOrNick("avatar", avatarAdapter.getSelectItem().imgUrl)
                    .enqueue(new Tcallback<BaseEntity<String>>() {
                        @Override
                        public void onCallback(BaseEntity<String> entity, int code) {
                            submitting = false;
                            if (code > 0) {
                                ToastUtil.show("更换头像成功");
                                App.myAccount.data.setAvatar(avatarAdapter.getSelectItem().imgUrl);
                                EventBus.getDefault().post(App.myAccount);
                            }
                            // The screen closes whatever the response code; only a positive code
                            // updates the cached account and notifies listeners.
                            finish();
                        }
                    }.acceptNullData(true));
        }
    }

    public void onEventMainThread(ThirdPartyRespond respond) {
        LogUtil.i("第三方 主界面回调：" + respond.toString());
        // Only a respond code of 1 goes on; anything else is just logged.
        if (respond.code != 1) {
            Logger.i("获取失败");
            return;
        }
        ThirdPartyUser userProfile = respond.user;
        String type = respond.platform;
        if ("wx".equals(type)) {
            // Only WeChat results whose avatar URL starts with http are passed to
            // HandlerAvatar.downloadAvatar.
            if (!TextUtils.isEmpty(userProfile.getAvatar()) && userProfile.getAvatar().startsWith("http")) {
                HandlerAvatar.downloadAvatar(userProfile.getAvatar());
            }
        }
    }

    /**
     * Any non-null Account event refreshes the preview from App.myAccount and closes the screen.
     * If this activity is registered, that includes the event posted by saveAvatar.
     */
    public void onEventMainThread(Account account) {
        if (account != null) {
            ToastUtil.show("更新头像成功");
            ImageUtil.loadInto(this, App.myAccount.data.avatar, cvAvatar);
            finish();
        }

    }


    private class AvatarAdapter extends RecyclerAdapter<PersonaAvatarInfo> {

        public AvatarAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        private void selectAvatar(PersonaAvatarInfo item, int position, View view) {
            // Tapping the cell that is already selected does nothing; otherwise the old cell at
            // selectedPosition and the new one are both rebound, so only one check mark shows.
            if (item.isSelected()) return;
            setSelectItem(item);
            notifyItemChanged(selectedPosition);
            notifyItemChanged(position);
            selectedPosition = position;
        }

        @Override
        protected void convert(final BaseViewHolder holder, final PersonaAvatarInfo item) {
            // The position is captured when the cell is bound and used later by the click handler;
            // e.g. tapping the third cell passes 2.
            final int layoutPosition = holder.getLayoutPosition();
            holder.setImageUrl(R.id.jl, item.imgUrl);
            holder.setVisibleNotGone(R.id.tk, item.isSelected());
            holder.setOnItemClickListener(view -> selectAvatar(item, layoutPosition, view));
        }
    }

    private void requestData() {
        getApi().reqAvatarList().enqueue(new Tcallback<BaseEntity<PersonaAvatarEntity>>() {
            @Override
            public void onCallback(BaseEntity<PersonaAvatarEntity> entity, int code) {
                if (code > 0) {
                    // A null or empty URL list still calls onLoadSuccess with null, while a
                    // non-positive code leaves the adapter untouched.
                    if (entity.data.userIconList != null && !entity.data.userIconList.isEmpty()) {
                        List<PersonaAvatarInfo> list = new ArrayList<>();
                        for (String s : entity.data.userIconList) {
                            PersonaAvatarInfo info = new PersonaAvatarInfo();
                            info.imgUrl = s;
                            list.add(info);
                        }
                        avatarAdapter.onLoadSuccess(list, false);
                    } else {
                        avatarAdapter.onLoadSuccess(null, false);
                    }
                }
            }
        });
    }
}
