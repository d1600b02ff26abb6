/*
 * Walks LanguageUtil.changeLanguage through its confirm dialog under Robolectric. The negative
 * button leaves the saved setting at following the system. The positive button saves Chinese,
 * switches the locale in the application's configuration and changes the setting's label. Each
 * answer is counted through the DialogCallback.
 */
package com.melsatra.multi_language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // App joins the build with the app shell
public class LanguageUtilTest {

    @Test
    public void languageIsSavedAndAppliedOnlyAfterRestartIsConfirmed() {
        Context context = RuntimeEnvironment.getApplication();
        // An array lets the anonymous callback count clicks while the variable itself stays final.
        final int[] answers = new int[2];
        LanguageUtil.DialogCallback callback = new LanguageUtil.DialogCallback() {
            @Override public void onClickPositiveButton() { answers[0]++; }
            @Override public void onClickNegativeButton() { answers[1]++; }
        };
        assertEquals("Follow system", LanguageUtil.getLanguageSettingStr(context));

        LanguageUtil.changeLanguage(context, LanguageUtil.LANGUAGE_CHINESE, callback);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work queued on the main looper, so the click's effects are complete before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertEquals(LanguageUtil.LANGUAGE_FOLLOW_OS, LanguageUtil.getLanguageSetting(context));
        assertEquals(1, answers[1]);

        LanguageUtil.changeLanguage(context, LanguageUtil.LANGUAGE_CHINESE, callback);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers[0]);
        assertTrue(LanguageUtil.isChinese(context));
        // The locale is set on the resources of the same application context the test holds.
        assertEquals(Locale.CHINESE, context.getResources().getConfiguration().locale);
        assertEquals("中文", LanguageUtil.getLanguageSettingStr(context)); // the label, now in the chosen language
    }
}
