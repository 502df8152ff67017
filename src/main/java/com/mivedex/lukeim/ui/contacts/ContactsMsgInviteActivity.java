/*
 * Lists phone contacts and opens the SMS app to invite the one tapped. Names and numbers are held
 * in two parallel lists, filled row by row from the Phone data table sorted by display name. Only
 * mNames backs the adapter, and a tap's position indexes mNumbers. Contacts load at once if
 * READ_CONTACTS is granted, otherwise after the user grants it in the permission dialog.
 */
package com.mivedex.lukeim.ui.contacts;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录：列出联系人（姓名与号码，来自系统的通讯录），点一个用短信邀请他
 */
public class ContactsMsgInviteActivity extends BaseActivity {
    /**
     * Each entry reads "name  number"; entry i belongs to number i in mNumbers.
     */
    private final List<String> mNames = new ArrayList<>();
    private final List<String> mNumbers = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_msg_invite);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.new_friends_contacts);
        ListView list = findViewById(R.id.lv_content);
        // Uses simple_list_item_2 but binds only text1, so each row's second line stays empty.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_2, android.R.id.text1, mNames);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The smsto: URI addresses the number, and "sms_body" is passed as prefilled text for
            // the messaging app.
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mNumbers.get(position)));
            sms.putExtra("sms_body", getString(R.string.sms_content, getString(R.string.app_name)));
            startActivity(sms);
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            // Request code 1 is not checked on the result; only the first grant result is read.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request gives an empty array and a denial gives PERMISSION_DENIED; either
        // way nothing loads and the list stays empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
    }

    private void loadContacts() {
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // try-with-resources closes the cursor; a null cursor from query simply ends the loop.
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns,
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                // One entry per phone row, so a contact with two numbers appears twice.
                mNames.add(cursor.getString(0) + "  " + cursor.getString(1));
                mNumbers.add(cursor.getString(1));
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
