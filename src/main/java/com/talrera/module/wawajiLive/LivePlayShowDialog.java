/*
 * Displays HTML help text, including remote images, in a scroll area with a capped height, and
 * records analytics when it is shown and closed. newInstance sets the content string.
 * onViewCreated reports the display, limits the scroll height and renders the HTML, and each image
 * is filled in after its bitmap downloads. The close view reports a click and dismisses the
 * dialog.
 */
package com.talrera.module.wawajiLive;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.module.app.App;
import com.talrera.module.base.CompatDialog;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.URLDrawable;

import java.util.HashMap;
import java.util.Map;

public class LivePlayShowDialog extends CompatDialog {

    @BindView(R.id.ae4)
    TextView tvContent;
    @BindView(R.id.a60)
    NestedScrollView scroll;
    /**
     * The HTML to render; when it is null or empty, tvContent keeps its layout text.
     */
    private String content;
    /**
     * Shared by the display and click reports; after the display report, advertise_type stays in
     * the map until the click report overwrites it.
     */
    private Map<String, Object> eventParams = new HashMap();

    public LivePlayShowDialog() {
    }

    public static LivePlayShowDialog newInstance(String content) {
        Bundle bundle = new Bundle();
        LivePlayShowDialog wawaDetailDialog = new LivePlayShowDialog();
        wawaDetailDialog.setArguments(bundle);
        wawaDetailDialog.content = content;
        return wawaDetailDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.iq);
    }

    @OnClick(R.id.i2)
    public void onViewClicked(View v) {
        // The click report rewrites all four of its keys before sending, replacing the
        // advertise_type left by the display report.
        eventParams.put("advertise_name", "直播间玩法说明");
        eventParams.put("advertise_type", "其他");
        eventParams.put("advertise_id", "");
        eventParams.put("target_url", "");
        APPUtils.eventPoint("PlanPopupClick", eventParams);
        if (v.getId() == R.id.i2) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        eventParams.put("sf_msg_title", "直播间玩法说明");
        eventParams.put("advertise_type", "其他");
        APPUtils.eventPoint("PlanPopupDisplay", eventParams);
        // Removed so that the later click report doesn't carry the display title.
        eventParams.remove("sf_msg_title");
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) scroll.getLayoutParams();
        // Caps the scroll area at 78.5% of the screen height, after which the text scrolls. For
        // example, a 2000 px screen gives (int) 1570.0, which is 1570 px.
        params.matchConstraintMaxHeight = (int) (App.screen_height * 0.785F);

        if (!TextUtils.isEmpty(content)) {
            Html.ImageGetter imgGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    // fromHtml needs a Drawable at once, so an empty placeholder is returned now
                    // and filled when the download finishes.
                    URLDrawable urlDrawable = new URLDrawable();
                    ImageUtil.loadOnlyForHtmlSupport(getContext(), source, new ImageUtil.DownOnlyListener() {
                        @Override
                        public void success(final Bitmap bitmap) {
                            BitmapDrawable drawable = new BitmapDrawable(App.mContext.getResources(), bitmap);
                            drawable.setBounds(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
                            // The bitmap drawable's bounds match its pixel size, and the
                            // placeholder takes the same size so the text layout reserves that
                            // space.
                            urlDrawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            urlDrawable.setDrawable(drawable);
                            // Redraws the text view so that it paints the image now held by the
                            // placeholder.
                            tvContent.invalidate();
                        }

                        // On failure nothing is done, and the placeholder stays empty.
                        @Override
                        public void failed() {

                        }
                    });
                    return urlDrawable;
                }
            };
            tvContent.setText(Html.fromHtml(content, imgGetter, null));
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.eg;
    }
}
