/*
 * Handles the reply to a reservation request. On success, subscribeType decides needRelease, which
 * drives the shared MyContext.gameState live info, the dollview shown and an analytics event. On
 * failure, it reacts to specific entity codes.
 */
package com.talrera.module.agroa;

import com.talrera.bean.main.ReserveBaseInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.base.MyContext;
import com.talrera.module.wawajiLive.GameState;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;

import java.util.HashMap;
import java.util.Map;

class ReserveCallback extends Tcallback<BaseEntity<ReserveBaseInfo.ReserveInfo>> {
   int subscribeType;

   WawaLiveAgoraActivity activity;

   @Override
   public void onCallback(BaseEntity<ReserveBaseInfo.ReserveInfo> entity, int result) {
      // Runs before the result check, so the loading indicator is dismissed on success and failure
      // alike.
      this.activity.dismissLoadingProgress();
      if (result > 0) {
         boolean reserved;
         if (this.subscribeType == 1) {
            reserved = true;
         } else {
            reserved = false;
         }

         // needRelease is stored on the activity and read again below for the view choice, the
         // analytics flag and the no-balance case.
         this.activity.needRelease = reserved;
         // Assumes entity and its data are non-null whenever result is positive.
         ReserveBaseInfo.ReserveInfo data = entity.data;
         if (this.activity.needRelease) {
            // The live info is set when reserved and cleared otherwise, so gameState matches the
            // view shown.
            MyContext.gameState.liveInfo = this.activity.buildWaWaListInfo();
            this.activity.showCatchDollFail(data.subscribeRank);
         } else {
            MyContext.gameState.clearLiveInfo();
            this.activity.showCatchDollStart(data.subscribeNum);
         }

         // Any exception while building or sending the event, such as a NullPointerException from
         // a null infos or roomInfo, is only printed. The state already shown is kept.
         try {
            Map<String, Object> params = new HashMap<>();
            params.put("event_id", this.activity.infos.roomInfo.dollId);
            params.put("event_name", this.activity.infos.roomInfo.name);
            params.put("event_type", "娃娃");
            params.put("is_success", this.activity.needRelease);
            APPUtils.eventPoint("Reservation", params);
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else if (entity != null) {
         if (entity.code == 2101) {
            this.activity.mState.setStatus(GameState.GameStatus.IDLE);
            this.activity.showCatchDollReady();
            MyContext.gameState.clearLiveInfo();
         } else if (entity.code == 1317) {
            this.activity.showDollChangeDialog();
         } else if (entity.code == 506) {
            this.activity.handleNoBalance();
            if (this.activity.needRelease) {
               this.activity.needRelease = false;
            }

            // The start view falls back to the user's subscribeNum held in infos, because this
            // reply carries no count to use.
            int subscribeNum = this.activity.infos.user.subscribeNum;
            this.activity.showCatchDollStart(subscribeNum);
         }
      }

   }
}
