/*
 * Lists the entries of one directory and renders each as a row with its name, a readable size and
 * a folder or file icon. scanFiles replaces the list with the directory's contents, records the
 * path in currPath and refreshes the view. Each row's share icon writes that entry's absolute path
 * into the hosting TtsFileActivity and slides its share layout into view, so the adapter must be
 * built with a TtsFileActivity for that click to work. Both icons are decoded once in the
 * constructor and reused by every row.
 */
package com.example.richtext.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.richtext.R;
import com.example.richtext.ui.activity.TtsFileActivity;
import com.example.richtext.utils.UtilAnimation;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class TtsFileAdapter extends BaseAdapter {
    public List<File> list = new LinkedList<>();
    public Activity activity;

    public String currPath;
    private Bitmap bmp_folder, bmp_file;

    public TtsFileAdapter(Activity activity) {
        super();
        this.activity = activity;
        bmp_folder = BitmapFactory.decodeResource(activity.getResources(), R.drawable.add_note);
        bmp_file = BitmapFactory.decodeResource(activity.getResources(), R.drawable.yu_yin_he_cheng_icon);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the File; callers that need the entry read
        // list.get(position) themselves.
        return position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so rows are never
        // recycled.
        View view = View.inflate(activity, R.layout.tts_file_list_item, null);

        TextView text_path = view.findViewById(R.id.text_path);
        TextView text_size = view.findViewById(R.id.text_size);
        ImageView imageView1 = view.findViewById(R.id.imageView1);
        ImageView share_icon = view.findViewById(R.id.share_icon);
        final File f = list.get(position);
        text_path.setText(f.getName());
        // Directories get an empty string because getFileSize only measures regular files.
        text_size.setText(getFileSize(f));
        if (f.isDirectory()) {
            imageView1.setImageBitmap(bmp_folder);
        } else {
            imageView1.setImageBitmap(bmp_file);
        }
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException if the adapter was created with any other
                // Activity type.
                TtsFileActivity activity_ = ((TtsFileActivity) activity);
                activity_.share_file_path = f.getAbsolutePath();
                UtilAnimation.addLeftRightMoveInScreenAnimation(activity_.share_layout);
            }
        });
        return view;
    }


    /**
     * Picks the largest unit of 1024 the size reaches and truncates to two decimals without
     * rounding; for example 1536 bytes gives 1.5f, the point sits at index 1, and "1.5000" cut to
     * four characters gives "1.50KB". Non-files return "".
     */
    private static String getFileSize(File f) {
        String size = "";
        if (f.isFile()) {
            long fileS = f.length();
            if (fileS >= 1024 * 1024 * 1024) {
                float value = (float) fileS / (1024 * 1024 * 1024);
                int i = String.valueOf(value).indexOf(".");
                // Appending "000" guarantees enough characters for substring when the float prints
                // fewer than two decimals.
                size = (String.valueOf(value) + "000").substring(0, i + 3) + "GB";
            } else if (fileS >= 1024 * 1024) {
                float value = (float) fileS / (1024 * 1024);
                int i = String.valueOf(value).indexOf(".");
                size = (String.valueOf(value) + "000").substring(0, i + 3) + "MB";
            } else if (fileS >= 1024) {
                float value = (float) fileS / 1024;
                int i = String.valueOf(value).indexOf(".");
                size = (String.valueOf(value) + "000").substring(0, i + 3) + "KB";
            } else if (fileS < 1024) {

                // Sizes below 1024 are shown as whole bytes, e.g. 512 gives "512B".
                size = String.valueOf(fileS) + "B";
            }
        }
        return size;
    }


    /**
     * 检索相应文件夹目录下的文件，同时将当前路径赋值
     *
     * @param path 文件夹全路径
     */
    public void scanFiles(String path) {
        // Cleared first so entries from the previous directory never remain. If the path is not a
        // listable directory, listFiles returns null and the list stays empty. Order is whatever
        // listFiles returns, unsorted.
        list.clear();
        File f = new File(path);
        File[] files = f.listFiles();
        if (files != null) {
            for (File file : files) {
                list.add(file);
            }
        }
        notifyDataSetChanged();
        this.currPath = path;
    }


}
