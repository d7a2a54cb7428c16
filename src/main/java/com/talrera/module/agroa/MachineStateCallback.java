/*
 * Turns a machine-info response into one of three catch-doll states on the activity: reserved
 * (fail view with rank), ready, or start with a count.
 */
package com.talrera.module.agroa;

import com.talrera.bean.other.MachineInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.net.Tcallback;

class MachineStateCallback extends Tcallback<BaseEntity<MachineInfo>> {
   WawaLiveAgoraActivity activity;

   @Override
   public void onCallback(BaseEntity<MachineInfo> entity, int result) {
      // Only a positive result is handled. Any other result leaves the activity unchanged.
      if (result > 0) {
         MachineInfo data = entity.data;
         // a non-negative rank means the user already holds a reservation
         int subscribeRank;
         if (data.subscribeRank >= 0) {
            subscribeRank = data.subscribeRank;
         } else {
            subscribeRank = data.subscribeNum;
         }

         // Example: rank -1, status 1, subscribeNum 3 gives showCatchDollStart(3). Rank -1, status
         // 0, subscribeNum 0 shows the ready state.
         if (data.subscribeRank >= 0) {
            this.activity.showCatchDollFail(subscribeRank);
         } else if (data.status != 1 && data.subscribeNum <= 0) {
            this.activity.showCatchDollReady();
         } else {
            this.activity.showCatchDollStart(subscribeRank);
         }
      }
   }
}
