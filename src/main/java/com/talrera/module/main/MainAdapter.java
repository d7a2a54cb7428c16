/*
 * Binds home-screen rows of MainDolls into RecyclerView cells, and the constructor registers a
 * layout for each of four item types. convert dispatches on getItemType: type 0 fills a prize
 * card, type 3 fills a conversion block of one, three, four or five tappable images over a
 * background, and every other type fills a live-stream card. Tapping a conversion image or its
 * background sends an event-track call with an id and then opens a link through APPUtils.jumpUrl.
 * Cells are recycled, so the bind methods reset the visibility of conditional views before
 * deciding what to show.
 */
package com.talrera.module.main;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrorel.agentclient.R;
import com.talrera.bean.main.MainDolls;
import com.talrera.bean.other.ConversionInLayoutVos;
import com.talrera.module.app.App;
import com.talrera.util.APPUtils;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends BaseMultiItemQuickAdapter<MainDolls, BaseViewHolder> {

    public final static int ITEM_TYPE_CONVERSION = 3;//转化独立加一个类型

    /**
     * Types 1 and 2 share layout gr, and both reach convertLiveItem through the default branch of
     * convert.
     */
    public MainAdapter(@Nullable List<MainDolls> data) {
        super(data);
        addItemType(0, R.layout.gt);
        addItemType(1, R.layout.gr);
        addItemType(2, R.layout.gr);
        addItemType(ITEM_TYPE_CONVERSION, R.layout.gq);//转化支持
    }

    /**
     * Records the tap under event kind 1 with the inner entry's id, then navigates to that entry's
     * own link.
     */
    private void onConversionInClick(ConversionInLayoutVos vos, View v) {
        APPUtils.eventTrack(1, vos.getId());
        APPUtils.jumpUrl(mContext, vos.getLink());
    }
    /**
     * The background uses the block-level conversionInfo id and URL, not those of any inner entry.
     */
    private void onConversionBgClick(MainDolls item, View v) {
        APPUtils.eventTrack(1, item.conversionInfo.getId());
        APPUtils.jumpUrl(mContext, item.conversionInfo.getUrl());
    }

    /**
     * Pairs views and entries by index, so vs must hold at least iVs.size() entries; entries
     * beyond the visible slots are ignored. With an empty iVs the loop body never runs and vs is
     * never dereferenced, so a null list passes through.
     */
    private void bindConversionImages(List<ImageView> iVs, List<ConversionInLayoutVos> vs){
        for (int i = 0; i< iVs.size(); i++){
            ConversionInLayoutVos vos = vs.get(i);
            ImageUtil.loadInto(mContext, vos.getImage(), iVs.get(i));
            // Each lambda captures its own vos, and setOnClickListener replaces the listener a
            // recycled cell had before rather than adding another.
            iVs.get(i).setOnClickListener((view -> this.onConversionInClick(vos, view)));
        }
    }

    private void convertConversionItem(BaseViewHolder helper, MainDolls item) {
        ImageView iv_bg = helper.getView(R.id.pz);
        // The background is shown up front; the final else hides it again when the entry count has
        // no matching container.
        helper.setGone(R.id.pz, true);
        ImageUtil.loadInto(mContext, item.conversionInfo.getBgImage() , iv_bg);//转化布局背景
        iv_bg.setOnClickListener(v -> MainAdapter.this.onConversionBgClick(item, v));

        //层层套娃的容器，默认全部隐藏
        helper.setGone(R.id.p2, false);
        helper.setGone(R.id.ia, false);
        helper.setGone(R.id.ib, false);
        helper.setGone(R.id.ic, false);

        List<ImageView> iVs = new ArrayList<>();
        // A null entry list counts as zero entries.
        int size = item.conversionInfo.getConversionInLayoutVos()!= null ? item.conversionInfo.getConversionInLayoutVos().size():0;

        //根据size不同，显示不同的容器，并持有容器内的图片资源
        if(size == 1){
            helper.setGone(R.id.p2, true);
            iVs.add(helper.getView(R.id.p2));
        }else if (size == 3) {
            helper.setGone(R.id.ia, true);
            iVs.add(helper.getView(R.id.p4));
            iVs.add(helper.getView(R.id.p5));
            iVs.add(helper.getView(R.id.p6));
        } else if (size == 4) {
            helper.setGone(R.id.ib, true);
            iVs.add(helper.getView(R.id.p7));
            iVs.add(helper.getView(R.id.p8));
            iVs.add(helper.getView(R.id.p9));
            iVs.add(helper.getView(R.id.p_));
        } else if(size >= 5){
            helper.setGone(R.id.ic, true);
            iVs.add(helper.getView(R.id.pa));
            iVs.add(helper.getView(R.id.pb));
            iVs.add(helper.getView(R.id.pc));
            iVs.add(helper.getView(R.id.pd));
            iVs.add(helper.getView(R.id.pe));
        }else{
            helper.setGone(R.id.pz, false);
        }
        this.bindConversionImages(iVs, item.conversionInfo.getConversionInLayoutVos());
    }

    private void convertDollItem(BaseViewHolder helper, MainDolls item) {
        helper.setText(R.id.ai2, mContext.getString(R.string.so, item.getAmount()));

        // tradingNum drives both visibility and text: the alias template's {x} is replaced with
        // the count, so tradingNum 12 turns "{x}" into "12". The text is still set while the view
        // is gone.
        helper.setGone(R.id.ad6, item.tradingNum > 0);
        helper.setText(R.id.ad6, App.myAccount.data.switchData.clawGrabAlias.replace("{x}", item.tradingNum+""));

        // The badge and its text show only when the total trading value is positive and
        // guaranteedDisplayPosition contains the character 1 anywhere, so "12" or "21" also match.
        helper.setGone(R.id.aq1, item.getTotal_trading_value() > 0 && item.guaranteedDisplayPosition.contains("1"));
        helper.setGone(R.id.afs, item.getTotal_trading_value() > 0 && item.guaranteedDisplayPosition.contains("1"));
        helper.setText(R.id.afs, App.myAccount.data.switchData.guaranteedWinAlias.replace("{x}", item.getTotal_trading_value()+""));

        if(!TextUtils.isEmpty(item.playTitle)){//活动文案
            helper.setGone(R.id.a9b,true);
            helper.setText(R.id.a9b, item.playTitle);
        }else {
            helper.setGone(R.id.a9b,false);
        }

        ImageUtil.loadGifInto(mContext, item.getIcon(), helper.getView(R.id.r_));//公仔图像

        if (!TextUtils.isEmpty(item.getMarketingIcon())) {//促销标签
            helper.setGone(R.id.sk, true);
            ImageUtil.loadGifInto(mContext, item.getMarketingIcon(), helper.getView(R.id.sk));
        } else {
            helper.setGone(R.id.sk, false);
        }

        bindFreeBadgeAndName(helper, item.getIsFree(), item.getDollName());//免费标签与名称

        TextView tv = helper.getView(R.id.ajr);//价格
        // The price view is activated exactly when an original price above zero exists, which lets
        // the layout style that case differently.
        helper.getView(R.id.ajr).setActivated(item.getOriginal_price() > 0);
        APPUtils.setCoinSize(tv, item.getPrice());

        TextView tvOri = helper.getView(R.id.aj7);//原价
        // INVISIBLE rather than GONE keeps the original-price slot's space, so the row does not
        // shift. setFlags replaces all paint flags with just anti-aliasing and strike-through.
        tvOri.setVisibility(item.getOriginal_price() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (item.getOriginal_price() > 0) {
            tvOri.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
            tvOri.setText(item.getOriginal_price() + "币");
        }

        TextView tvScore = helper.getView(R.id.akw);//价值积分
        // The score uses GONE, so an item without a score frees that space.
        if (item.getGoods_score() > 0) {
            tvScore.setVisibility(View.VISIBLE);
            tvScore.setText(mContext.getString(R.string.fk, String.valueOf(item.getGoods_score())));
        } else {
            tvScore.setVisibility(View.GONE);
        }

        // preSaleTime is compared with the current epoch in seconds, so it must be stored in
        // seconds; 0 or any past time hides the label, though its text is still formatted on every
        // bind.
        helper.setGone(R.id.a15, item.preSaleTime > System.currentTimeMillis() / 1000);//预售时间
        helper.setText(R.id.a15, mContext.getString(R.string.mg, TransitionTime.formartPreSaleTime(item.preSaleTime, false)));


        // Catch types 6 and 8 show stock as in-stock over total (inStock 3, totalStock 10 gives
        // 3/10), 7 shows the user's fragments over the required count, 9, 99 and 11 show only an
        // icon with empty text, and any other type hides container hi.
        int catchType = item.catchType;
        boolean visible = true;
        String text = "";
        int imgRes = 0;
        switch (catchType) {
            case 6:
                text = String.format("奖品数量：%d/%d", item.inStock, item.totalStock);
                imgRes = R.drawable.m0;
                break;
            case 8:
                text = String.format("奖品数量：%d/%d", item.inStock, item.totalStock);
                imgRes = R.drawable.lz;
                break;
            case 7:  /// 碎片
                text = String.format("碎片数量：%d/%d", item.userFragmentNum, item.fragmentNum);
                imgRes = R.drawable.m4;
                break;
            case 9:
                imgRes = R.drawable.ly;
                break;
            case 99:
                imgRes = R.drawable.m3;
                break;
            case 11:
                imgRes = R.drawable.m2;
                break;
            default:
                visible = false;
                break;
        }

        helper.setGone(R.id.hi, visible);
        helper.setText(R.id.alq, text);
        // Unknown types leave imgRes at 0, and setImageResource(0) clears the icon.
        helper.setImageResource(R.id.tq, imgRes);
    }

    /**
     * videoType 2 gets the tt fallback avatar, shows a9c, hides xc and labels the next live time
     * from previewTime. Any other type gets the tu fallback, makes a9c invisible, shows xc and
     * shows audienceNum.
     */
    private void convertLiveItem(BaseViewHolder helper, MainDolls item) {
        /// live avatar
        if (!TextUtils.isEmpty(item.anchorImage)) {
            ImageUtil.loadLivePic(mContext, item.anchorImage, helper.getView(R.id.g4));
        } else {
            if (item.videoType == 2) {
                helper.setImageResource(R.id.g4, R.drawable.tt);
            } else {
                helper.setImageResource(R.id.g4, R.drawable.tu);
            }
        }

        if (item.videoType == 2) {
            helper.setVisible(R.id.g4, true);
        } else {
            helper.setVisible(R.id.g4, true);
        }
        if (item.videoType == 2) {
            helper.setVisible(R.id.a9c, true);
            helper.setGone(R.id.xc, false);
        } else {
            helper.setVisible(R.id.a9c, false);
            helper.setGone(R.id.xc, true);
        }

        helper.setText(R.id.ahs, item.anchorTitle);
        helper.setText(R.id.aim, (item.videoType == 2) ? "下次直播时间：" : "观众数：");
        helper.setText(R.id.ail, (item.videoType == 2) ? TransitionTime.formartLivePreview(item.previewTime) : item.audienceNum);
    }

    /**
     * itemIsFree must be empty or an integer string. Empty maps to 0, while values other than 0, 1
     * and 2 leave the badge image as it was after the previous bind.
     */
    private void bindFreeBadgeAndName(BaseViewHolder helper, String itemIsFree, String itemDollName){
        final ImageView tvFre = helper.getView(R.id.tv);
        final TextView tv = helper.getView(R.id.afi);

        int content = TextUtils.isEmpty(itemIsFree) ? 0 : Integer.parseInt(itemIsFree);

        if (content == 0) {
            tvFre.setImageResource(R.drawable.vg);
        } else if (content == 1) {
            tvFre.setImageResource(R.drawable.vi);
        } else if(content == 2){
            tvFre.setImageResource(R.drawable.v4);
        }

        // View wu is rendered into a drawable that replaces the four-character placeholder "icon"
        // (span 0 to 4), so the image sits inline before the name, which is appended after the
        // span.
        Drawable drawable = APPUtils.convertViewToDrawable(helper.getView(R.id.wu));
        SpannableStringBuilder spannable = new SpannableStringBuilder("icon");
        // Bounds must be set before the ImageSpan is built, since a drawable's default bounds are
        // empty and it would draw nothing.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        ImageSpan span = new ImageSpan(drawable);
        spannable.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannable);

        if(!TextUtils.isEmpty(itemDollName)){
            tv.append(itemDollName);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MainDolls item) {
        // Any type other than 0 and 3 falls to the live layout, which covers the registered types
        // 1 and 2.
        switch (item.getItemType()) {
            case 0:
                convertDollItem(helper, item);
                break;
            //转化支持
            case ITEM_TYPE_CONVERSION:
                convertConversionItem(helper,item);
                break;
            default:
                convertLiveItem(helper, item);
                break;

        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the adapter position as the item id, so ids follow position rather than item
        // identity.
        return position;
    }
}
