/*
 * Reads the file bean from the intent and takes a lower-case extension from its URL. That one
 * extension picks the type icon and, when the file is opened, the MIME type of a VIEW intent on
 * the remote URL.
 */
package com.mivedex.lukeim.ui.mucfile;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.helper.AvatarHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.mucfile.bean.MucFileBean;
import com.mivedex.lukeim.util.ToastUtil;

/**
 * 文件详情（extra "data"，MucFileBean）：类型图标、名字、大小、来自谁；打开把文件地址交给能打开它的应用
 */
public class MucFileDetails extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muc_file_details);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.file_details);
        MucFileBean file = (MucFileBean) getIntent().getSerializableExtra("data");
        // getFileExtensionFromUrl gives an empty string when the URL has no extension; for example
        // ".../a.PDF" gives "PDF", which is lowered to "pdf".
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getUrl()).toLowerCase();
        AvatarHelper.getInstance().fillFileView(ext, (ImageView) findViewById(R.id.file_img));
        ((TextView) findViewById(R.id.file_name)).setText(file.getName());
        ((TextView) findViewById(R.id.file_size)).setText(Formatter.formatFileSize(this, file.getSize()));
        ((TextView) findViewById(R.id.file_from)).setText(getString(R.string.file_from, file.getNickname()));
        findViewById(R.id.btn_open).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // An unknown extension gives a null MIME type, so the intent carries only the URI.
            intent.setDataAndType(Uri.parse(file.getUrl()), MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast(this, R.string.file_no_app);
            }
        });
    }
}
