/*
 * Shows the consent dialog that must be answered before the game starts, and handles its three
 * outcomes. The message ends in a black, clickable link that opens PolicyActivity through
 * openUrlWebView. Declining shows a toast and kills the process a second later. Agreeing stores
 * GlobalConfig.PolicyKey as true through SpUtil, starts GameActivity and finishes the host
 * activity. showPolicyDialog must run before openUrlWebView, because it sets the static
 * currentActivity that the link uses.
 */
package com.vellaren.sdkplugin.policy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vellaren.sdkplugin.GlobalConfig;
import com.vellaren.sdkplugin.start.GameActivity;
import com.vellaren.sdkplugin.utils.SpUtil;

public class PolicyTool {
    /**
     * Set by showPolicyDialog and read by openUrlWebView, which starts PolicyActivity from it, so
     * it must be non-null before the link can be tapped.
     */
    static private Activity currentActivity = null;
    /**
     * One span instance is shared by every dialog. Removing the underline here leaves the black
     * color span as the only mark on the link.
     */
    static private ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            //去除下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            PolicyTool.openUrlWebView();
        }
    };

    public static void showPolicyDialog(final Activity activity, Context context) {
        currentActivity = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle("隐私协议说明");

        TextView tvMsg = new TextView(context);

        String msg = "游戏收集的信息，仅用于改善您的游戏体验，我们将保护您的信息安全和个人隐私。继续游戏前，建议您阅读并同意"
                + "<<用户隐私保护协议>>";
        SpannableString spannableString = new SpannableString(msg);
        // The range starts at the length of the leading sentence and ends at msg.length(), so only
        // the trailing link label is colored and clickable.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), "游戏收集的信息，仅用于改善您的游戏体验，我们将保护您的信息安全和个人隐私。继续游戏前，建议您阅读并同意".length(), msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan, "游戏收集的信息，仅用于改善您的游戏体验，我们将保护您的信息安全和个人隐私。继续游戏前，建议您阅读并同意".length(), msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LeadingMarginSpan.Standard(70, 0) indents the first line of each paragraph by 70 px and
        // all later lines by 0.
        spannableString.setSpan(new LeadingMarginSpan.Standard(70, 0), 0, msg.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvMsg.setText(spannableString);

        //加这个就可以点击了  不加不可点啊 一个设置点击的动作  一个添加点击的事件
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());

        builder.setView(tvMsg);

        builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(activity, "游戏退出", Toast.LENGTH_SHORT).show();
                // The Handler is created on the main thread inside the click callback, so the
                // Runnable runs on the main looper. The 1000 ms delay lets the toast show before
                // the process ends.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }, 1000);
            }
        });

        builder.setPositiveButton("同意并继续", new DialogInterface.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Storing the flag makes MainActivity skip this dialog on later launches.
                // SpUtil.init must already have run, or mSP is null.
                SpUtil.getInstance().putBoolean(GlobalConfig.PolicyKey, true);
                Intent mainIntent = new Intent(activity, GameActivity.class);
                activity.startActivity(mainIntent);
                // Finishing the host removes it from the back stack, so Back from the game does
                // not return to the launch screen.
                activity.finish();
            }
        });

        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void openUrlWebView() {
        Intent mainIntent = new Intent(currentActivity, PolicyActivity.class);
        currentActivity.startActivity(mainIntent);
    }
}
