package com.talrera.module.dolls;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenrorel.agentclient.R;
import com.talrera.module.base.CompatDialog;

/**
 * A rule explanation: the title and either a web page (an http(s) address) or rich text.
 */
public class RuleDialog extends CompatDialog {

    public static RuleDialog newInstance(String title, String content) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        RuleDialog dialog = new RuleDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.h0);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_rule;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults to an empty string, which also covers a missing or null argument, so the
        // startsWith checks below always have a string; empty content falls to the HTML branch and
        // shows nothing.
        String content = getArguments().getString("content", "");
        ((TextView) view.findViewById(R.id.tv_title)).setText(getArguments().getString("title"));
        TextView tvContent = view.findViewById(R.id.tv_content);
        WebView webView = view.findViewById(R.id.web_view);
        // Only the two scheme prefixes count as a web page, so a bare domain is treated as text.
        if (content.startsWith("http://") || content.startsWith("https://")) {
            hideView(tvContent);
            webView.loadUrl(content);
        } else {
            hideView(webView);
            tvContent.setText(Html.fromHtml(content));
        }
    }
}
