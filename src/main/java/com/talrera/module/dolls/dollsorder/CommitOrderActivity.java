package com.talrera.module.dolls.dollsorder;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.bean.DollKind;
import com.talrera.bean.MixDollDetail;
import com.talrera.bean.address.AddressEntity;
import com.talrera.bean.address.OrderEntity;
import com.talrera.bean.chekdolls.ExpressEntity;
import com.talrera.bean.dolls.DollWrap;
import com.talrera.bean.im.Message;
import com.talrera.bean.other.Announcement;
import com.talrera.bean.other.CouponInfoV2;
import com.talrera.bean.other.Express;
import com.talrera.bean.other.PayPostageTypeEntity;
import com.talrera.bean.other.PhoneBind;
import com.talrera.bean.other.UserDollsEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.bean.PayReq;
import com.talrera.compose.bean.PayReqV2;
import com.talrera.compose.bean.QueryOrderResp;
import com.talrera.compose.main.ComposeManager;
import com.talrera.compose.pay.PayAdapter;
import com.talrera.compose.util.LUtils;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.common.ExpressDialog;
import com.talrera.module.common.FetchCouponDialog;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.Group;
import com.talrera.module.common.adapter.GroupAdapter;
import com.talrera.module.common.adapter.LinearDivider;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.dolls.ChangeDollsNewDialog;
import com.talrera.module.dolls.RuleDialog;
import com.talrera.module.main.PhoneLoginActivity;
import com.talrera.module.wawajiLive.PreChooseActivity;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.repository.AppExecutors;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.NoFastClickUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.AnnounceView;
import com.talrera.view.ShapeText;
import com.talrera.view.ShapeView;
import com.talrera.view.dialog.EasyDialog;
import com.tencent.mmkv.MMKV;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import org.litepal.LitePal;

/**
 * Activity that both shows the order form and receives MVP view callbacks; the order itself is
 * created through ComposeManager.payV2 rather than through the presenter.
 */
public class CommitOrderActivity extends BaseActivity<IDollsOrderMVP.Model, DollsOrderPresenter> implements IDollsOrderMVP.View {

    private String selectProvince;
    private String selectCity;
    private String selectDistrict;
    private String selectTown;


    /**
     * Floating button whose image flips between the down and up drawables as the scroll view
     * reaches its bottom; tapping it scrolls the other way.
     */
    @BindView(R.id.sj)
    ImageView ivMark;
    /**
     * Arrow beside the address block; its vertical bias is moved when the address carries a
     * controlled-logistics note.
     */
    @BindView(R.id.s6)
    ImageView ivJainTou;
    /**
     * Select-all toggle; its selected state is also read back by refreshDolls to decide whether to
     * reselect everything after a reload.
     */
    @BindView(R.id.tl)
    ImageView ivSelectAll;
    @BindView(R.id.a_b)
    ImageView svBase;
    /**
     * Coupon checkbox; its activated state, together with a non-empty coupon list, decides whether
     * verifyPostage sends a coupon record id.
     */
    @BindView(R.id.qx)
    ImageView ivCouponCheck;
    /**
     * Indicator shown only when several express options exist and the express row opens a chooser.
     */
    @BindView(R.id.ap_)
    ImageView vExpressIndy;

    @BindView(R.id.adk)
    TextView tvCharge;

    /**
     * Shows the postage text produced by updateDollStatus ("free" or a coin or cash amount);
     * tvExpressFee copies it.
     */
    @BindView(R.id.aea)
    TextView tvCount;
    @BindView(R.id.abf)
    TextView tokenTotal;
    @BindView(R.id.ak6)
    TextView tvReceiveAddr;
    @BindView(R.id.aha)
    TextView tvInputReceiveAddr;
    @BindView(R.id.ak3)
    TextView tvRealName;
    @BindView(R.id.aji)
    TextView tvPhoneNumber;
    @BindView(R.id.ag2)
    TextView tvExpressFee;
    @BindView(R.id.ana)
    TextView tvUseCoupon;
    @BindView(R.id.agj)
    TextView tvFreeCount;
    @BindView(R.id.ahl)
    TextView tvLeftCoupon;
    @BindView(R.id.agl)
    TextView tvFreeText;


    @BindView(R.id.gx)
    ConstraintLayout clHasAddress;
    @BindView(R.id.g8)
    ConstraintLayout clAddress;
    @BindView(R.id.dd)
    ConstraintLayout bnCoupon;

    @BindView(R.id.d_)
    ConstraintLayout bnChooseExpress;


    /**
     * Commit button used when no postage purchase item is offered; updateView swaps it with
     * tvOrderCommitPostage, and both call the same click handler.
     */
    @BindView(R.id.aj1)
    ShapeText tvOrderCommit;
    @BindView(R.id.aj2)
    ShapeText tvOrderCommitPostage;
    @BindView(R.id.a_i)
    ShapeView svTotal;

    /**
     * Button for buying a postage package; it is hidden whenever the current selection already
     * ships free.
     */
    @BindView(R.id.a7h)
    ShapeView spBuyPostage;
    @BindView(R.id.a92)
    ShapeText stLogistics;


    @BindView(R.id.aop)
    AnnounceView vAnnounce;
    @BindView(R.id.a4z)
    RecyclerView rvDoll; //抓到的娃娃

    @BindView(R.id.a65)
    NestedScrollView scrollView;


    /**
     * Adapter of grouped caught dolls: blind-box suits, expired dolls, given dolls and single
     * ordinary dolls, each a Group with an optional DollKind header.
     */
    private GroupAdapter<DollKind, UserDollsEntity.Dolls> mDollAdp;
    /**
     * Adapter of the horizontal activity-doll list held in headerView; its selection is capped by
     * maxActivityDollNum.
     */
    private RecyclerAdapter<UserDollsEntity.Dolls> mFreeAdp; //运费活动娃娃
    private boolean mFreeOrder;

    /**
     * Drawable currently shown on ivMark; the scroll listener sets it and the ivMark click
     * compares it with the down drawable to pick the scroll direction.
     */
    private int ivMarkRes = R.drawable.p6;
    /**
     * 按照免运本规则，每满2只包邮
     */
    private int mFreeCount = 2;


    /**
     * Default cap on caught selections, replaced by the server value in the doll-list callback;
     * blind boxes count per suit, so a partly selected suit counts as one.
     */
    private int maxCatchDollNum = 4;

    /**
     * Cap on selected activity dolls in the horizontal list; also used in the header title text.
     */
    private int maxActivityDollNum = 4;

    /**
     * Cap on selected dolls from dollType-0 groups, checked separately from maxCatchDollNum.
     */
    private int maxGiveChecks = 4;

    /**
     * Set once the partial blind-box prompt has been shown, so later commits skip the prompt for
     * the rest of this screen's life.
     */
    private boolean mHasShowBlindBoxTips;

    /**
     * Dolls last gathered for submission; rebuilt by getCommitCatchId and verifyPostage, then used
     * to mark their messages as clicked after a successful order.
     */
    private ArrayList<UserDollsEntity.Dolls> mCheckedDolls = new ArrayList<>();

    /**
     * 活动娃娃列表的头部视图
     */
    private View headerView;
    /**
     * Price of the current express option as text; it seeds the fallback express entry in
     * updateView, so it must parse as an integer.
     */
    private String mExpressPrice = "0";


    /**
     * 选中的地址信息
     */
    private AddressEntity.DataBean.Address mAddress;
    private UserDollsEntity.Dolls mDollInfo;
    /**
     * Launch source read from the intent, FromDolls by default; FromNotice changes both the
     * empty-list handling and how the screen closes after success.
     */
    private int type;
    private String newPhone;
    private String newAddr;
    private String newToName;

    /**
     * With FromNotice, an empty caught list or a successful order returns to the caller instead of
     * navigating onward.
     */
    public static final int FromNotice = 1;
    public static final int FromDolls = 2;
    /**
     * 是否使用包邮券
     */
    private boolean mUseCoupon;

    /**
     * Cash postage payment dialog; it is dismissed in onDestroy.
     */
    private EasyDialog postFreeDialog;
    /**
     * Caught dolls, plus chosen-style and friend-given dolls from the server; the source for
     * groupDoll and for the submitted catch ids.
     */
    private List<UserDollsEntity.Dolls> mCatchDolls = new ArrayList<>();

    /**
     * Dolls with source 2, split off only when the current express entry has activityDollFree
     * equal to 0; otherwise they stay in mCatchDolls.
     */
    private List<UserDollsEntity.Dolls> mActivityDolls = new ArrayList<>();
    /**
     * Express settings from reqPostage: express options, coupons, purchase item and selection
     * caps; most handlers dereference it, so it is expected to be loaded.
     */
    private Express mExpressInfo;
    /**
     * ExpressNormal or ExpressFast when only one option exists, ExpressMultiple when several do;
     * only ExpressMultiple lets the express row open a chooser.
     */
    private int mOptionalExpressType;
    /**
     * Currently chosen express kind, ExpressFast when the chosen entry's post name equals "SF"
     * ignoring case, otherwise ExpressNormal.
     */
    private int mExpressType;
    private TextView tvTitleFree;
    private RecyclerView rvFree;
    /**
     * Chosen express entry; its price, doll amount and activityDollFree drive postage text,
     * free-count labels and how the doll list is split.
     */
    private ExpressEntity mExpress;
    /**
     * First announcement with type "pop"; orderCommit shows it at most once per day before letting
     * a commit go through.
     */
    Announcement.Bean popBean;
    /**
     * Payment channel chosen in a payment dialog: action 0 maps to WXPAY, any other action to
     * ALIPAY.
     */
    private int payType;

    public static final int ExpressNormal = 10;
    public static final int ExpressFast = 20;
    public final int ExpressMultiple = 30;
    //订单号
    private String orderId;


    public static final String IS_FINISH = "isFinish";
    public static final String POSTAGE = "postage";
    public static final String TYPE = "type";
    public static final int SDK_PAY_FLAG = 21;
    /**
     * Request code for the address management screen; its result replaces the address and reloads
     * the doll list.
     */
    private static final int REQUEST_CODE = 0x0;
    public static final int WXPAY = 1;
    public static final int ALIPAY = 0;



    /**
     * 邮费状态
     */
    private PostageStatus postageStatus = PostageStatus.Rmb;
    /**
     * Postage purchase dialog, dismissed after a successful postage purchase.
     */
    private EasyDialog postageDialog;
    /**
     * Handles the first doll-list response; refreshDolls uses its own callback because that one
     * must also clear the adapters that exist by then.
     */
    private Tcallback<BaseEntity<DollWrap>> callBack = new Tcallback<BaseEntity<DollWrap>>() {
        @Override
        public void onCallback(BaseEntity<DollWrap> item, int code) {
            dismissLoadingProgress();
            // Negative codes stop here with the progress already dismissed, leaving the list
            // empty.
            if (code <= -1) {
                return;
            }
            // A null list becomes empty so the merges and loops below need no null checks.
            if (item.data.dollList == null) {
                item.data.dollList = new ArrayList<>();
            }

            if (item.data.chooseDollList != null && !item.data.chooseDollList.isEmpty()) {
                // Chosen-style dolls are merged before the split, so they pass the same source
                // check as ordinary entries.
                item.data.dollList.addAll(0, item.data.chooseDollList);
            }
            mCatchDolls.clear();
            mActivityDolls.clear();

            // With activityDollFree 0, source-2 dolls move to the horizontal activity list; with
            // any other value every doll stays in the caught list.
            if (mExpress.activityDollFree == 0) {
                for (UserDollsEntity.Dolls doll : item.data.dollList) {
                    if (doll.source == 2) {
                        mActivityDolls.add(doll);
                    } else {
                        mCatchDolls.add(doll);
                    }
                }
            } else {
                mCatchDolls.addAll(item.data.dollList);
            }

            //好友赠送
            if (item.data.friendGiveDollList != null && !item.data.friendGiveDollList.isEmpty()) {
                // Friend-given dolls are appended after the split, so they always land in the
                // caught list.
                mCatchDolls.addAll(item.data.friendGiveDollList);
            }
            // Only the caught list is checked here, so a notice launch with only activity dolls
            // still closes; the message for orderId is marked clicked first.
            if (type == FromNotice && mCatchDolls.isEmpty()) {
                ToastUtil.show("此娃娃已填写收货信息");
                updateDataBase(orderId);
                finish();
                return;
            }
            // The activity adapter is filled and the grouped adapter created before the caps and
            // select-all below, because selectAllDolls walks both adapters.
            updatePresentDoll(mActivityDolls);
            setupDollList();

            // Server caps replace the defaults before selectAllDolls runs, so the initial
            // selection respects them.
            if (mExpressInfo != null) {
                maxCatchDollNum = mExpressInfo.maxCatchDollNum;
                maxActivityDollNum = mExpressInfo.maxActivityDollNum;
                maxGiveChecks = mExpressInfo.maxGiveDollNum;
                tvTitleFree.setText(String.format("（最多可寄送%d件）", maxActivityDollNum));
            }

            // The coupon default runs here because the call in updateView happens before any
            // caught doll is loaded; selectAllDolls ends with a postage check.
            checkCouponDefault();
            selectAllDolls(true);
        }
    };
    /**
     * Address validity from the background AddressChecker: null while unknown, and only an
     * explicit false blocks submission.
     */
    private Boolean mAddrValidate = null;


    /**
     * Starts this screen; type should be FromNotice or FromDolls, and orderId is the message order
     * used when FromNotice finds nothing to ship.
     */
    public static void launch(Context context, String orderId, int type) {
        Intent intent = new Intent(context, CommitOrderActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * @param enable 免运费是否可用
     */
    private void handleFreePostagePurchase(boolean enable) {
        // Without a purchase item the buy button is never shown, so there is nothing to toggle.
        if (hasPostagePurchaseItem()) {
            if (enable) {
                hideView(spBuyPostage);
            } else {
                showView(spBuyPostage);
            }
        }
    }

    private void initFreeDolls() {
        // The header is inflated with rvDoll's parent only for layout parameters and is attached
        // later by setupDollList when activity dolls exist.
        headerView = LayoutInflater.from(this)
                .inflate(R.layout.a_, (ViewGroup) rvDoll.getParent(), false);
        tvTitleFree = headerView.findViewById(R.id.akp);
        rvFree = headerView.findViewById(R.id.a5_);
        //初始数据
        (mFreeAdp = new RecyclerAdapter<UserDollsEntity.Dolls>(CommitOrderActivity.this, R.layout.l3) {
            @Override
            protected void convert(BaseViewHolder helper, final UserDollsEntity.Dolls item) {
                TextView tvTime = helper.getView(R.id.afv);
                // A presale doll not yet submittable shows the presale label instead of a
                // countdown and hides its free-shipping tag.
                if (item.preSaleTime > 0 && item.canSubmit == 0) {
                    tvTime.setText("预售");
                    helper.setVisible(R.id.agk, false);
                } else {
                    if (item.leftTime > 0) {
                        tvTime.setText(FormatUtils.countdownDay(item.leftTime));
                    } else {
                        tvTime.setText("即将过期");
                    }
                    helper.setVisible(R.id.agk, item.freeExpress());
                }
                helper.setText(R.id.aie, item.dollName);
                helper.setImageUrl(R.id.r_, item.dollImage);
                // A doll is selectable unless it is a presale doll not yet submittable or its
                // address status is 1.
                boolean enable = ((item.preSaleTime <= 0) || (item.canSubmit != 0)) && (item.addressStatus != 1);
                helper.setActivated(R.id.f1, item.isSelected());
                helper.setEnabled(R.id.f1, enable);
                // Tapping toggles the doll, refusing new selections once maxActivityDollNum is
                // reached, then redraws the row and rechecks postage.
                helper.setOnItemClickListener(v -> {
                    if (item.preSaleTime > 0 && item.canSubmit == 0) {
                        ToastUtil.show("还没到预售时间，不可发货");
                        return;
                    }
                    if (!enable) {
                        return; // 该商品不可参与
                    }
                    if (item.isSelected()) {
                        unSelectItem(item);
                        // Any deselection clears the select-all icon, since the selection is no
                        // longer complete.
                        ivSelectAll.setSelected(false);
                    } else {
                        int size = getSelectItems().size();
                        if (size >= maxActivityDollNum) {
                            ToastUtil.show(App.mContext.getString(R.string.ja, maxActivityDollNum));
                            return;
                        }
                        setSelectItem(item);
                        if (!ivSelectAll.isSelected()) {
                            // The icon turns on only when both the activity list and the caught
                            // groups report themselves full.
                            if (isActDollSelectAll() && isCatchDollSelectAll()) {
                                ivSelectAll.setSelected(true);
                            }
                        }
                    }
                    notifyItemChanged(helper.getLayoutPosition());
                    verifyPostage();
                });
            }
        }).setMultiChoiceMode(true);
        // Horizontal list with fixed spacing and no item animator, so toggling selection redraws
        // without animation.
        int space = getResources().getDimensionPixelSize(R.dimen.pc);
        rvFree.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvFree.setItemAnimator(null);
        rvFree.addItemDecoration(new LinearDivider(space));
        rvFree.setAdapter(mFreeAdp);
    }


    /**
     * 活动赠送的娃娃是否全选
     */
    private boolean isActDollSelectAll() {
        // An empty activity list counts as fully selected. Otherwise presale and address-blocked
        // dolls are skipped, and the list is full when the selected count reaches the cap or
        // equals the selectable count; for example 6 selectable with cap 4 and 4 selected returns
        // true.
        int size = mFreeAdp.getDataSize();
        if (size == 0) {
            return true;
        }
        int selectCount = 0;
        int count = 0;
        for (UserDollsEntity.Dolls item : mFreeAdp.getData()) {
            if ((item.preSaleTime > 0 && item.canSubmit == 0) || item.addressStatus == 1) {
                continue;
            }
            if (item.isSelected()) {
                ++selectCount;
            }
            ++count;
        }
        return selectCount >= maxActivityDollNum || count == selectCount;
    }


    /**
     * 抓到的娃娃全选
     */
    private boolean isCatchDollSelectAll() {
        // Decides whether the caught groups are as fully selected as the caps allow, counting each
        // usable blind box as one unit and each usable ordinary doll separately; dollType-0 groups
        // are left out.
        int blindBoxCount = 0;
        int normalDollCount = 0;
        //盲盒选中数
        int selectedBlindBoxCount = 0;
        //普通选中
        int selectedNormalCount = 0;
        for (Group<DollKind, UserDollsEntity.Dolls> group : mDollAdp.getData()) {
            if (isBindBoxGroup(group)) {
                // A blind box is usable only when none of its dolls is an unsubmittable presale
                // doll, stored (storageStatus 1) or blocked by address.
                boolean canSelect = true; //该盲盒是否可用
                for (UserDollsEntity.Dolls dolls : group.getList()) {
                    if (dolls.preSaleTime > 0 && dolls.canSubmit == 0) {
                        canSelect = false;
                    }
                    if (dolls.storageStatus == 1 || dolls.addressStatus == 1) {
                        canSelect = false;
                    }
                    if (!canSelect) {
                        break;
                    }
                }
                if (canSelect) blindBoxCount++;

                boolean selected = isDollGroupSelected(group);

                if (selected) selectedBlindBoxCount++;

                int modCount = group.getKind().getCount() % group.getKind().getSuitCount();
            } else {
                // Groups with a header and dollType 0 are skipped here; isGivenDollSelectAll
                // checks them.
                if (group.hasGroupItem() && group.getKind().getDollType() == 0)
                    continue; //好友赠送
                //普通的一个个算

                for (UserDollsEntity.Dolls item : group.getList()) {
                    if (!((item.preSaleTime > 0 && item.canSubmit == 0)
                            || item.storageStatus == 1 || item.addressStatus == 1)) {
                        //非预售且可发货
                        normalDollCount++;
                    }
                    if (item.isSelected()) selectedNormalCount++;
                }
            }
        }
        // With nothing selectable the caught part is treated as complete so select-all can still
        // turn on.
        if (normalDollCount == 0 && blindBoxCount == 0) {
            return true; // 无可选娃娃
        } else {
            //没有选中盲盒
            if (selectedBlindBoxCount == 0 && selectedNormalCount > 0) {
                // 全选中(达到最大提交数量 或达到普通娃娃个数)
                return selectedNormalCount == maxCatchDollNum || selectedNormalCount == normalDollCount;
            } else {
                //选中了盲盒
                if (selectedBlindBoxCount > 0) {
                    // Remaining ordinary slots; for example 3 usable ordinary dolls, cap 4 and 1
                    // selected gives min(3,4)-1 = 2 slots the selected blind boxes must cover.
                    int needSelectCount = Math.min(normalDollCount, maxCatchDollNum) - selectedNormalCount;
                    //盲盒全选
                    if (needSelectCount > 0) {
                        int selectedSuitCount = 0;
                        boolean allSelected = false;
                        //遍历盲盒数据
                        for (Group<DollKind, UserDollsEntity.Dolls> group : mDollAdp.getSelectItems()) {
                            if (isBindBoxGroup(group)) {

                                // Whole suits count as selectCount/suitCount; for example
                                // selectCount 6 and suit 3 gives 2 suits, which fills 2 remaining
                                // slots.
                                if (group.getKind().getSelectCount() % group.getKind().getSuitCount() == 0) {
                                    selectedSuitCount += group.getKind().getSelectCount() / group.getKind().getSuitCount();
                                    allSelected = selectedSuitCount == needSelectCount;
                                } else {
                                    // A partial suit adds count/suitCount+1 from the group's total
                                    // size and counts only if every doll of the group is selected;
                                    // for example count 5, suit 3, all 5 selected adds 2.
                                    selectedSuitCount += group.getKind().getCount() / group.getKind().getSuitCount() + 1;
                                    boolean selected = group.getKind().getSelectCount() == group.getKind().getCount();
                                    if (!selected) return false;
                                    allSelected = selectedSuitCount >= needSelectCount
                                            || selectedBlindBoxCount == blindBoxCount;
                                }
                            }
                        }
                        // The result reflects the last selected blind-box group visited.
                        return allSelected;
                    } else return true;
                } else return false;
            }
        }
    }


    /**
     * A group stays in the adapter's selected set while at least one child is selected; this check
     * keeps adds and removes in step with that rule.
     */
    private boolean isDollGroupSelected(Group<DollKind, UserDollsEntity.Dolls> group) {
        for (UserDollsEntity.Dolls it : group.getList()) {
            if (it.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 赠送的娃娃全选
     */
    private boolean isGivenDollSelectAll() {
        // Same rule as isActDollSelectAll applied to dollType-0 groups; with no such groups it
        // returns true, since 0 selected equals 0 selectable.
        int selectCount = 0;
        int count = 0;
        for (Group<DollKind, UserDollsEntity.Dolls> group : mDollAdp.getData()) {
            if (group.getKind() != null && group.getKind()
                    .getDollType() == 0) {
                for (UserDollsEntity.Dolls item : group.getList()) {
                    if ((item.preSaleTime > 0 && item.canSubmit == 0) || item.addressStatus == 1) {
                        continue;
                    }
                    if (item.isSelected()) {
                        ++selectCount;
                    }
                    ++count;
                }
            }
        }
        return selectCount >= maxGiveChecks || count == selectCount;
    }


    /**
     * For a blind box, the cap blocks a new doll only when no slot is left and the group's
     * selected dolls form whole suits, so a started suit can be completed. For example cap 4,
     * selectedCount 4, suit 3 and 2 selected in the group gives remainder 2, so a third doll is
     * still allowed.
     */
    private boolean isMaxChecks(Group<DollKind, UserDollsEntity.Dolls> group, boolean isBindBox, int selectedCount) {
        boolean result = false;
        if (isBindBox) {
            int canSelect = maxCatchDollNum - selectedCount;
            int cur = getSelectedInGroup(group);
            int modCount = cur % group.getKind().getSuitCount();
            if (canSelect <= 0 && modCount == 0) {
                result = true;
            }
        } else {
            if (selectedCount >= maxCatchDollNum) {
                result = true;
            }
        }
        return result;
    }

    private void handleSetAddressUpdateMessages() {
        // Runs on the disk executor from handleSetAddress; each doll gathered for submission marks
        // its stored messages as clicked.
        for (UserDollsEntity.Dolls dolls : mCheckedDolls) {
            ContentValues cv = new ContentValues();
            cv.put("isClick", true);
            LitePal.updateAll(Message.class, cv,
                    "orderid = ?", dolls.orderId);
        }
    }

    private void makeDollsData() {
        // Regroups the whole caught list and replaces the adapter's data.
        List<Group<DollKind, UserDollsEntity.Dolls>> list = groupDoll(mCatchDolls);
        mDollAdp.onLoadSuccess(list, false);
    }

    private void onLackofCoin() {
        // The tip text depends on the express kind, so it is built fresh for each dialog.
        String msg = getExpressTips();
        MessageDialog.newCleanIns()
                .setTitle(msg)
                .setButton("取消", "去充值")
                .setOnClickListener(v -> {
                    startActivity(new Intent(CommitOrderActivity.this, BuyActivity.class));
                })
                .showAllowingLoss(getSupportFragmentManager(), null);
    }

    private String getExpressTips() {
        // Fast express has no free-shipping count, so only a recharge prompt is shown.
        if (mExpressType == ExpressFast) {
            return "金币余额不足哦，马上充值？";
        }
        String text = "" + mFreeCount;
        // Counts from 1 to 10 pick the matching numeral character at index mFreeCount-1, for
        // example 2 picks index 1; larger counts keep their digits.
        if (mFreeCount <= 10) {
            text = "一两三四五六七八九十".charAt(mFreeCount - 1) + "";
        }
        return String.format("%s只包邮哦，要不要再去尝试抓一只？", text);
    }


    private void orderCommit() {
        // The stored time is keyed per user id; a missing key reads as 0.
        long timeStamp = MMKV.defaultMMKV().decodeLong(App.myAccount.data.userId + "_pop_date", 0);
        String popDate = FormatUtils.transformToDateY_M_D(timeStamp);

        // On the first commit of a day with a pop announcement, the announcement is shown and
        // stored instead of committing, so the user has to tap commit again.
        if (popBean != null &&
                !popDate.equals(FormatUtils.transformToDateY_M_D(System.currentTimeMillis()))) {
            //每天弹一次
            MMKV.defaultMMKV().encode(App.myAccount.data.userId + "_pop_date", System.currentTimeMillis());
            DialogUtils.showExpressInfo(this, popBean.getTitle(), popBean.getMessage());
        } else {
            tryCommitOrder(false);
        }
    }

    /**
     * Buys postage: gearTypeFrom "4" is used for the purchase item and "2" for express postage.
     * The selected caught and activity ids and the address are attached, and a successful payment
     * closes the open purchase dialog and finishes the order with the coin balance from the
     * payment result.
     */
    private void payOrder(String gearTypeFrom, String productId) {
        String cacheChecked = getCommitCatchId();
        PayReqV2 payReq = new PayReqV2(productId, gearTypeFrom, payType);
        payReq.orderIdList = cacheChecked;
        payReq.activityOrderIdList = getCommitActivityCatchId();
        if (mAddress != null) {
            payReq.addressId = mAddress.addressId + "";
        }
        ComposeManager.payV2(this, payReq, new PayAdapter() {

            @Override
            public void onPayDone(boolean isPaySuc, @Nullable String errMsg, @Nullable QueryOrderResp detailBean) {
                super.onPayDone(isPaySuc, errMsg, detailBean);
                if (isPaySuc) {
                    if (postageDialog != null && postageDialog.isShowing()) {
                        postageDialog.dismissDialog();
                    }
                    OrderEntity entity = new OrderEntity();
                    entity.totalLebei = detailBean.coin;
                    handleSetAddress(entity);
                }
            }
        });
    }

    private void requestPay(String gearTypeFrom, String productId) {
    }

    /**
     * Comma-joined catch ids of selected activity dolls with the trailing comma removed; for
     * example ids a and b give "a,b", and no selection gives an empty string.
     */
    private String getCommitActivityCatchId() {
        StringBuilder idList = new StringBuilder();
        for (UserDollsEntity.Dolls sel : mFreeAdp.getSelectItems()) {
            if (sel.isSelected()) {
                idList.append(sel.catchId);
                idList.append(",");
            }
        }
        if (idList.length() > 0) {
            idList.deleteCharAt(idList.length() - 1);
        }
        return idList.toString();
    }

    /**
     * Comma-joined catch ids of selected caught dolls, trailing comma removed; it also refills
     * mCheckedDolls as a side effect, which the message update after success relies on.
     */
    private String getCommitCatchId() {
        StringBuilder idList = new StringBuilder();
        mCheckedDolls.clear();
        for (UserDollsEntity.Dolls sel : mCatchDolls) {
            if (sel.isSelected()) {
                mCheckedDolls.add(sel);
                idList.append(sel.catchId);
                idList.append(",");
            }
        }
        if (idList.length() > 0) {
            idList.deleteCharAt(idList.length() - 1);
        }
        return idList.toString();
    }

    /**
     * Joins order ids rather than catch ids and keeps the trailing comma, so orders 7 and 9 give
     * "7,9,".
     */
    private String getCommitOrderId() {
        StringBuilder idList = new StringBuilder();
        mCheckedDolls.clear();
        for (UserDollsEntity.Dolls sel : mCatchDolls) {
            if (sel.isSelected()) {
                mCheckedDolls.add(sel);
                idList.append(sel.orderId);
                idList.append(",");
            }
        }
        return idList.toString();
    }

    /**
     * Blind-box groups have a header and a positive dollType; expired groups (-1) and dollType-0
     * groups do not qualify.
     */
    private boolean isBindBoxGroup(Group<DollKind, UserDollsEntity.Dolls> group) {
        return group.hasGroupItem() && (group.getKind().getDollType() > 0);
    }

    /**
     * Unlike isBindBoxGroup, this test does not require a header.
     */
    private boolean isGiveDollGroup(Group<DollKind, UserDollsEntity.Dolls> group) {
        return group.getKind() != null && group.getKind().getDollType() == 0;
    }

    /**
     * Reloads the doll list for the current address, or with no address id when none is set. Both
     * lists and both adapters are cleared first; the whole screen closes when both end up empty,
     * and select-all is reapplied only if it was on. It reuses mDollAdp, so setupDollList must
     * already have run.
     */
    private void refreshDolls() {
        showLoadingProgress();
        String addrId = null;
        if (mAddress != null) {
            addrId = mAddress.addressId + "";
        }
        getApi().reqCommitDollList(addrId).enqueue(new Tcallback<BaseEntity<DollWrap>>() {
            @Override
            public void onCallback(BaseEntity<DollWrap> item, int code) {
                dismissLoadingProgress();
                if (code > 0) {
                    if (item.data.dollList == null) {
                        item.data.dollList = new ArrayList<>();
                    }
                    mCatchDolls.clear();
                    mActivityDolls.clear();
                    mDollAdp.clear();
                    mFreeAdp.clear();

                    // Same activityDollFree split as the first load.
                    if (mExpress.activityDollFree == 0) {
                        for (UserDollsEntity.Dolls doll : item.data.dollList) {
                            if (doll.source == 2) {
                                mActivityDolls.add(doll);
                            } else {
                                mCatchDolls.add(doll);
                            }
                        }
                    } else {
                        mCatchDolls.addAll(item.data.dollList);
                    }
                    if (item.data.chooseDollList != null
                            && !item.data.chooseDollList.isEmpty()) {
                        // Here chosen-style dolls go to the front of the caught list after the
                        // split, so they never move to the activity list.
                        mCatchDolls.addAll(0, item.data.chooseDollList);
                    }
                    //好友赠送
                    if (item.data.friendGiveDollList != null && !item.data.friendGiveDollList.isEmpty()) {
                        mCatchDolls.addAll(item.data.friendGiveDollList);
                    }
                    makeDollsData();
                    updatePresentDoll(mActivityDolls);
                    if (mDollAdp.getData().isEmpty() && mFreeAdp.getData().isEmpty()) {
                        finish();
                    } else {
                        boolean checkAll = ivSelectAll.isSelected();
                        if (checkAll) {
                            selectAllDolls(true);
                        }
                    }
                }
            }
        });
    }

    private void reqAnnouncement() {
        // Stores all bulletins globally, refreshes popBean, and shows the banner matching the
        // submit-order page key; a failed request hides the banner.
        App.retrofit.create(DollService.class).reqAnnounce().enqueue(new Tcallback<BaseEntity<Announcement>>() {
            @Override
            public void onCallback(BaseEntity<Announcement> item, int code) {
                if (code > -1) {
                    MyContext.announcement = item.data.getBulletinList();
                    setAnnounceView();
                    //-公告-
                    Announcement.Bean bean = Announcement.getAnnounce("app://submitOrderPage", item.data.getBulletinList());
                    if (bean != null) {
                        vAnnounce.setVisibility(View.VISIBLE);
                        vAnnounce.setText(bean.getTitle() + "：" + bean.getMessage());
                    }
                } else {
                    vAnnounce.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 请求抓到的娃娃
     */
    private void reqCommitDoll() {
        // Sends the current address id, or none before an address is known, so the server can mark
        // per-address shipping status.
        String addrId = null;
        if (mAddress != null) {
            addrId = mAddress.addressId + "";
        }
        getApi().reqCommitDollList(addrId).enqueue(callBack);
    }

    /**
     * With selectAll true, every eligible unselected doll is added until its cap is hit, then the
     * activity list is filled up to maxActivityDollNum. With false only eligible dolls are
     * cleared, so a selected doll that has since become ineligible keeps its flag. Both paths
     * redraw and recheck postage.
     */
    private void selectAllDolls(boolean selectAll) {
        ivSelectAll.setSelected(selectAll);
        for (Group<DollKind, UserDollsEntity.Dolls> group : mDollAdp.getData()) {
            if (selectAll) {
                //选中需要找到空位置
                for (UserDollsEntity.Dolls item : group.getList()) {
                    // Already selected dolls are skipped so they are not counted twice in
                    // blind-box select counts.
                    if (item.isSelected()) continue;
                    //未选中
                    //检查是否可选
                    if ((item.preSaleTime > 0 && item.canSubmit == 0) || item.storageStatus == 1 || item.addressStatus == 1) {
                        continue;
                    }

                    // Given dolls are checked against maxGiveChecks, the rest against the caught
                    // cap, so each limit fills independently.
                    if (isGiveDollGroup(group)) {
                        int giveCount = getSelectPresentGroupCount();
                        if (giveCount >= maxGiveChecks) {
                            break; //赠送领完
                        }

                    } else {
                        int selectedCount = getSelectGroupCount();
                        boolean isMaxChecks = isMaxChecks(group, isBindBoxGroup(group), selectedCount);
                        // Leaving only this group lets later groups still be tried, for example a
                        // blind box that can still finish a started suit.
                        if (isMaxChecks) {
                            break;
                        }
                    }
                    selectDollsGroup(group, item);
                }
            } else {
                for (UserDollsEntity.Dolls item : group.getList()) {
                    if (!item.isSelected()) continue;
                    //选中
                    //检查是否可选
                    if ((item.preSaleTime > 0 && item.canSubmit == 0) || item.storageStatus == 1 || item.addressStatus == 1) {
                        continue;
                    }
                    selectDollsGroup(group, item, false);
                }
            }

        }
        // 更新UI
        mDollAdp.notifyDataSetChanged();

        for (UserDollsEntity.Dolls item : mFreeAdp.getData()) {
            if (!selectAll) {
                if (item.isSelected()) {
                    mFreeAdp.unSelectItem(item);
                }
            } else {
                if (mFreeAdp.getSelectItems().size() >= maxActivityDollNum) {
                    break;
                }
                //跳过不可选
                if ((item.preSaleTime > 0 && item.canSubmit == 0) || item.addressStatus == 1
                        || item.isSelected()) {
                    continue;
                }
                mFreeAdp.setSelectItem(item);
            }
        }
        mFreeAdp.notifyDataSetChanged();
        verifyPostage();

    }

    /**
     * 勾中一只娃娃 分盲盒和普通娃娃
     */
    private void selectDollsGroup(Group<DollKind, UserDollsEntity.Dolls> group, UserDollsEntity.Dolls item) {
        // Selecting variant; adds the group to the selected set and raises the blind-box count.
        selectDollsGroup(group, item, true);
    }


    private void selectDollsGroup(Group<DollKind, UserDollsEntity.Dolls> group,
                                  UserDollsEntity.Dolls item, boolean selectItem) {
        // The group is added before the flag is set and removed after it is cleared, so it joins
        // on the first selected child and leaves with the last.
        if (selectItem) {
            //选中状态时，添加组件到selectItems
            if (!isDollGroupSelected(group)) mDollAdp.setSelectItem(group);
            item.setSelected(true);

            // Only blind-box kinds keep a select count, which getSelectGroupCount and the header
            // text read.
            if (isBindBoxGroup(group)) {
                int selectCount = group.getKind().getSelectCount();
                group.getKind().setSelectCount(selectCount + 1);
            }

        } else {
            item.setSelected(false);
            if (!isDollGroupSelected(group)) mDollAdp.unSelectItem(group);

            if (isBindBoxGroup(group)) {
                int selectCount = group.getKind().getSelectCount();
                group.getKind().setSelectCount(selectCount - 1);
            }
        }
    }

    /**
     * Keeps popBean from the previous value when the global list is empty.
     */
    private void setAnnounceView() {
        if (APPUtils.isListEmpty(MyContext.announcement)) {
            return;
        }
        for (Announcement.Bean mAnnouncement : MyContext.announcement) {
            if ("pop".equals(mAnnouncement.getType())) {
                popBean = mAnnouncement;
                break;
            }
        }
    }

    /**
     * Builds the grouped adapter, set up as a fresh instance on each call; child rows show one
     * doll with its status and actions, group rows show the kind label and a collapse arrow.
     */
    private void setupDollList() {
        final SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        (mDollAdp = new GroupAdapter<DollKind, UserDollsEntity.Dolls>
                (this, R.layout.l1, R.layout.l_) {
            @Override
            protected void onBindChildViewHolder(BaseViewHolder helper, final UserDollsEntity.Dolls item,
                                                 final Pair<Integer, Integer> pair) {
                LogUtil.d("提交发货加载" + helper.getLayoutPosition());
                // pair.first is the group index and pair.second the child index within it.
                Group<DollKind, UserDollsEntity.Dolls> group = mData.get(pair.first);

                helper.setVisible(R.id.agi, item.freeExpress());
                helper.getView(R.id.f1).setActivated(item.isSelected());
                helper.setVisible(R.id.a8r, item.status == -1);
                String text = "随机款";
                // A real choice needs a chooseId other than empty or "0"; when stock is 0 the
                // label falls back to the random text while the chosen name and image are still
                // shown.
                boolean selected = (!TextUtils.isEmpty(item.chooseId)) && (!TextUtils.equals(item.chooseId, "0"));
                String s = selected ? "已选款" : text;
                if (item.stock <= 0) s = text;
                helper.setText(R.id.a8r, s);
                String url = item.dollImage;
                if (!selected) {
                    helper.setText(R.id.afe, item.dollName);
                } else {
                    url = item.chooseImage;
                    helper.setText(R.id.afe, item.chooseName);
                }

                if (!TextUtils.isEmpty(url)) {
                    helper.setImageQuick(R.id.r_, url);
                } else {
                    helper.setImageResource(R.id.r_, R.drawable.ki);
                }
                // Expired dolls get an icon on the style label matching whether a style is chosen.
                if (item.status == -1) {
                    ShapeText shapeText = helper.getView(R.id.a8r);
                    Drawable drawable = mContext.getResources()
                            .getDrawable(TextUtils.equals(s, "已选款")
                                    ? R.drawable.u6 : R.drawable.u5);
                    shapeText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }

                boolean canSelect = true;
                if (item.preSaleTime > 0 && item.canSubmit == 0) {
                    canSelect = false;
                }


                helper.setVisible(R.id.afy, canSelect);
                helper.setVisible(R.id.di, item.exchangeButton > 0);
                helper.setVisible(R.id.s9, item.storageStatus == 2 || item.storageStatus == 1);
                helper.setImageResource(R.id.s9, item.storageStatus == 1 ? R.drawable.qh : R.drawable.qi);

                // Only one note is shown, by priority: presale date, unsupported address, expected
                // send date for storageStatus 2, then low stock at 10 or fewer for storageStatus
                // 0. Times are seconds, hence the multiplication by 1000.
                String info = "";
                if (!canSelect) {
                    info = String.format("预计%s可提交发货", sd.format(item.preSaleTime * 1000));
                } else if (item.addressStatus == 1) {
                    info = "该地区不支持发货，请更换地址";
                } else if (item.storageStatus == 2 && item.sendTime > 0) {
                    info = "预计发货时间：" + sd.format(item.sendTime * 1000);
                } else if (item.storageStatus == 0 && item.stock <= 10) {
                    info = "库存紧张，请尽快提交发货";
                }
                helper.setVisible(R.id.af8, !TextUtils.isEmpty(info));
                helper.setText(R.id.af8, info);

                // The selection box is enabled only for dolls that pass all three checks; clicks
                // on disabled dolls are ignored below.
                boolean enable = canSelect && (item.storageStatus != 1) && (item.addressStatus != 1);
                helper.setEnabled(R.id.f1, enable);
                if (item.leftTime > 0) {
                    helper.setText(R.id.afy, FormatUtils.countdownDay(item.leftTime));
                } else {
                    helper.setText(R.id.afy, "即将过期");
                }
                // The divider is hidden on the last child of a headed group and on the last
                // ungrouped row.
                boolean lastInGroup = pair.second == (group.getCount(1) - 1);
                boolean isGroup = group.hasGroupItem() ? true : false;
                boolean lastItem = pair.first == (mData.size() - 1);
                helper.setVisible(R.id.kc, !((isGroup && lastInGroup) || (!isGroup && lastItem)));
                helper.setVisible(R.id.an9, item.isCustomFirst);

                helper.setOnClickListener(R.id.di, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The exchange dialog receives an empty address id when none is set.
                        String addrId = "";
                        if (mAddress != null) {
                            addrId = mAddress.addressId + "";
                        }
                        ChangeDollsNewDialog
                                .newInstance(item.dollId, item.orderId, null, addrId)
                                .showAllowingLoss(getSupportFragmentManager(), null);
                    }
                });

                helper.setOnClickListener(R.id.a8r, v -> {
                    // Taps within 1000 ms are ignored, so one tap sends one request.
                    if (NoFastClickUtils.isFastClickNoDelay(1000)) return;
                    if (item.supportSelect == 1 && item.stock > 0) {
                        showLoadingProgress();
                        getApi().reqChooseDollList(item.dollId).enqueue(new Tcallback<BaseEntity<MixDollDetail.Data>>() {
                            @Override
                            public void onCallback(BaseEntity<MixDollDetail.Data> entity, int code) {
                                dismissLoadingProgress();
                                if (code > 0) {
                                    if (entity.data.list == null
                                            || entity.data.list.isEmpty()) {
                                        ToastUtil.show("该奖品暂不支持选择其他款式~");
                                        return;
                                    }
                                    // A random entry with dollId 0 is placed first, so the
                                    // chooser's preselected index stays 0 when chooseId matches
                                    // nothing.
                                    MixDollDetail.Data.Dolls all = new MixDollDetail.Data.Dolls();
                                    all.icon = item.dollImage;
                                    all.catchId = item.catchId;
                                    all.dollId = 0;
                                    all.stock = item.stock;
                                    all.price = entity.data.price;
                                    all.name = "随机";
                                    entity.data.list.add(0, all);
                                    int id = 0;
                                    for (int i = 0; i < entity.data.list.size(); i++) {
                                        if (TextUtils.equals(item.chooseId, entity.data.list.get(i).dollId + "")) {
                                            id = i;
                                            break;
                                        }
                                    }
                                    Intent intent = new Intent(CommitOrderActivity.this, PreChooseActivity.class);
                                    intent.putExtra("data", entity.data);
                                    intent.putExtra("id", id);
                                    // The result comes back under 1003 and is applied by catch id
                                    // in onActivityResult.
                                    startActivityForResult(intent, 1003);
                                }
                            }
                        });
                    } else {
                        ToastUtil.show("该奖品暂不支持选择其他款式~");
                    }

                });

                // Toggles the doll within its limit: originalType 41 dolls use maxGiveChecks,
                // others use isMaxChecks with the blind-box suit rule. Flags and group membership
                // are set directly instead of through selectDollsGroup, so blind-box counts are
                // recomputed below.
                helper.setOnItemClickListener(view -> {

                    if (item.preSaleTime > 0 && item.canSubmit == 0) {
                        ToastUtil.show("还没到预售时间，不可发货");
                        return;
                    }
                    if (!enable) {
                        return; // 该商品不可参与
                    }
                    boolean isBindBox = isBindBoxGroup(group);
                    if (item.isSelected()) {
                        item.setSelected(false);
                        if (!isDollGroupSelected(group)) {
                            unSelectItem(group);
                        }
                        ivSelectAll.setSelected(false);
                    } else {
                        int selectCount = getSelectGroupCount();
                        int giveCount = getSelectPresentGroupCount();
                        if (item.originalType == 41) {
                            if (giveCount >= maxGiveChecks) {
                                ToastUtil.show(String.format("每笔订单最多选择%d个好友赠送娃娃", maxGiveChecks));
                                return;
                            }
                        } else if (isMaxChecks(group, isBindBox, selectCount)) {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.jb, maxCatchDollNum));
                            return;
                        }
                        if (!isDollGroupSelected(group))
                            setSelectItem(group);
                        item.setSelected(true);
                    }

                    //盲盒需要重设
                    if (isBindBox) {
                        // The kind's count is recomputed from the child flags, and the row
                        // pair.second positions above is refreshed as well.
                        group.getKind().setSelectCount(getSelectedInGroup(group));
                        notifyItemChanged(helper.getLayoutPosition() - pair.second);

                    }
                    if (item.isSelected() && !ivSelectAll.isSelected()) {
                        // With activityDollFree 0 the activity list must also be full before the
                        // select-all icon turns on.
                        if (mExpress.activityDollFree == 0) {
                            if (isActDollSelectAll() && isGivenDollSelectAll() && isCatchDollSelectAll()) {
                                ivSelectAll.setSelected(true);
                            }
                        } else {
                            if (isGivenDollSelectAll() && isCatchDollSelectAll()) {
                                ivSelectAll.setSelected(true);
                            }
                        }
                    }
                    notifyItemChanged(helper.getLayoutPosition());
                    verifyPostage();
                });
            }

            @Override
            protected void onBindGroupViewHolder(BaseViewHolder helper, DollKind item,
                                                 Pair<Integer, Integer> pair) {
                Group<DollKind, UserDollsEntity.Dolls> group = mData.get(pair.first);

                // The label depends on dollType: 2 and the default use the suit size, -1 has a
                // fixed text, and 0 shows mFreeCount.
                String s = mContext.getString(R.string.bb, item.getSuitCount());
                int dollType = item.getDollType();

                if (dollType == 2) {
                    s = mContext.getString(R.string.bd, item.getSuitCount());
                } else if (dollType == -1) {
                    s = mContext.getString(R.string.be);
                } else if (dollType == 0) {
                    s = mContext.getString(R.string.bc, mFreeCount);
                }

                helper.setText(R.id.an9, s);

                //设置数量
                helper.setVisible(R.id.aea, dollType > 0);
                helper.setText(R.id.aea, mContext.getString(R.string.dc, item.getCount(), item.getSelectCount()));
                //设置夹中标签
                helper.setVisible(R.id.akd, dollType == 2);
                float tagTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.po);
                helper.setTextSize(R.id.an9,
                        item.getDollType() == 2 ?
                                mContext.getResources()
                                        .getDimensionPixelSize(R.dimen.qa) : tagTextSize);

                // A collapsed group points its arrow at 90 degrees, an expanded one at 270.
                helper.getView(R.id.pr).setRotation(
                        group.isCollapsed() ? 90 : 270);
                helper.setOnItemClickListener(v -> {
                    toggleGroup(pair);
                    rvDoll.requestLayout();
                });
            }
        }).setMultiChoiceMode(true);
        mDollAdp.setRefresh(true);
        //初始设置折起1个
        mDollAdp.setCollapseCount(1);
        rvDoll.setHasFixedSize(true);
        // Must run while rvDoll still has its default animator, since the zeroing calls
        // getItemAnimator.
        closeDefaultAnimator();
        // The activity header is attached only when activity dolls exist at creation time.
        if (!mActivityDolls.isEmpty()) {
            mDollAdp.setTopView(headerView);
        }

        rvDoll.setLayoutManager(new LinearLayoutManager(this));
        rvDoll.setAdapter(mDollAdp);
        makeDollsData();
    }

    /**
     * Runs the submission checks in order: receiver fields, address and selection, the once-only
     * partial blind-box prompt, then postage. Free or coupon postage goes to confirmation; paid
     * postage asks first, then takes the cash or coin route. showBlindBox true means the user
     * already confirmed in a dialog, so no second confirmation appears.
     */
    private void tryCommitOrder(boolean showBlindBox) {
        // An empty balance counts as 0 coins.
        int totalCoin = TextUtils.isEmpty(App.myAccount.data.amount)
                ? 0 : Integer.parseInt(App.myAccount.data.amount);
        if (TextUtils.isEmpty(newToName) ||
                TextUtils.isEmpty(newPhone) ||
                TextUtils.isEmpty(newAddr)) {
            ToastUtil.showToast(this, getString(R.string.mc));
        } else {
            if (!checkCanSubmitDolls()) {
                return;
            }
            if (!mHasShowBlindBoxTips) {
                List<Group<DollKind, UserDollsEntity.Dolls>> selectItems = mDollAdp.getSelectItems();
                for (Group<DollKind, UserDollsEntity.Dolls> group : selectItems) {
                    // Only dollType-1 blind boxes trigger the prompt. A suit is partial when the
                    // group could fill a suit but fewer than suitCount are selected, or cannot but
                    // not all are selected; for example suit 3, count 5, selected 2 prompts.
                    if (group.hasGroupItem() && group.getKind().getDollType() == 1) {
                        DollKind kind = group.getKind();
                        //只选中了部分
                        if ((kind.getCount() >= kind.getSuitCount()
                                && kind.getSelectCount() < kind.getSuitCount())
                                || (kind.getCount() < kind.getSuitCount()
                                && kind.getSelectCount() < kind.getCount())) {
                            mHasShowBlindBoxTips = true;
                            MessageDialog.newCleanIns()
                                    .setTitle("盲盒商品一起提交，更容易组成一套哦，是否继续选择？")
                                    .setButton("继续选择", "申请发货")
                                    .setOnClickListener(v -> {
                                        tryCommitOrder(true);
                                    })
                                    .showAllowingLoss(getSupportFragmentManager(), null);
                            return;
                        }
                    }

                }
            }


            // Below Coin means Free or UseCoupon: Free commits with the free flag, UseCoupon with
            // the coupon flag.
            if (!isAtLeast(PostageStatus.Coin)) {
                //免邮或使用包邮券
                boolean useCoupon = postageStatus == PostageStatus.Free;
                confirmOrder(useCoupon, !useCoupon, showBlindBox); //对免费直接提交
            } else {
                // The price shows a yuan sign for Rmb status and a coin suffix for Coin status.
                String amount = "" + mExpress.price;
                amount = APPUtils.subZeroAndDot(amount);
                if (postageStatus == PostageStatus.Rmb) {
                    amount = "¥" + amount;
                } else {
                    amount = amount + "金币";
                }
                String title = String.format("您当前未满足包邮条件，是否支付邮费（%s）发货？", amount);
                int finalTotalCoin = totalCoin;
                MessageDialog.newCleanIns()
                        .setTitle(title)
                        .setButton("查看包邮规则", "支付邮费发货")
                        .setOnCancelListener(v -> {
                            // 查看包邮规则
                            RuleDialog.newInstance("包邮规则说明", AppConfig.H5_Postage_Rule)
                                    .showAllowingLoss(getSupportFragmentManager(), null);

                        }).setOnClickListener(v -> {
                            //支付邮费
                            if (postageStatus == PostageStatus.Rmb) {
                                //邮费是现金
                                tryPayByCash();
                            } else {
                                // Coin postage is compared with the balance read when this method
                                // started; too little opens the recharge prompt instead of
                                // committing.
                                if (mExpress.getPrice() > finalTotalCoin) {
                                    onLackofCoin();
                                } else {
                                    confirmOrder(false, false, true);
                                }
                            }
                        }).showAllowingLoss(getSupportFragmentManager(), null);
            }
        }
    }

    /**
     * Asynchronous variant used when the screen closes at once for a notice launch.
     */
    private void updateDataBase(String orderId) {
        ContentValues cv = new ContentValues();
        cv.put("isClick", true);
        LitePal.updateAllAsync(Message.class, cv,
                "orderid = ?", orderId);
    }


    @Override
    protected void initData() {
        // The coupon button stays disabled until updateViewExpressChange enables it for normal
        // express.
        bnCoupon.setEnabled(false);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", FromDolls);
        orderId = intent.getStringExtra("orderId");
        // The activity header has to exist before the doll list arrives, because setupDollList may
        // attach it.
        initFreeDolls();
        showLoadingProgress();
        getApi().reqDefaultAddress().enqueue(new Tcallback<BaseEntity<AddressEntity.DataBean.Address>>() {
            @Override
            public void onCallback(BaseEntity<AddressEntity.DataBean.Address> item, int code) {
                if (code > 0) {
                    updateAddress(item.data);
                } else {
                    hideView(clHasAddress);
                    showView(tvInputReceiveAddr);
                }
                // Postage is requested whether or not a default address came back, so the doll
                // list always loads after the address step.
                reqPostage();
            }
        });
        reqAnnouncement();

        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int measuredHeight = v.getMeasuredHeight();
            // At or past the bottom (content height minus viewport height) the button switches to
            // the scroll-up drawable.
            if (scrollY >= v.getChildAt(0).getMeasuredHeight() - measuredHeight) {
                ivMarkRes = R.drawable.pc;
            } else {
                ivMarkRes = R.drawable.p6;
            }
            ivMark.setImageResource(ivMarkRes);
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled chooser changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                //选择地址
                AddressEntity.DataBean.Address addressBean = (AddressEntity.DataBean.Address) data.getSerializableExtra("addressbean");
                if (addressBean != null) {
                    selectProvince = addressBean.getProvince();
                    selectCity = addressBean.getCity();
                    selectDistrict = addressBean.getArea();
                    selectTown = addressBean.getTown();
                    newToName = addressBean.toName;
                    newPhone = addressBean.phone;
                    newAddr = addressBean.addr;

                    // A new address can change per-doll shipping status, so the doll list is
                    // reloaded.
                    updateAddress(addressBean);
                    refreshDolls();
                }
            } else if (requestCode == 1003) {
                MixDollDetail.Data.Dolls chooseItem = (MixDollDetail.Data.Dolls) data.getSerializableExtra("data");

                for (int groupPos = 0; groupPos < mDollAdp.getData().size(); groupPos++) {
                    Group<DollKind, UserDollsEntity.Dolls> group = mDollAdp.getData().get(groupPos);
                    for (int childPos = 0; childPos < group.getList().size(); childPos++) {
                        UserDollsEntity.Dolls dolls = group.getList().get(childPos);
                        // Dolls are matched by catch id; the break leaves only the inner loop, so
                        // later groups are still scanned.
                        if (TextUtils.equals(chooseItem.catchId, dolls.catchId)) {
                            dolls.chooseId = chooseItem.dollId + "";
                            dolls.chooseName = chooseItem.name;
                            dolls.chooseImage = chooseItem.icon;
                            //通知更新
                            mDollAdp.notifyDataSetChanged();
                            break;
                        }
                    }

                }
            } else if (requestCode == BIND_PHONE_CODE) {
                // After phone binding only postage is rechecked; the user has to tap commit again.
                verifyPostage();
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.a9;
    }

    @Override
    public void hideLoadView() {
        dismissLoadingProgress();
    }

    @Override
    public void handleSetAddress(OrderEntity data) {
        // A null result changes nothing; otherwise the coin balance is updated first so later
        // screens see it.
        if (data == null) {
            return;
        }
        ToastUtil.show("提交成功");
        App.myAccount.data.amount = data.totalLebei;
        // Notice launches return IS_FINISH to the caller and skip the message update, event and
        // follow-up screen.
        if (type == FromNotice) {
            Intent intent = new Intent();
            intent.putExtra(IS_FINISH, true);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        // Message rows are updated off the main thread, using mCheckedDolls as last rebuilt.
        AppExecutors.diskIO().execute(() -> {
            handleSetAddressUpdateMessages();
        });

        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_COMMIt));
        // With a submit id the user is taken to the submitted-order screen; the activity finishes
        // either way.
        if (!TextUtils.isEmpty(data.submitId)) {
            Intent intent = new Intent(this, CheckDollsActivity.class);
            intent.putExtra("submitId", data.submitId);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void showAddrInfo(List<UserDollsEntity.Dolls> dolls) {

    }

    /**
     * 禁止RecyclerView的默认动画
     */
    public void closeDefaultAnimator() {
        // Zero durations plus disabled change animations stop selection redraws from flashing
        // rows.
        rvDoll.getItemAnimator().setAddDuration(0);
        rvDoll.getItemAnimator().setChangeDuration(0);
        rvDoll.getItemAnimator().setMoveDuration(0);
        rvDoll.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) rvDoll.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @OnClick({R.id.g8, R.id.tl, R.id.sj, R.id.a7h, R.id.aj1, R.id.aj2, R.id.dd, R.id.d_})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens address management with enter 3001; the chosen address comes back under
            // REQUEST_CODE.
            case R.id.g8:
                Intent intent = new Intent(this, OrderAddrManagementActivity.class);
                intent.putExtra("enter", 3001);
                startActivityForResult(intent, REQUEST_CODE);
                break;

            case R.id.sj: {
                if (ivMarkRes == R.drawable.p6) {
                    //到最底部
                    scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                } else {
                    //滚到顶部
                    scrollView.fullScroll(NestedScrollView.FOCUS_UP);
                }
                break;
            }

            case R.id.tl:
                selectAllDolls(!ivSelectAll.isSelected());
                break;
            // Buying postage needs the same address and selection checks as committing; the
            // dialog's first action pays with WXPAY.
            case R.id.a7h: {
                //购买邮费
                if (!checkCanSubmitDolls()) {
                    return;
                }
                postageDialog = DialogUtils.showPayPostage(getActivity(),
                        getString(R.string.m3), mExpressInfo.purchaseItems.getRmb(),
                        mExpressInfo.purchaseItems.getDesc(),
                        mExpressInfo.purchaseItems.zfbAward,
                        new DialogUtils.IDialogSelect() {
                            @Override
                            public void onSelected(EasyDialog d, int action) {
                                payType = action == 0 ? WXPAY : ALIPAY;
                                payOrder("4", mExpressInfo.purchaseItems.getProductId());
                            }
                        });
                break;
            }
            case R.id.aj1:
            case R.id.aj2: {
                if (APPUtils.isFastClick()) {
                    return;
                }
                // A missing phone triggers a server check of the binding before committing.
                if (TextUtils.isEmpty(App.myAccount.data.phone)) {
                    showBindPhoneTips();
                } else {
                    orderCommit();
                }
                break;
            }
            case R.id.d_:
                // The row does nothing unless several express options exist.
                if (mOptionalExpressType == ExpressMultiple) {
                    ExpressDialog dialog = ExpressDialog.newInstance(mExpressInfo.expressConfList, mExpressType);
                    dialog.setConfirmListener(d -> {
                        mExpressType = dialog.getExpressType();
                        for (ExpressEntity item : mExpressInfo.expressConfList) {
                            // The first entry whose SF test matches the chosen kind becomes
                            // current, updating its free count and price text.
                            if ("SF".equalsIgnoreCase(item.getPostName()) == (mExpressType == ExpressFast)) {
                                mExpress = item;
                                mFreeCount = item.dollAmount;
                                mExpressPrice = "" + item.price;
                                break;
                            }
                        }
                        updateViewExpressChange();
                        verifyPostage();
                    }).show(getSupportFragmentManager(), null);

                }
                break;
            // With coupons the row toggles the checkbox and rechecks postage; without any it opens
            // the coupon fetch dialog.
            case R.id.dd:
                //优惠券
                if (mExpressInfo.couponCount > 0) {
                    ivCouponCheck.setActivated(!ivCouponCheck.isActivated());
                    verifyPostage();
                } else {
                    FetchCouponDialog.newInstance().show(getSupportFragmentManager(), null);
                }
                break;


        }
    }


    private void tryPayByCash() {

        // Pays the current express entry's price as cash postage with gear type "2" and the
        // express id as product id.
        postFreeDialog = DialogUtils.showPayPostage(getActivity(),
                getString(R.string.m4),
                mExpress.getPrice(),
                getString(R.string.lq, APPUtils.subZeroAndDot("" + mExpress.getPrice())), mExpress.zfbAward,

                new DialogUtils.IDialogSelect() {
                    @Override
                    public void onSelected(EasyDialog easyDialog, int position) {
                        payType = position == 0 ? WXPAY : ALIPAY;
                        payOrder("2", "" + mExpress.getId());
                    }
                });
    }


    /**
     * Applies an address to the receiver fields and views and starts the validity check.
     */
    private void updateAddress(AddressEntity.DataBean.Address item) {
        mAddress = item;
        newToName = item.getToname();
        newAddr = item.getAddr();
        newPhone = item.getPhone();
        selectProvince = item.getProvince();
        selectCity = item.getCity();
        selectDistrict = item.getArea();
        selectTown = item.getTown();
        mAddress = item;
        tvReceiveAddr.setText(APPUtils.getAddress(item));
        tvRealName.setText(newToName);
        tvPhoneNumber.setText(newPhone);
        clHasAddress.setVisibility(View.VISIBLE);
        tvInputReceiveAddr.setVisibility(View.GONE);

        // A controlled note is shown under the address and moves the arrow up to bias 0.3; without
        // one the arrow is centred at 0.5.
        boolean controlled = !TextUtils.isEmpty(item.controlled);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivJainTou.getLayoutParams();
        if (controlled) {
            showView(stLogistics);
            stLogistics.setText(item.controlled);
            lp.verticalBias = 0.3f;
        } else {
            lp.verticalBias = 0.5f;
            hideView(stLogistics);
        }

        checkAddress(item);
    }

    private void checkAddress(AddressEntity.DataBean.Address item) {
        // An address without a town is checked on the disk executor, with the answer arriving
        // through onEventMainThread(AddressValidate); an address with a town counts as valid right
        // away.
        if (TextUtils.isEmpty(item.getTown())) {
            AppExecutors.diskIO().execute(new AddressChecker(this, item));
        } else {
            mAddrValidate = true;
        }
    }

    private boolean checkCanSubmitDolls() {
        // Checks run in order: address present, address not known to be invalid, and at least one
        // caught group or activity doll selected.
        if (mAddress == null) {
            ToastUtil.show("请填写收货地址！");
            return false;
        }
        if (mAddrValidate != null && !mAddrValidate) {
            ToastUtil.show("地址错误，请选择正确的省市区镇四级地址");
            return false;
        }
        List<Group<DollKind, UserDollsEntity.Dolls>> selectItems = mDollAdp.getSelectItems();
        List<UserDollsEntity.Dolls> freeItems = mFreeAdp.getSelectItems();
        if (selectItems.isEmpty() && freeItems.isEmpty()) {
            ToastUtil.show("请先选择一个娃娃");
            return false;
        }

        return true;
    }

    private void confirmOrder(boolean useFree, boolean useCoupon, boolean showTips) {
        // showTips true means an earlier dialog already confirmed, so the order is sent without
        // asking again.
        if (showTips) {
            commitOrder(useFree, useCoupon);
            return;
        }
        MessageDialog.newCleanIns()
                .setTitle("是否确认提交发货申请？")
                .setButton("取消", "确定")
                .setOnClickListener(v -> commitOrder(useFree, useCoupon)).showAllowingLoss(getSupportFragmentManager(), null);

    }

    /**
     * Creates the shipping order through payV2 with gear type "2" and the current express id.
     * couponRecordId is "0" unless the coupon path applies without the free path, in which case
     * the first coupon is used; the adult-check skip flag is set when free or when that id parses
     * above 0.
     */
    private void commitOrder(boolean useFree, boolean useCoupon) {
        showLoadingProgress();
        mUseCoupon = useCoupon;
        mFreeOrder = useFree | useCoupon;
        String cacheChecked = getCommitCatchId();
        String couponRecordId = "0";
        if (!useFree && useCoupon) {
            couponRecordId = mExpressInfo.couponList.get(0).couponRecordId;
        }
        PayReqV2 payReq = new PayReqV2(getExpressId() + "", "2", 0);
        payReq.couponRecordId = couponRecordId;
        payReq.isJumpAdultCheck = useFree || (Integer.parseInt(couponRecordId) > 0);
        payReq.orderIdList = cacheChecked;
        payReq.activityOrderIdList = getCommitActivityCatchId();
        if (mAddress != null) {
            payReq.addressId = mAddress.addressId + "";
        }

        ComposeManager.payV2(this, payReq, new PayAdapter() {

            @Override
            public void onCreateOrder(@NonNull PayReq payReq, @Nullable String errorMsg, boolean isSuc) {
                super.onCreateOrder(payReq, errorMsg, isSuc);
                // Only a failed order creation hides the progress here; success waits for
                // onPayDone.
                if (!isSuc) {
                    dismissLoadingProgress();
                }
            }

            @Override
            public void onPayDone(boolean isPaySuc, @Nullable String errMsg, @Nullable QueryOrderResp detailBean) {
                super.onPayDone(isPaySuc, errMsg, detailBean);
                dismissLoadingProgress();
                if (isPaySuc) {
                    OrderEntity entity = new OrderEntity();
                    // Nothing is paid on this path, so the current balance is passed on unchanged.
                    entity.totalLebei = App.myAccount.data.amount;
                    handleSetAddress(entity);
                }
            }
        });
    }

    /**
     * Returns the id of the first entry matching the chosen kind by its SF test, or 0 when none
     * matches.
     */
    private int getExpressId() {
        for (ExpressEntity expressConf : mExpressInfo.expressConfList) {
            if (mExpressType == ExpressNormal && !"SF".equalsIgnoreCase(expressConf.getPostName())) {
                return expressConf.getId();
            }
            if (mExpressType == ExpressFast && "SF".equalsIgnoreCase(expressConf.getPostName())) {
                return expressConf.getId();
            }
        }
        return 0;
    }


    private boolean isFreeExpress() {
        // With no caught group selected the answer falls to the per-doll free-shipping check.
        if (mDollAdp == null || mDollAdp.getSelectItems().isEmpty()) {
            return isFreeVirtualExpress();
        }
        List<Group<DollKind, UserDollsEntity.Dolls>> selectItems = mDollAdp.getSelectItems();
        if (selectItems.isEmpty()) {
            return false;
        }
        // For normal express, free applies when caught dolls reach mFreeCount, or when only given
        // dolls are selected and they reach it; with mFreeCount 2, one caught doll plus three
        // given ones does not count.
        if (mExpressType == ExpressNormal) {
            int[] nums = getTotalSelectedCount(selectItems);
            if (nums[0] >= mFreeCount
                    || (nums[0] == 0 && nums[1] >= mFreeCount)
            ) {
                return true;
            }
        }
        return isFreeVirtualExpress();
    }

    /**
     * 是否是免费的虚拟快递
     */
    private boolean isFreeVirtualExpress() {
        // True only when every selected doll in the selected caught groups is individually
        // free-shipping; an empty selection is false.
        List<Group<DollKind, UserDollsEntity.Dolls>> list = mDollAdp.getSelectItems();
        if (list.isEmpty()) {
            return false;
        }
        boolean flag = true;
        for (Group<DollKind, UserDollsEntity.Dolls> item : list) {
            List<UserDollsEntity.Dolls> childrens = item.getList();
            for (int i = 0; i < childrens.size(); i++) {
                if (childrens.get(i).isSelected() && !childrens.get(i).freeExpress()) {
                    flag = false;
                    break;
                }
            }
        }
        return flag;

    }

    /**
     * Returns {caught, given} counts of selected dolls, counting blind-box dolls one by one rather
     * than per suit.
     */
    private int[] getTotalSelectedCount(List<Group<DollKind, UserDollsEntity.Dolls>> selectItems) {
        int actualDollCount = 0, presentDollCount = 0;
        for (Group<DollKind, UserDollsEntity.Dolls> it : selectItems) {
            if (it.getKind() != null && it.getKind().getDollType() == 0) {//好友赠送
                presentDollCount += getSelectedInGroup(it);
            } else {
                actualDollCount += getSelectedInGroup(it);
            }
        }
        int[] nums = new int[2];
        nums[0] = actualDollCount;
        nums[1] = presentDollCount;
        return nums;
    }

    /**
     * The coupon is used only when one exists and the checkbox is active.
     */
    private boolean isCouponAvailable() {
        List<CouponInfoV2> couponList = mExpressInfo.couponList;
        return couponList != null
                && couponList.size() > 0
                && ivCouponCheck.isActivated();
    }

    /**
     * Groups dolls by taking the first remaining doll as a seed and scanning the rest. All
     * originalType 41 dolls form one group, all expired dolls form another, blind-box dolls merge
     * by dollId and category, and each ordinary doll stands alone. Header groups go to the front
     * before sorting.
     */
    private List<Group<DollKind, UserDollsEntity.Dolls>> groupDoll(List<UserDollsEntity.Dolls> dollList) {
        List<UserDollsEntity.Dolls> array = new ArrayList<>();
        array.addAll(dollList);
        List<Group<DollKind, UserDollsEntity.Dolls>> groupedList = new ArrayList<>();

        int customFirstCount = 0;

        while (!array.isEmpty()) {
            Group<DollKind, UserDollsEntity.Dolls> group = new Group<>();
            UserDollsEntity.Dolls first = array.get(0);
            for (ListIterator<UserDollsEntity.Dolls> iterator = array.listIterator(); iterator.hasNext(); ) {
                UserDollsEntity.Dolls doll = iterator.next();
                // Seeds and candidates with and without originalType 41 never mix, so given dolls
                // stay in their own group.
                if (first.originalType == 41 && doll.originalType != 41) {
                    //不是好友赠送娃娃
                    continue;
                }
                if (first.originalType != 41 && doll.originalType == 41) {
                    //不是好友赠送娃娃
                    continue;
                }
                if (first.originalType == 41 && doll.originalType == 41) {
                    //同类好友赠送娃娃归为一组
                    group.addItem(doll);
                    iterator.remove();
                    continue;
                }

                //同为过期娃娃
                if (first.status == -1 && first.status == doll.status) {
                    group.addItem(doll);
                    iterator.remove();
                    continue;
                }

                //同一个特殊娃娃可合并为一个盲盒
                if (first.dollId.equals(doll.dollId) && first.specialCategory == doll.specialCategory) {
                    group.addItem(doll);
                    iterator.remove();
                    if (first.specialCategory != 0) {
                        continue;
                    }
                    // Only the first ordinary doll of the whole list gets the custom-first mark
                    // shown on its row.
                    if (customFirstCount == 0) {
                        first.isCustomFirst = true;
                    }
                    customFirstCount++;
                    break;
                }
            }
            // Headers are built for blind boxes, expired dolls and given dolls: given groups get
            // dollType 0, expired -1, blind boxes their category, and the suit size comes from the
            // seed's groupCount.
            if (first.specialCategory > 0 || first.status == -1
                    || first.originalType == 41) {
                //组件数据
                DollKind kind = new DollKind();
                kind.setCount(group.getList().size());
                int dollType = 0;
                if (first.originalType != 41) {
                    dollType = first.status != -1 ? (first.specialCategory > 0 ? first.specialCategory : 0) : -1;
                }
                kind.setDollType(dollType);
                kind.setSuitCount(first.groupCount);
                group.setKind(kind);
            }

            if (group.getKind() != null) {
                groupedList.add(0, group);
            } else {
                groupedList.add(group);
            }
        }

        // The sort gives expired kinds (-1) first, then blind boxes by ascending dollType, then
        // plain groups in their original order, then the given group last; for example -1, 1, 2,
        // plain, 0.
        Collections.sort(groupedList, new Comparator<Group<DollKind, UserDollsEntity.Dolls>>() {
            @Override
            public int compare(Group<DollKind, UserDollsEntity.Dolls> g1, Group<DollKind, UserDollsEntity.Dolls> g2) {
                boolean first = g1.getKind() == null;
                boolean second = g2.getKind() == null;
                if (first && second) {
                    return 0;
                } else if (first) {
                    return g2.getKind() != null && g2.getKind().getDollType() == 0 ? -1 : 1;
                } else if (second) {
                    return g1.getKind() == null || g1.getKind().getDollType() != 0 ? -1 : 1;
                } else {
                    int r = g1.getKind().getDollType() - g2.getKind().getDollType();
                    if (g1.getKind().getDollType() == 0) {
                        r = 1;
                    } else if (g2.getKind().getDollType() == 0) {
                        r = -1;
                    }
                    return r;
                }
            }
        });
        return groupedList;
    }


    /**
     * Express settings are stored and applied before the doll list is requested, because the doll
     * callbacks read mExpress; on failure only the progress is hidden.
     */
    private void reqPostage() {
        getApi().reqExpress().enqueue(new Tcallback<BaseEntity<Express>>() {
            @Override
            public void onCallback(BaseEntity<Express> item, int code) {
                if (code > 0) {
                    mExpressInfo = item.data;
                    updateView();
                    reqCommitDoll();
                } else {
                    dismissLoadingProgress();
                }
            }
        });

    }

    private void updateView() {
        if (mExpressInfo == null) {
            return;
        }
        // couponCount is derived from the coupon list on each load and drives the coupon row and
        // default.
        mExpressInfo.couponCount = mExpressInfo.couponList.size();

        // Without server options a single normal entry is synthesized from mExpressPrice with doll
        // amount 2, so mExpress is never left null.
        if (APPUtils.isListEmpty(mExpressInfo.expressConfList)) {
            List<ExpressEntity> list = new ArrayList<>();
            ExpressEntity item = new ExpressEntity();
            item.setPrice(Integer.parseInt(mExpressPrice));
            item.setPayType(1);
            item.setDollAmount(2); //2件
            item.setPostName("YTO"); //圆通
            list.add(item);
            mExpressInfo.expressConfList = list;
        }
        mOptionalExpressType = ExpressNormal;
        mExpress = mExpressInfo.expressConfList.get(0);
        mFreeCount = mExpress.dollAmount;
        mExpressPrice = "" + mExpress.price;
        // One option fixes the kind by its SF test; several options pick the first entry marked
        // default, else keep the first, and enable the chooser.
        if (mExpressInfo.expressConfList.size() == 1) {
            mOptionalExpressType = "SF".equalsIgnoreCase(mExpress.getPostName()) ?
                    ExpressFast : ExpressNormal;
        } else {
            for (ExpressEntity item : mExpressInfo.expressConfList) {
                if (item.getIsDefault() > 0) {
                    mExpress = item;
                    mFreeCount = item.dollAmount;
                    mExpressPrice = "" + mExpress.price;
                    break;
                }
            }
            mOptionalExpressType = ExpressMultiple;
        }
        mExpressType = "SF".equalsIgnoreCase(mExpress.getPostName()) ?
                ExpressFast : ExpressNormal;
        vExpressIndy.setVisibility(mOptionalExpressType
                == ExpressMultiple ? View.VISIBLE : View.GONE);

        updateViewExpressChange();
        checkCouponDefault();
        // A purchase item swaps the plain commit bar for the postage-purchase bar and shows its
        // description when present.
        if (hasPostagePurchaseItem()) {
            showView(tvOrderCommitPostage, spBuyPostage);
            hideView(svTotal, tvOrderCommit, tokenTotal);
            String desc = mExpressInfo.purchaseItems.getDesc();
            if (!TextUtils.isEmpty(desc)) {
                showView(tvCharge);

                tvCharge.setText(desc);
            } else {
                hideView(tvCharge);
            }

        } else {
            hideView(tvOrderCommitPostage, spBuyPostage);
            showView(svTotal, tvOrderCommit, tokenTotal);
        }
    }

    /**
     * Preselects the coupon only for a single caught doll without free shipping under normal
     * express with coupons available, and marks status 2 locally before the server answers.
     */
    private void checkCouponDefault() {
        //只有一只抓到的娃娃时默认勾选包邮券
        if (mCatchDolls.size() == 1
                && !mCatchDolls.get(0).freeExpress()
                && mExpressType != ExpressFast
                && mExpressInfo.couponCount > 0) {
            ivCouponCheck.setActivated(true);
            updateDollStatus(2);
        }
    }

    private void updateViewExpressChange() {
        // Fast express disables the coupon row and hides the remaining-coupon count.
        if (mExpressType == ExpressNormal) {
            tvFreeCount.setText(String.format("（%d件及以上包邮,普通快递）", mFreeCount));
        } else if (mExpressType == ExpressFast) {
            tvFreeCount.setText("（特快快递）");
        }

        if (mExpressType == ExpressNormal) {
            if (mExpressInfo.couponCount > 0) {
                tvLeftCoupon.setText(String.format("（有%d张可用）", mExpressInfo.couponCount));
                showView(tvLeftCoupon, ivCouponCheck);
            } else {
                //无券可用
                hideView(tvLeftCoupon, ivCouponCheck);
            }
            tvUseCoupon.setText("使用包邮券");
            bnCoupon.setEnabled(true);
        } else {
            hideView(tvLeftCoupon, ivCouponCheck);
            tvUseCoupon.setText("包邮券不可用");
            bnCoupon.setEnabled(false);
        }


    }

    /**
     * 选中的娃娃个数(盲盒一套算1个)
     */
    private int getSelectGroupCount() {
        int selectCount = 0;
        for (Group<DollKind, UserDollsEntity.Dolls> group : mDollAdp.getSelectItems()) {
            if (group.getKind() != null) {
                if (group.getKind().getDollType() == 0) {
                    //好友赠送
                    continue;
                }
            }
            if (group.getKind() != null && group.getKind().getDollType() < 0 || group.getKind() == null) {
                //非盲盒
                selectCount += getSelectedInGroup(group);
            } else {
                //盲盒
                int selectCount2 = group.getKind().getSelectCount();
                int suitCount = group.getKind().getSuitCount();
                int result = selectCount2 / suitCount;
                int rest = selectCount2 % suitCount;
                if (rest > 0) {
                    result += 1;
                }
                selectCount += result;
            }
        }
        return selectCount;
    }

    //选中的赠送娃娃
    private int getSelectPresentGroupCount() {
        // Counts selected dolls in dollType-0 groups, one by one, for comparison with
        // maxGiveChecks.
        int count = 0;
        for (Group<DollKind, UserDollsEntity.Dolls> group : mDollAdp.getSelectItems()) {
            if (group.getKind() != null) {
                if (group.getKind().getDollType() == 0) {
                    //好友赠送
                    count += getSelectedInGroup(group);
                }
            }
        }
        return count;
    }

    //可选择的娃娃总数
    private int getTotalCanSelectCount() {
        // Blind boxes count suits rounding up (count 7, suit 3 gives 3), other groups count
        // eligible dolls, and the total is capped at maxCatchDollNum plus maxGiveChecks.
        if (mDollAdp.getDataSize() == 0) {
            return 0;
        }
        int totalCount = 0;
        for (Group<DollKind, UserDollsEntity.Dolls> group : mDollAdp.getData()) {
            if (isBindBoxGroup(group)) {
                int count = group.getKind().getCount();
                int suitCount = group.getKind().getSuitCount();
                int result = count % suitCount == 0 ? count / suitCount : count / suitCount + 1;
                totalCount += result;
            } else {
                for (UserDollsEntity.Dolls dolls : group.getList()) {
                    if (dolls.preSaleTime > 0 && dolls.canSubmit == 0) {
                        //预售状态
                        continue;
                    }
                    if (dolls.storageStatus == 1) {
                        continue;
                    }
                    if (dolls.addressStatus == 1) {
                        //该地区不支持发货
                        continue;
                    }
                    totalCount += 1;
                }
            }
        }
        int maxTotal = maxCatchDollNum + maxGiveChecks;
        if (totalCount > maxTotal) {
            totalCount = maxTotal;
        }
        return totalCount;
    }


    /**
     * Counts selected children by flag, independent of the kind's stored select count.
     */
    private int getSelectedInGroup(Group<DollKind, UserDollsEntity.Dolls> group) {
        int sum = 0;
        for (UserDollsEntity.Dolls item : group.getList()) {
            if (item.isSelected()) {
                ++sum;
            }
        }
        return sum;
    }

    /**
     * A purchase item needs loaded express settings with a non-null purchase entry.
     */
    private boolean hasPostagePurchaseItem() {
        return mExpressInfo != null && mExpressInfo.purchaseItems != null;
    }

    /**
     * 校验邮费
     */
    private void verifyPostage() {
        // Sends the current selection to the server to get the postage type. Both id lists keep
        // trailing commas here, and mCheckedDolls gathers caught and activity dolls. Nothing is
        // sent when nothing is selected, so postageStatus then keeps its last value.
        StringBuilder idList = new StringBuilder();
        mCheckedDolls.clear();
        for (UserDollsEntity.Dolls sel : mCatchDolls) {
            if (sel.isSelected()) {
                mCheckedDolls.add(sel);
                idList.append(sel.catchId);
                idList.append(",");
            }
        }
        StringBuilder activeIdList = new StringBuilder();
        for (UserDollsEntity.Dolls sel : mFreeAdp.getSelectItems()) {
            mCheckedDolls.add(sel);
            activeIdList.append(sel.catchId);
            activeIdList.append(",");
        }
        String addrId = mAddress != null ? String.valueOf(mAddress.addressId) : "";
        if (!TextUtils.isEmpty(idList.toString()) || !TextUtils.isEmpty(activeIdList.toString())) {
            // An empty coupon id is sent unless the coupon checkbox is active and coupons exist.
            String couponReocrdId = isCouponAvailable() ? mExpressInfo.couponList.get(0).couponRecordId : "";
            PayReqV2 payReq = new PayReqV2(getExpressId() + "", "2", 0);
            payReq.couponRecordId = couponReocrdId;
            payReq.addressId = addrId;
            payReq.activityOrderIdList = activeIdList.toString();
            payReq.orderIdList = idList.toString();
            HashMap map = LUtils.toMap(payReq);
            // Each request gets a time-based id with two random characters plus version, download
            // source, app name and session.
            map.put("requestId", System.currentTimeMillis() + "_" + APPUtils.getRandomCharAndNumr(2));
            map.put("version", App.curVersion);
            map.put("downFrom", App.downLoadUrl);
            map.put("appname", getString(R.string.l2));
            map.put("sessionId", App.myAccount.data.sessionId);
            getApi().verifyPostage(map).enqueue(new Tcallback<BaseEntity<PayPostageTypeEntity>>() {
                @Override
                public void onCallback(BaseEntity<PayPostageTypeEntity> item, int code) {
                    if (code > 0) {
                        int payPostageType = item.data.getPayPostageType();
                        updateDollStatus(payPostageType);
                    }
                }
            }.showToast(false));

        } else {
            LogUtil.dx("未选择娃娃，不请求计算");
        }
    }

    /**
     * Maps the server's postage type to postageStatus: 0 Free, 2 UseCoupon, 3 Rmb, any other value
     * Coin. Type 1 shows the price as whole coins, other paid types as cash text.
     */
    private void updateDollStatus(int payPostageType) {
        boolean free = payPostageType == 0 || payPostageType == 2;

        if (payPostageType == 0) {
            postageStatus = PostageStatus.Free;
        } else if (payPostageType == 2) {
            postageStatus = PostageStatus.UseCoupon;
        } else if (payPostageType == 3) {
            postageStatus = PostageStatus.Rmb;
        } else {
            postageStatus = PostageStatus.Coin;
        }

        if (free) {
            tvCount.setText("免运费");
            tvOrderCommitPostage.setText("免邮直接发货");

        } else {
            tvCount.setText(String.format("%s", payPostageType == 1 ? (((int) mExpress.getPrice()) + "金币")
                    : ("￥" + APPUtils.subZeroAndDot(mExpress.getPrice() + ""))));
            tvOrderCommitPostage.setText(String.format("付邮费%s", payPostageType == 1 ? (((int) mExpress.getPrice()) + "金币")
                    : (APPUtils.subZeroAndDot(mExpress.getPrice() + "") + "元")));
        }
        // The fee row copies the summary text so both always show the same amount.
        tvExpressFee.setText(tvCount.getText().toString());
        handleFreePostagePurchase(free);
    }


    /**
     * Receives the background address check; greenrobot EventBus calls onEventMainThread methods
     * on the main thread.
     */
    public void onEventMainThread(AddressChecker.AddressValidate validate) {
        mAddrValidate = validate.isValidate();
    }

    @Override
    public void onEventMainThread(MsgEvent event) {
        // A cleared address matters only when it is the current one; the address is dropped and
        // dolls are reloaded without an address id.
        if (event.what == MyConstants.EVENT_ADDR_CLEARD) {
            Integer addrId = (Integer) event.obj;
            if (mAddress != null && mAddress.getAddressId() == addrId) {
                tvInputReceiveAddr.setVisibility(View.VISIBLE);
                clHasAddress.setVisibility(View.GONE);
                newAddr = "";
                mAddress = null;
                refreshDolls();
            }
        } else if (event.what == MyConstants.EVENT_CHANGE_GOODS_FINISH) {
            refreshDolls();
        }
    }

    /**
     * Relies on enum order, so at least Coin means postage must be paid in coins or cash.
     */
    public boolean isAtLeast(@NonNull PostageStatus status) {
        return postageStatus.compareTo(status) >= 0;
    }


    /**
     * Declaration order goes from free to most costly and is what isAtLeast compares; reordering
     * changes commit routing.
     */
    private enum PostageStatus {
        Free, UseCoupon, Coin, Rmb;
    }

    /**
     * Request code for phone binding; also passed as the address screen's enter value.
     */
    private static final int BIND_PHONE_CODE = 3001;

    /**
     * Asks the server whether the phone is bound: if bound, commit proceeds without the daily pop
     * announcement; if not, a binding prompt opens, and a failed request does nothing.
     */
    private void showBindPhoneTips() {
        getApi().reqBindAward().enqueue(new Tcallback<BaseEntity<PhoneBind>>() {
            @Override
            public void onCallback(BaseEntity<PhoneBind> item, int code) {
                if (code > 0) {
                    if (item.data.bind) {
                        tryCommitOrder(false);
                    } else {
                        MessageDialog.newCleanIns()
                                .setTitle("绑定手机号")
                                .setMsg("根据国家快递管制要求，账户需绑定手机号后才可申请发货")
                                .setButton("暂不绑定", "去绑定")
                                .setOnClickListener(v -> {
                                    //去绑定手机号
                                    startActivityForResult(new Intent(CommitOrderActivity.this,
                                            PhoneLoginActivity.class)
                                            .putExtra("orderBind", true), BIND_PHONE_CODE);
                                }).showAllowingLoss(getSupportFragmentManager(), null);

                    }
                }
            }
        });
    }

    /**
     * Replaces the activity adapter's data with the given list.
     */
    private void updatePresentDoll(List<UserDollsEntity.Dolls> mActivityDolls) {
        mFreeAdp.setNewData(mActivityDolls);
    }

    @Override
    protected void onDestroy() {
        // Closes the cash payment dialog so it does not outlive the activity.
        if (postFreeDialog != null) postFreeDialog.dismissDialog();
        super.onDestroy();
    }
}
