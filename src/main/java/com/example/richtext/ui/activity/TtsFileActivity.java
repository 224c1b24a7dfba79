package com.example.richtext.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ListView;

import com.example.richtext.R;
import com.example.richtext.ui.adapter.TtsFileAdapter;
import com.example.richtext.utils.UtilAd;

import java.io.File;

/**
 * Lists the folder where the synthesized speech files are kept; a row's share icon offers that
 * file through share_layout.
 */
public class TtsFileActivity extends Activity {
    public String share_file_path;
    public View share_layout;
    TtsFileAdapter adapter;
    File root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tts_file);
        root = new File(getFilesDir(), "tts");
        // Creates the folder on first launch and does nothing when it already exists.
        root.mkdirs();
        share_layout = findViewById(R.id.share_layout);
        adapter = new TtsFileAdapter(this);
        ListView file_list = findViewById(R.id.file_list);
        file_list.setAdapter(adapter);
        file_list.setOnItemClickListener((parent, view, position, id) -> {
            File f = adapter.list.get(position);
            // Only folders react to a tap here; a file is offered through its row's share icon.
            if (f.isDirectory()) {
                adapter.scanFiles(f.getAbsolutePath());
            }
        });
        findViewById(R.id.share_button).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("audio/*");
            // share_file_path must be set before this button is pressed, since new File(null)
            // throws NullPointerException.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(share_file_path)));
            // A file:// uri may leave the app only without the default file-uri exposure check.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            startActivity(Intent.createChooser(intent, "分享"));
            share_layout.setVisibility(View.GONE);
        });
        adapter.scanFiles(root.getAbsolutePath());
    }

    /**
     * Back goes up one folder; at the top it asks whether to leave.
     */
    @Override
    public void onBackPressed() {
        File current = new File(adapter.currPath);
        // File.equals compares path strings, so currPath must be written in the same absolute form
        // as root for the top folder to be recognised.
        if (current.equals(root)) {
            UtilAd.showBackAd(this);
        } else {
            adapter.scanFiles(current.getParent());
        }
    }
}
