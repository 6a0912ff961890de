/*
 * Reacts to connectivity broadcasts by recording whether any network is connected and announcing a
 * reconnection. The result goes into the isAppnetwork setting: 0 when connected, 1 when not. An
 * UpdateNetWorkEvent is posted on the EventBus only when a connection is found. Two detection
 * paths are chosen by API level.
 */
package com.obvefen.new168.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.obvefen.app.LinyingConfig;
import com.obvefen.new168.db.SharePreHelper;
import com.obvefen.new168.eventbus.UpdateNetWorkEvent;
import com.obvefen.new168.util.LogUtil;
import com.obvefen.new168.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * desc : 网络状态广播类
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    public NetWorkStateReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("网络状态发生变化");
        // Below API 21, only the legacy mobile and Wi-Fi NetworkInfo lookups are used.
        if (Build.VERSION.SDK_INT < 21) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            //mobile 3G Data Network
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            //wifi
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // The first three branches all set 0 and post the event; they differ only in which of
            // Wi-Fi and mobile is connected, so any one connected network counts.
            if (wifiNetInfo != null && wifiNetInfo.isConnected() && mobNetInfo != null && mobNetInfo.isConnected()) {
                UpdateNetWorkEvent updateNetWorkEvent = new UpdateNetWorkEvent();
                EventBus.getDefault().post(updateNetWorkEvent);
                SharePreHelper.getSettingShare().setValue(LinyingConfig.isAppnetwork, 0);
            } else if (wifiNetInfo != null && wifiNetInfo.isConnected() && (mobNetInfo == null || !mobNetInfo.isConnected())) {
                SharePreHelper.getSettingShare().setValue(LinyingConfig.isAppnetwork, 0);
                EventBus.getDefault().post(new UpdateNetWorkEvent());
            } else if ((wifiNetInfo == null || !wifiNetInfo.isConnected()) && mobNetInfo != null && mobNetInfo.isConnected()) {
                SharePreHelper.getSettingShare().setValue(LinyingConfig.isAppnetwork, 0);
                EventBus.getDefault().post(new UpdateNetWorkEvent());
            } else {
                // Neither network is connected, or both lookups returned null; the flag is set
                // without posting an event.
                SharePreHelper.getSettingShare().setValue(LinyingConfig.isAppnetwork, 1);
            }


        } else {
            System.out.println("API level 大于23");


            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // From API 21 on, every network reported by the system is checked instead of two fixed
            // types.
            Network[] networks = connectivityManager.getAllNetworks();
            NetworkInfo networkInfo;
            StringBuilder result = new StringBuilder();
            // Stays false when the array is empty or no entry is connected, which leads to the
            // not-connected branch.
            boolean isconneted = false;//默认没网络
            try {
                for (int i = 0; i < networks.length; i++) {
                    networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                    // Entries without info are skipped, so they neither add to the log text nor
                    // count as connected.
                    if (networkInfo == null) {
                        continue;
                    }
                    result.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
                    // Any connected network sets the flag, and an empty array leaves it false.
                    isconneted = isconneted || networkInfo.isConnected();

                }
            } catch (Exception e) {
                // The loop is abandoned, but the networks counted so far still decide the outcome
                // below.
                ToastUtils.getInstance().toastforText(context, "网络未识别！");
            }
            //有网络
            if (isconneted) {
                // Matches the legacy path: 0 means connected, and only this branch posts the
                // update event.
                SharePreHelper.getSettingShare().setValue(LinyingConfig.isAppnetwork, 0);
                EventBus.getDefault().post(new UpdateNetWorkEvent());
                LogUtil.d(result.toString() + "network:" + isconneted + "网络发送更新广播");
            } else {
                // No event is posted on disconnection; subscribers learn of it only through the
                // stored flag.
                SharePreHelper.getSettingShare().setValue(LinyingConfig.isAppnetwork, 1);
                LogUtil.d(result.toString() + "network:" + isconneted);
            }


        }

    }


}
