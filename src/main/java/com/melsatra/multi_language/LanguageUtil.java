/*
 * Keeps the user's language choice (follow system, Chinese or English) as an int in a private
 * SharedPreferences file and applies it by rewriting the locale on the app Resources'
 * configuration. Reads fall back to following the OS when nothing has been saved. The dialog form
 * of changeLanguage asks for confirmation first; only on the positive button does it apply the
 * locale, save the choice and notify the callback, in that order.
 */
package com.melsatra.multi_language;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageUtil {

    public static final String CURRENT_LANGUAGE = "curSetting";

    /**
     * Also serves as the SharedPreferences file name, so renaming it loses previously saved
     * settings.
     */
    private static final String TAG = "LanguageSetting";

    public static final int LANGUAGE_FOLLOW_OS = 1;
    public static final int LANGUAGE_CHINESE = 2;
    public static final int LANGUAGE_ENGLISH = 3;

    public static int getLanguageSetting(Context context) {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getInt(CURRENT_LANGUAGE, LANGUAGE_FOLLOW_OS);
    }

    /**
     * Any value other than 1 or 2, including unknown ones, shows the English label.
     */
    public static String getLanguageSettingStr(Context context) {
        int curSel = getLanguageSetting(context);
        if (curSel == LANGUAGE_FOLLOW_OS) {
            return context.getString(R.string.setting_follow_os);
        } else if (curSel == LANGUAGE_CHINESE) {
            return context.getString(R.string.setting_chinese);
        } else {
            return context.getString(R.string.setting_english);
        }
    }

    /**
     * When following the OS, the language code of the resources' current locale is compared with
     * "zh", so zh_CN and zh_TW both count as Chinese; an unknown setting yields false.
     */
    public static boolean isChinese(Context context) {
        int languageSetting = getLanguageSetting(context);
        switch (languageSetting) {
            case LANGUAGE_FOLLOW_OS:
                Locale current = context.getResources().getConfiguration().locale;
                return current.getLanguage().equals("zh");
            case LANGUAGE_CHINESE:
                return true;
            case LANGUAGE_ENGLISH:
                return false;
        }
        return false;
    }

    /**
     * commit writes synchronously, its boolean result is ignored, and the value is stored without
     * checking that it is one of the three constants.
     */
    public static void saveLanguageSetting(Context context, int settings) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(CURRENT_LANGUAGE, settings);
        edit.commit();
    }

    /**
     * Mutates the Configuration returned by getConfiguration in place; an unknown selIndex leaves
     * the locale as it is but still reapplies the configuration. Views already inflated keep their
     * old text.
     */
    public static void changeLanguage(final Context context, int selIndex) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        if (selIndex == LANGUAGE_FOLLOW_OS) {
            configuration.locale = Locale.getDefault(); // set default language
        } else if (selIndex == LANGUAGE_CHINESE) {
            configuration.locale = Locale.CHINESE; // set chinese
        } else if (selIndex == LANGUAGE_ENGLISH) {
            configuration.locale = Locale.ENGLISH; // set english
        }

        resources.updateConfiguration(configuration, null);
    }

    /**
     * Dialog tips use another language
     */
    public static void changeLanguage(final Context context, final int selIndex, final DialogCallback callback) {
        // Nothing happens, and no callback fires, when the choice equals the saved one; callback
        // is called without a null check, so it must be non-null once the dialog is shown.
        if (getLanguageSetting(context) != selIndex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.language_tip));
            builder.setMessage(context.getString(R.string.language_message));
            builder.setPositiveButton(context.getString(R.string.restart_app), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The locale is applied before the choice is saved and the callback runs, so
                    // the callback already sees the new configuration.
                    changeLanguage(context, selIndex);
                    saveLanguageSetting(context, selIndex);
                    callback.onClickPositiveButton();
                }
            });
            builder.setNegativeButton(context.getString(R.string.language_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    callback.onClickNegativeButton();
                }
            });
            AlertDialog dialog = builder.create();
            // Non-cancelable, so back or an outside tap cannot close the dialog without one of the
            // two callbacks firing.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Receives the user's answer from the confirmation dialog; exactly one method runs per dialog
     * shown.
     */
    public interface DialogCallback {
        void onClickPositiveButton();
        void onClickNegativeButton();
    }

}
