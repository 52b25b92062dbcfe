package com.melrorix.dfs.ec.common;

import android.content.Context;
import android.graphics.Color;

import app.core.ProgressDialog;

/**
 * 대기열(Netfunnel) 요청 중에 보이는 대기 다이얼로그. Show 가 띄운 다이얼로그는 Netfunnel.BEGIN 에 넘기고,
 * 요청 결과가 오면 Close 로 닫는다. 한 번에 하나만 띄운다.
 */
public class NetfunnelDialog extends ProgressDialog {

    private static NetfunnelDialog dialog;

    private NetfunnelDialog(Context context) {
        super(context, Color.TRANSPARENT);
        setCancelable(false);
    }

    public static NetfunnelDialog Show(Context context) {
        Close();
        dialog = new NetfunnelDialog(context);
        dialog.show();
        return dialog;
    }

    public static void Close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
