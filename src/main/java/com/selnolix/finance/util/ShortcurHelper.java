/*
 * Asks the launcher to add a home-screen shortcut that opens an intent supplied by the caller.
 * Before Android 8.0 it uses the legacy install broadcast, and from then on it sends a
 * ShortcutManager pin request. Both paths use the same short label string and the audit drawable
 * as the icon.
 */
package com.selnolix.finance.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Log;

import com.selnolix.finance.R;

public class ShortcurHelper {
    @SuppressWarnings("ConstantConditions")
    public static void addShortcut(Context context, Intent intent) {
        // Below API 26 the launcher broadcast is used, otherwise a pinned shortcut is requested
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent addShortcutIntent = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");
            // Setting duplicate to false asks launchers that honour this extra not to add a second
            // copy of an existing shortcut.
            addShortcutIntent.putExtra("duplicate", false);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "\u5feb\u6377\u8bb0\u8d26");
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    android.content.Intent.ShortcutIconResource.fromContext(
                            context, R.drawable.audit));
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            context.sendBroadcast(addShortcutIntent);
        } else {
            ShortcutManager shortcutManager = context
                    .getSystemService(ShortcutManager.class);
            // getSystemService can return null here; in that case the failure is only logged and
            // no shortcut is requested.
            if (shortcutManager == null) {
                Log.e("MainActivity", "Create shortcut failed");
                return;
            }

            // Because the id is fixed, repeated calls all describe the same shortcut id. The
            // drawable is decoded to a bitmap because the icon is built with createWithBitmap.
            ShortcutInfo info = new ShortcutInfo.Builder(context,
                    "junziaicai")
                    .setShortLabel("\u5feb\u6377\u8bb0\u8d26")
                    .setIcon(
                            Icon.createWithBitmap(BitmapFactory.decodeResource(
                                    context.getResources(), R.drawable.audit)))
                    .setIntent(intent).setLongLabel("\u541b\u5b50\u5feb\u6377\u8bb0\u8d26").build();
            // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
            // replaces its extras. The system sends it once the pin succeeds, which starts the
            // same activity.
            PendingIntent shortcutCallbackIntent = PendingIntent.getActivity(
                    context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            shortcutManager.requestPinShortcut(info,
                    shortcutCallbackIntent.getIntentSender());
        }
    }
}
