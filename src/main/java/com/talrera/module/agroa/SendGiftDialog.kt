/*
 * Shows a confirm dialog that, when accepted, asks the server to send a gift for the stored anchor
 * and room. Only a request that does not throw goes on to the follow-up steps: the amount refresh
 * event, the gift chat message, dismissal and the host activity's gift animation.
 */
package com.talrera.module.agroa

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.talrera.constant.MyConstants
import com.talrera.kt.responseWithNull
import com.talrera.module.app.App
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.CompatDialogK
import com.talrera.net.DollService
import com.talrera.voicebroadcast.databinding.DialogSendGiftBinding
import de.greenrobot.event.EventBus
import kotlinx.coroutines.launch

class SendGiftDialog : CompatDialogK<DialogSendGiftBinding>(){

    private var anchorId:String?=null
    private var roomId:String?=null

    companion object {
        @JvmStatic
        fun newInstance(anchorId:String?,roomId:String?): SendGiftDialog {
            val args = Bundle()
            val fragment = SendGiftDialog().apply {
                arguments = args
                this.anchorId=anchorId
                this.roomId=roomId
            }
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            negative.setOnClickListener {
                dismissAllowingStateLoss()
            }
            positive.setOnClickListener {
                lifecycleScope.launch {
                    // Disabling the button while the request suspends stops repeated taps from
                    // launching more sends. It is enabled again after sendNewGift returns, whether
                    // or not the send worked.
                    positive.isEnabled=false
                    sendNewGift()
                    positive.isEnabled=true
                }
            }
        }
    }


   private suspend fun sendNewGift(){
       try {
           App.retrofit.create(DollService::class.java).reqSendGift(anchorId,roomId).responseWithNull()

       } catch (e: Exception) {
           // Any failure of the request ends the method here, so no follow-up step runs and the
           // dialog stays open.
           return
       }

       try {
           // The steps below assume the host activity is WawaLiveAgoraActivity. Any exception,
           // such as a failed cast, is swallowed, and every step after the failing one is skipped.
           EventBus.getDefault().post(MsgEvent.obtain(MyConstants.REFRESH_AMOUNT))
           (activity as WawaLiveAgoraActivity).sendMessage( "gift", "gift",true )
           dismissAllowingStateLoss()
           (activity as WawaLiveAgoraActivity).handleSendGiftAnimation()
       } catch (e: Exception) {
       }
   }
}
