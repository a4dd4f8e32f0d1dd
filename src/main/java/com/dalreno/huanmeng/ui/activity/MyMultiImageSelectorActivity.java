/*
 * Lets the user pick device images from a grid and returns their paths to the caller. onCreate
 * reads the extras, attaches ImageGridAdapter to the GridView and loads paths into images. Taps go
 * through onItemClick to openCamera or selectImage, which edit resultList, the one piece of state
 * the adapter reads to draw the tick badges. Every exit goes through finishWithResult, which sends
 * resultList as it stands. A camera shot comes back in onActivityResult and, when saved, replaces
 * any ticks and finishes at once.
 */
package com.dalreno.huanmeng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.utils.LoadImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Image picker. It lists the images in the device's media store, newest first, and returns the
 * chosen file paths as "select_result" (ArrayList&lt;String&gt;) with RESULT_OK.
 * Extras: "show_camera" (boolean) puts a camera cell first; "select_count_mode" (int) 0 returns on
 * the first tap, 1 lets the user tick up to "max_select_count" (int) images and confirm.
 */
public class MyMultiImageSelectorActivity extends Activity {

    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    /**
     * Request code matched in onActivityResult to recognise the camera's answer.
     */
    private static final int REQUEST_CAMERA = 100;

    private boolean showCamera;
    /**
     * Read once in onCreate; decides whether a tap returns at once or toggles a tick.
     */
    private int mode;
    /**
     * Cap on resultList in multi mode; with the default of 9, a tenth tick is refused with a
     * toast.
     */
    private int maxCount;
    /**
     * Media store paths in display order. When the camera cell is shown, grid positions map onto
     * this list shifted by one.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Chosen paths in the order they were ticked; that order sets the badge numbers and the order
     * of the returned list.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * Target file of the pending camera shot, set in openCamera and read back in onActivityResult;
     * null until the camera is first opened.
     */
    private File cameraFile;
    private TextView commitTextView;
    private ImageGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_multi_image_selector);
        // Defaults when the caller passes nothing: camera cell shown, multi mode, at most 9
        // images.
        showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        mode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);

        commitTextView = findViewById(R.id.selector_commit_TextView);
        GridView gridView = findViewById(R.id.selector_GridView);
        adapter = new ImageGridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example with the camera cell shown: position 0 opens the camera, and position 3
                // selects images.get(2).
                if (showCamera && position == 0) {
                    openCamera();
                } else {
                    selectImage(images.get(showCamera ? position - 1 : position));
                }
            }
        });
        commitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection does nothing; updateCommitText also keeps the button disabled
                // then.
                if (resultList.size() > 0) {
                    finishWithResult();
                }
            }
        });
        // The confirm button is only for ticking several images.
        commitTextView.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        // Runs before any tick, so the button starts with its plain text and disabled.
        updateCommitText();

        // Must follow setAdapter, because loadImages ends with adapter.notifyDataSetChanged. The
        // media query runs synchronously on this thread.
        loadImages();
    }

    /**
     * Reads the paths of all images in the media store, newest first.
     */
    private void loadImages() {
        images.clear();
        // Only the DATA column, the file path, is read; sorting by DATE_ADDED descending puts the
        // newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                // Entries whose file is gone are left out.
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
            cursor.close();
        }
        // Refreshes the grid even when the query returned null, which leaves only the camera cell
        // if it is shown.
        adapter.notifyDataSetChanged();
    }

    /**
     * Single mode replaces any earlier choice and finishes. Multi mode toggles path in resultList,
     * refusing a new tick once maxCount is reached but still allowing an untick.
     */
    private void selectImage(String path) {
        if (mode == MODE_SINGLE) {
            resultList.clear();
            resultList.add(path);
            finishWithResult();
            return;
        }
        if (resultList.contains(path)) {
            // Removing shifts later ticks down one, so their badge numbers drop on the next
            // redraw: unticking the first of three turns the others into 1 and 2.
            resultList.remove(path);
        } else {
            // At the limit only new paths are refused; the toast shows maxCount.
            if (resultList.size() >= maxCount) {
                Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            resultList.add(path);
        }
        updateCommitText();
        // Redraws every cell, because a removal renumbers the other badges.
        adapter.notifyDataSetChanged();
    }

    private void updateCommitText() {
        // Example: two ticks with maxCount 9 read 完成(2/9). With none, the button is disabled,
        // which backs up the size check in its click listener.
        if (resultList.size() == 0) {
            commitTextView.setText("完成");
            commitTextView.setEnabled(false);
        } else {
            commitTextView.setText("完成(" + resultList.size() + "/" + maxCount + ")");
            commitTextView.setEnabled(true);
        }
    }

    /**
     * Takes a photo into the app's picture folder; the photo is returned at once.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles image capture; without this check,
        // startActivityForResult would throw.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        // App-specific external pictures folder; it is null when shared storage is not available.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            Toast.makeText(this, "存储不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        // The mkdirs result is ignored; it also returns false when the folder already exists.
        dir.mkdirs();
        // A millisecond timestamp keeps successive shots from reusing a name.
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // FileProvider gives the camera app a content Uri instead of a file path. getUriForFile
        // throws IllegalArgumentException if the provider's configured paths do not cover
        // cameraFile.
        Uri uri = FileProvider.getUriForFile(this, "com.dalreno.huanmeng.fileprovider", cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write into the Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // cameraFile being null means no shot is pending, so an unrelated result is ignored.
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            // Existence is checked as well as RESULT_OK. In either mode the shot becomes the whole
            // result, dropping earlier ticks.
            if (resultCode == RESULT_OK && cameraFile.exists()) {
                resultList.clear();
                resultList.add(cameraFile.getAbsolutePath());
                finishWithResult();
            } else if (cameraFile.exists()) {
                // Cancelled: the empty file is not kept.
                cameraFile.delete();
            }
        }
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // Single mode always arrives here with exactly one path.
        data.putStringArrayListExtra(EXTRA_RESULT, resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Reads images, resultList and mode from the enclosing activity. When shown, the camera cell
     * is position 0 and every image shifts down by one.
     */
    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Example: 20 images with the camera shown give 21 cells.
            return showCamera ? images.size() + 1 : images.size();
        }

        @Override
        public Object getItem(int position) {
            if (showCamera) {
                // null for the camera cell; getView never reads an item there.
                return position == 0 ? null : images.get(position - 1);
            }
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types mean a recycled camera TextView is only handed back for the camera
            // cell, which keeps the casts in getView valid.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return showCamera && position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Square cells: three columns across the grid.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : getResources().getDisplayMetrics().widthPixels / 3;
            if (getItemViewType(position) == 0) {
                TextView cameraView = (TextView) convertView;
                if (cameraView == null) {
                    cameraView = new TextView(MyMultiImageSelectorActivity.this);
                    cameraView.setGravity(Gravity.CENTER);
                    cameraView.setText("拍摄照片");
                    cameraView.setTextColor(Color.WHITE);
                    cameraView.setBackgroundColor(getResources().getColor(R.color.color_999999));
                    cameraView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                }
                return cameraView;
            }
            ImageHolder holder;
            if (convertView == null) {
                FrameLayout cell = new FrameLayout(MyMultiImageSelectorActivity.this);
                // Example: a grid 1080 px wide gives cells 360 px tall. Only the height is set
                // here; the width is left to the GridView.
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                holder = new ImageHolder();
                holder.image = new ImageView(MyMultiImageSelectorActivity.this);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(holder.image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                holder.check = new TextView(MyMultiImageSelectorActivity.this);
                holder.check.setGravity(Gravity.CENTER);
                holder.check.setTextColor(Color.WHITE);
                // 24 dp converted to pixels; at density 3.0 the badge is 72 px square.
                int checkSize = (int) (24 * getResources().getDisplayMetrics().density);
                FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(checkSize, checkSize, Gravity.TOP | Gravity.RIGHT);
                cell.addView(holder.check, checkParams);
                // The holder rides on the cell's tag, so a recycled cell reuses its ImageView and
                // badge without new lookups.
                cell.setTag(holder);
                convertView = cell;
            } else {
                holder = (ImageHolder) convertView.getTag();
            }
            String path = (String) getItem(position);
            // Loaded on every bind, so a reused cell shows this position's image rather than the
            // one it last showed.
            LoadImageUtils.loadCenterCropImage(MyMultiImageSelectorActivity.this, path, holder.image, R.mipmap.login_logo);
            if (mode == MODE_MULTI) {
                // indexOf gives the tick order, so the third path ticked shows 3; unticked paths
                // get an empty translucent black badge.
                int index = resultList.indexOf(path);
                holder.check.setVisibility(View.VISIBLE);
                if (index >= 0) {
                    holder.check.setText(String.valueOf(index + 1));
                    holder.check.setBackgroundColor(getResources().getColor(R.color.color_349BD7));
                } else {
                    holder.check.setText("");
                    holder.check.setBackgroundColor(0x66000000);
                }
            } else {
                // Single mode hides the badge, since a tap there finishes at once.
                holder.check.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Views of one image cell, stored as the cell's tag.
     */
    private static class ImageHolder {
        ImageView image;
        TextView check;
    }
}
