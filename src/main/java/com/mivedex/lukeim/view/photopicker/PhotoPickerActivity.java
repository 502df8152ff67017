package com.mivedex.lukeim.view.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivedex.lukeim.util.FileUtil;
import com.mivedex.lukeim.view.photopicker.intent.PhotoPickerIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen PhotoPickerIntent starts: it lets the system gallery (ACTION_GET_CONTENT, several
 * images when more than one may be chosen) do the choosing, turns the chosen Uris into local file
 * paths (FileUtil.getPath) and returns them, the paths given by setSelectedPaths first, at most
 * setMaxTotal in all, as the string list extra "select_result" with RESULT_OK. Nothing chosen
 * returns RESULT_CANCELED.
 */
public class PhotoPickerActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";
    /**
     * Whether the original (uncompressed) image was asked for; the system gallery has no such
     * choice, so always false.
     */
    public static final String EXTRA_RESULT_ORIGINAL = "select_result_Original";
    private static final int REQUEST_PICK = 1;

    private int mMaxTotal;
    private ArrayList<String> mSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaxTotal = Math.max(1, getIntent().getIntExtra(PhotoPickerIntent.EXTRA_SELECT_COUNT, 9));
        ArrayList<String> selected = getIntent().getStringArrayListExtra(PhotoPickerIntent.EXTRA_DEFAULT_SELECTED_LIST);
        mSelected = selected != null ? new ArrayList<>(selected) : new ArrayList<>();
        if (savedInstanceState != null) {
            // The gallery is already open; its result comes to onActivityResult.
            return;
        }
        int rest = mMaxTotal - mSelected.size();
        if (rest <= 0) {
            finishWith(new ArrayList<>());
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, rest > 1);
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (android.content.ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        final int rest = mMaxTotal - mSelected.size();
        // Content Uris may need copying, so the paths are found off the main thread.
        new Thread(() -> {
            ArrayList<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                if (paths.size() >= rest) {
                    break;
                }
                String path = FileUtil.getPath(PhotoPickerActivity.this, uri);
                if (!TextUtils.isEmpty(path)) {
                    paths.add(path);
                }
            }
            runOnUiThread(() -> finishWith(paths));
        }).start();
    }

    private void finishWith(ArrayList<String> picked) {
        ArrayList<String> result = new ArrayList<>(mSelected);
        result.addAll(picked);
        if (result.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_RESULT, result);
            data.putExtra(EXTRA_RESULT_ORIGINAL, false);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
