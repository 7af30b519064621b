// Stand-in for the filepicker library's NormalFilePickActivity; holds only what the app calls.
package com.vincent.filepicker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.vincent.filepicker.filter.entity.NormalFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Lists the readable files on external storage whose names end with one of the suffixes given
 * under {@link #EXTRA_SUFFIX} (all files when none are given), newest first. Files come from a
 * MediaStore.Files query and from a walk of the external storage directory, done on a background
 * thread. The user ticks up to {@link #EXTRA_MAX_NUMBER} files and taps Done, which returns
 * RESULT_OK with an ArrayList of {@link NormalFile} under {@link #RESULT_PICK_FILE}; Done with
 * nothing ticked, or Back, returns RESULT_CANCELED. With {@link #EXTRA_NEED_FOLDER_LIST} true a
 * drop-down above the list narrows it to one folder.
 */
public class NormalFilePickActivity extends Activity {

    public static final String EXTRA_MAX_NUMBER = "MaxNumber";
    public static final String EXTRA_NEED_FOLDER_LIST = "isNeedFolderList";
    public static final String EXTRA_SUFFIX = "Suffix";
    public static final String RESULT_PICK_FILE = "ResultPickFILE";

    private static final int DEFAULT_MAX_NUMBER = 9;
    private static final int MAX_WALK_DEPTH = 8;
    private static final int PERMISSION_REQUEST = 4302;
    private static final String ALL_FOLDERS = "All folders";
    private static final String TAG = "NormalFilePickActivity";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private int maxNumber;
    private boolean needFolderList;
    private String[] suffixes;

    /** Every matching file found. */
    private final List<NormalFile> allFiles = new ArrayList<>();
    /** The files shown, narrowed by the folder drop-down. */
    private final List<NormalFile> shownFiles = new ArrayList<>();
    private final List<String> folders = new ArrayList<>();
    /** Ticked files by path, in ticking order. */
    private final LinkedHashMap<String, NormalFile> selected = new LinkedHashMap<>();
    private int loadGeneration;

    private TextView titleView;
    private TextView statusView;
    private Spinner folderSpinner;
    private FileAdapter fileAdapter;
    private FolderAdapter folderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxNumber = intent.getIntExtra(EXTRA_MAX_NUMBER, DEFAULT_MAX_NUMBER);
        if (maxNumber < 1) {
            maxNumber = DEFAULT_MAX_NUMBER;
        }
        needFolderList = intent.getBooleanExtra(EXTRA_NEED_FOLDER_LIST, false);
        suffixes = intent.getStringArrayExtra(EXTRA_SUFFIX);
        setContentView(buildViews());
        loadFiles();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadFiles();
        }
    }

    @Override
    protected void onDestroy() {
        loadGeneration++;
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The screen is built in code as a plain list with check boxes; the library's picker inflates
     * its own layouts, so its look and view ids are not reproduced.
     */
    private View buildViews() {
        int pad = dp(12);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(pad, pad, pad, pad);
        header.setBackgroundColor(Color.LTGRAY);
        titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        header.addView(done);
        root.addView(header, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        folderSpinner = new Spinner(this, Spinner.MODE_DROPDOWN);
        folderAdapter = new FolderAdapter();
        folderSpinner.setAdapter(folderAdapter);
        folderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                applyFolderFilter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                applyFolderFilter();
            }
        });
        folderSpinner.setVisibility(needFolderList ? View.VISIBLE : View.GONE);
        root.addView(folderSpinner, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        statusView = new TextView(this);
        statusView.setGravity(Gravity.CENTER);
        statusView.setPadding(pad, pad, pad, pad);
        root.addView(statusView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(this);
        fileAdapter = new FileAdapter();
        listView.setAdapter(fileAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(shownFiles.get(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        updateTitle();
        return root;
    }

    private void loadFiles() {
        final int generation = ++loadGeneration;
        statusView.setText("Loading…");
        statusView.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<NormalFile> found = findFiles();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation == loadGeneration && !isDestroyed()) {
                            showFiles(found);
                        }
                    }
                });
            }
        }, "NormalFilePick-scan").start();
    }

    /** Runs on the background thread. */
    private List<NormalFile> findFiles() {
        Map<String, File> byPath = new LinkedHashMap<>();
        String[] projection = {MediaStore.Files.FileColumns.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"),
                projection, null, null, null)) {
            if (cursor != null) {
                int dataColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                while (dataColumn >= 0 && cursor.moveToNext()) {
                    String path = cursor.getString(dataColumn);
                    if (path != null && matches(path)) {
                        File file = new File(path);
                        if (file.isFile() && file.canRead()) {
                            byPath.put(file.getAbsolutePath(), file);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "MediaStore query failed", e);
        }
        try {
            // This storage walk goes beyond the library, whose picker lists files from MediaStore
            // only, so unindexed files can show up here but not there.
            walk(Environment.getExternalStorageDirectory(), 0, byPath);
        } catch (RuntimeException e) {
            Log.w(TAG, "Storage walk failed", e);
        }
        List<File> files = new ArrayList<>(byPath.values());
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<NormalFile> result = new ArrayList<>();
        for (File file : files) {
            result.add(new NormalFile(file.getAbsolutePath(), file.getName(), file.length()));
        }
        return result;
    }

    private void walk(File dir, int depth, Map<String, File> byPath) {
        if (dir == null || depth > MAX_WALK_DEPTH) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName();
            if (name.startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                if (depth == 0 && name.equals("Android")) {
                    continue;
                }
                walk(child, depth + 1, byPath);
            } else if (matches(name) && child.canRead()) {
                byPath.put(child.getAbsolutePath(), child);
            }
        }
    }

    private boolean matches(String name) {
        if (suffixes == null || suffixes.length == 0) {
            return true;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (suffix != null && !suffix.isEmpty()
                    && lower.endsWith("." + suffix.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private void showFiles(List<NormalFile> found) {
        allFiles.clear();
        allFiles.addAll(found);
        TreeSet<String> folderSet = new TreeSet<>();
        for (NormalFile file : allFiles) {
            String parent = new File(file.getPath()).getParent();
            if (parent != null) {
                folderSet.add(parent);
            }
        }
        folders.clear();
        folders.add(ALL_FOLDERS);
        folders.addAll(folderSet);
        folderAdapter.notifyDataSetChanged();
        folderSpinner.setSelection(0);
        // Ticks on files that are gone are dropped.
        LinkedHashSet<String> paths = new LinkedHashSet<>();
        for (NormalFile file : allFiles) {
            paths.add(file.getPath());
        }
        selected.keySet().retainAll(paths);
        applyFolderFilter();
    }

    private void applyFolderFilter() {
        int position = folderSpinner.getSelectedItemPosition();
        String folder = position > 0 && position < folders.size() ? folders.get(position) : null;
        shownFiles.clear();
        for (NormalFile file : allFiles) {
            if (folder == null || folder.equals(new File(file.getPath()).getParent())) {
                shownFiles.add(file);
            }
        }
        fileAdapter.notifyDataSetChanged();
        if (shownFiles.isEmpty()) {
            statusView.setText("No files found");
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
        updateTitle();
    }

    private void toggle(NormalFile file) {
        if (selected.containsKey(file.getPath())) {
            selected.remove(file.getPath());
        } else if (selected.size() >= maxNumber) {
            Toast.makeText(this, "You can select up to " + maxNumber + " files", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.put(file.getPath(), file);
        }
        fileAdapter.notifyDataSetChanged();
        updateTitle();
    }

    private void updateTitle() {
        titleView.setText("Select files (" + selected.size() + "/" + maxNumber + ")");
    }

    private void finishWithSelection() {
        if (selected.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(RESULT_PICK_FILE, new ArrayList<>(selected.values()));
        setResult(RESULT_OK, data);
        finish();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private TextView textRow(View convertView) {
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView text = new TextView(this);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setPadding(dp(12), dp(10), dp(12), dp(10));
        return text;
    }

    private final class FolderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Object getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = textRow(convertView);
            String folder = folders.get(position);
            text.setText(position == 0 ? folder : new File(folder).getName());
            return text;
        }
    }

    private final class FileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shownFiles.size();
        }

        @Override
        public Object getItem(int position) {
            return shownFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            CheckBox box;
            TextView name;
            TextView details;
            if (convertView instanceof LinearLayout) {
                row = (LinearLayout) convertView;
                box = (CheckBox) row.getChildAt(0);
                LinearLayout texts = (LinearLayout) row.getChildAt(1);
                name = (TextView) texts.getChildAt(0);
                details = (TextView) texts.getChildAt(1);
            } else {
                row = new LinearLayout(NormalFilePickActivity.this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(12), dp(8), dp(12), dp(8));
                box = new CheckBox(NormalFilePickActivity.this);
                box.setFocusable(false);
                box.setClickable(false);
                row.addView(box);
                LinearLayout texts = new LinearLayout(NormalFilePickActivity.this);
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(dp(8), 0, 0, 0);
                name = new TextView(NormalFilePickActivity.this);
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                details = new TextView(NormalFilePickActivity.this);
                details.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                texts.addView(name);
                texts.addView(details);
                row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            NormalFile file = shownFiles.get(position);
            box.setChecked(selected.containsKey(file.getPath()));
            name.setText(file.getName());
            String folder = new File(file.getPath()).getParent();
            details.setText(Formatter.formatShortFileSize(NormalFilePickActivity.this, file.getSize())
                    + (folder != null ? "  ·  " + folder : ""));
            return row;
        }
    }
}
