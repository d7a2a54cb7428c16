/*
 * Dialog that hands both cancel and back presses to a callback when one is set, so the dialog
 * stays open unless the callback closes it; without a callback, both behave as in Dialog.
 */
package com.talrera.module.coupon;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class DialogBackClick extends Dialog {

   private BackPressed backPressed;

   public DialogBackClick(@NonNull Context context) {
      super(context);
   }

   public DialogBackClick(@NonNull Context context, int themeResId) {
      super(context, themeResId);
   }

   @Override
   public void cancel() {
      // Touches outside the dialog also go through cancel, so they reach the same callback.
      if(backPressed != null) {
            backPressed.onBackPressed();
      } else {
         super.cancel();
      }
   }

   @Override
   public void onBackPressed() {
      if(backPressed != null) {
         backPressed.onBackPressed();
      } else {
         super.onBackPressed();
      }
   }

   public void setBackPressed(BackPressed backPressed) {
      this.backPressed = backPressed;
   }

   public interface BackPressed {
      void onBackPressed();
   }
}
