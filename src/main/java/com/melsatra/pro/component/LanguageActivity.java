/*
 * Lists three language choices, each with a checkbox, where list position p maps to the language
 * type p + 1 stored by LanguageUtil. Tapping an unselected row asks LanguageUtil to change the
 * language and passes this activity as its DialogCallback. The negative callback redraws the list,
 * and the positive one restarts the app, first disconnecting the camera if it is connected.
 * Checkbox state is always read back from the stored setting, so notifyDataSetChanged is how the
 * list is refreshed.
 */
package com.melsatra.pro.component;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.melsatra.multi_language.LanguageUtil;
import com.melsatra.pro.R;
import com.melsatra.pro.api.ProCameraApi;
import com.melsatra.pro.camera.ProCamera;
import com.melsatra.pro.component.base.BaseDialog;
import com.melsatra.pro.extensions.ContextExtensionsKt;
import com.melsatra.prosdk.api.CameraResponse;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class LanguageActivity extends AppCompatActivity
        implements View.OnClickListener, LanguageUtil.DialogCallback {
    public static final String TAG = "LanguageActivity";

    Toolbar mToolbar;
    ListView mListView;
    LanguageAdapter adapter;
    private Dialog dialog;
    /**
     * The order must match the type numbering. Index 0 (follow OS) is type 1, index 1 (Chinese) is
     * type 2, and index 2 (English) is type 3.
     */
    String[] titles = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        mToolbar = (Toolbar) findViewById(com.melsatra.titan.R.id.toolbar);
        mListView = (ListView) findViewById(R.id.listView);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titles = new String[]{getString(R.string.setting_follow_os), getString(R.string.setting_chinese),
                getString(R.string.setting_english)};
        adapter = new LanguageAdapter();
        mListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The tag set in getView holds the row position, and adding 1 turns it into a language
        // type. For example, tapping the English row at position 2 gives type 3.
        int type = (Integer) v.getTag() + 1;
        int languageType = LanguageUtil.getLanguageSetting(this);
        // A click on the row that is already selected would toggle its checkbox off. Forcing it
        // back to checked keeps exactly one row checked.
        if (type == languageType) {
            ((CheckBox) v).setChecked(true);
        } else {
            LanguageUtil.changeLanguage(this, type, this);
            // Redraws every row from the stored setting, so the checkboxes show whatever
            // LanguageUtil has stored at this point.
            adapter.notifyDataSetChanged();
        }
    }

    public class LanguageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // titles is null only before onCreate fills it. Until then the list reports no rows.
            return titles != null ? titles.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return titles !=null ? titles[position]:"";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(LanguageActivity.this).inflate(R.layout.activity_language_list_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            // Row views are recycled, so both branches are needed. Without the else branch, a
            // check left over from the row a view showed earlier would remain.
            if (LanguageUtil.getLanguageSetting(LanguageActivity.this) == position + 1) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            // The tag and listener are reset on every bind, because a recycled checkbox may still
            // carry an earlier position.
            viewHolder.checkBox.setTag(position);
            viewHolder.checkBox.setOnClickListener(LanguageActivity.this);
            viewHolder.tvTitle.setText((String) getItem(position));
            return convertView;
        }

        class ViewHolder {

            View view;
            TextView tvTitle;
            CheckBox checkBox;

            public ViewHolder(View view) {
                this.view = view;
                this.tvTitle = (TextView) view.findViewById(com.melsatra.titan.R.id.tv_title);
                this.checkBox = (CheckBox) view.findViewById(R.id.id_checkbox);
            }
        }
    }

    @Override
    public void onClickNegativeButton() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClickPositiveButton() {
        // When the camera is connected, the restart waits for the disconnect request to finish.
        // Success and error both dismiss the loading dialog and restart, so a failed disconnect
        // does not block the language change.
        if (ProCamera.INSTANCE.isConnected()) {
            ProCameraApi.INSTANCE.disconnect().subscribe(new SingleObserver<CameraResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // The loading dialog is created on subscribe, before any result arrives. The
                    // dismiss calls below check it for null.
                    dialog = new BaseDialog(LanguageActivity.this, R.style.BaseDialog, R.layout.dialog_loading);
                    dialog.show();
                }

                @Override
                public void onSuccess(CameraResponse cameraResponse) {
                    Timber.i("onSuccess cameraResponse=%s", cameraResponse);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ContextExtensionsKt.restartApplication(LanguageActivity.this);
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ContextExtensionsKt.restartApplication(LanguageActivity.this);
                }
            });
        }else{
            // With no camera connected, the app restarts at once and no loading dialog is shown.
            ContextExtensionsKt.restartApplication(LanguageActivity.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow closes this screen. Any other item goes to the default
            // handling.
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
