/*
 * Shows a QR-code image and lets the user save it by long-pressing. The press renders the image
 * view into a new bitmap, hands it to FileUtil as a PNG, and shows a success or failure toast
 * depending on whether a path came back.
 */
package com.talrera.module.myinfo.about;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.fenrorel.agentclient.R;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.FileUtil;
import com.talrera.util.ToastUtil;

public class WXPublicNumActivity extends BaseActivity {

    @BindView(R.id.t4)
    ImageView mIvQrcode;

    @Override
    protected int getContentView() {
        return R.layout.ce;
    }

    @Override
    protected void initData() {
        mIvQrcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The bitmap matches the view's current size; a view of zero width or height would
                // make createBitmap throw, so this relies on the view having been laid out.
                Bitmap bitmap = Bitmap.createBitmap(mIvQrcode.getWidth(), mIvQrcode.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                v.draw(canvas);
                // A null path means the save failed and picks the failure toast.
                String picUrls = FileUtil.saveBitmap(WXPublicNumActivity.this, bitmap, Bitmap.CompressFormat.PNG);
                if(picUrls !=null) ToastUtil.showToast(WXPublicNumActivity.this, R.string.p9);
                else ToastUtil.showToast(WXPublicNumActivity.this, R.string.p7);
                // Returning true consumes the long press so no click follows it.
                return true;
            }
        });
    }
}
