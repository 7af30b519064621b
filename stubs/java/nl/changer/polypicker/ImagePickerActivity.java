// Stand-in for the polypicker library's ImagePickerActivity; holds only what the app calls.
package nl.changer.polypicker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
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
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Lists the device's images (MediaStore.Images) in a plain list; the user ticks up to the
 * selection limit of the {@link Config} set with {@link #setConfig(Config)} and taps Done, which
 * returns RESULT_OK with the chosen Uris, in the order they were ticked, as a Uri[] under
 * {@link #EXTRA_IMAGE_URIS}. An image whose file path is known is returned as a file:// Uri of
 * that path, otherwise as its content:// Uri. Done with nothing ticked, or Back, returns
 * RESULT_CANCELED.
 */
public class ImagePickerActivity extends Activity {

    public static final String EXTRA_IMAGE_URIS = "nl.changer.changer.nl.polypicker.extra.selected_image_uris";

    static final int DEFAULT_SELECTION_LIMIT = 10;
    private static final int PERMISSION_REQUEST = 4301;
    private static final String TAG = "ImagePickerActivity";

    private static Config config;

    private final List<Uri> imageUris = new ArrayList<>();
    private final List<String> imageNames = new ArrayList<>();
    private final LinkedHashSet<Integer> selected = new LinkedHashSet<>();

    private TextView titleView;
    private TextView emptyView;
    private ListView listView;
    private ImageAdapter adapter;

    public static void setConfig(Config newConfig) {
        config = newConfig;
    }

    private int selectionLimit() {
        return config != null ? config.getSelectionLimit() : DEFAULT_SELECTION_LIMIT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildViews());
        loadImages();
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    private View buildViews() {
        int pad = dp(12);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(pad, pad, pad, pad);
        Integer headerColor = config != null ? resolveColor(config.getTabBackgroundColor()) : null;
        header.setBackgroundColor(headerColor != null ? headerColor : Color.LTGRAY);

        titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        Button done = new Button(this);
        done.setText("Done");
        Integer doneColor = config != null ? resolveColor(config.getTabSelectionIndicatorColor()) : null;
        if (doneColor != null) {
            done.setTextColor(doneColor);
        }
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        header.addView(done, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(header, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        emptyView = new TextView(this);
        emptyView.setText("No images found");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(pad, pad, pad, pad);
        root.addView(emptyView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // This stub lists the images as their names with tick boxes, unlike the library, which
        // shows image thumbnails.
        listView = new ListView(this);
        adapter = new ImageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        updateTitle();
        return root;
    }

    private void loadImages() {
        imageUris.clear();
        imageNames.clear();
        selected.clear();
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME
        };
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null) {
                int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int nameColumn = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String path = dataColumn >= 0 ? cursor.getString(dataColumn) : null;
                    Uri uri;
                    if (!TextUtils.isEmpty(path)) {
                        uri = Uri.fromFile(new File(path));
                    } else if (idColumn >= 0) {
                        uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                cursor.getLong(idColumn));
                    } else {
                        continue;
                    }
                    String name = nameColumn >= 0 ? cursor.getString(nameColumn) : null;
                    if (TextUtils.isEmpty(name)) {
                        name = uri.getLastPathSegment();
                    }
                    imageUris.add(uri);
                    imageNames.add(name);
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not list images", e);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(imageUris.isEmpty() ? View.VISIBLE : View.GONE);
        updateTitle();
    }

    private void toggle(int position) {
        if (selected.contains(position)) {
            selected.remove(position);
        } else if (selected.size() >= selectionLimit()) {
            Toast.makeText(this, "You can select up to " + selectionLimit() + " images",
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(position);
        }
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    private void updateTitle() {
        titleView.setText("Select images (" + selected.size() + "/" + selectionLimit() + ")");
    }

    private void finishWithSelection() {
        if (selected.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Uri[] uris = new Uri[selected.size()];
        int i = 0;
        for (Integer position : selected) {
            uris[i++] = imageUris.get(position);
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_IMAGE_URIS, uris);
        setResult(RESULT_OK, data);
        finish();
    }

    private Integer resolveColor(int colorRes) {
        if (colorRes == 0) {
            return null;
        }
        try {
            return getResources().getColor(colorRes, getTheme());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private final class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imageUris.size();
        }

        @Override
        public Object getItem(int position) {
            return imageUris.get(position);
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
            if (convertView instanceof LinearLayout) {
                row = (LinearLayout) convertView;
                box = (CheckBox) row.getChildAt(0);
                name = (TextView) row.getChildAt(1);
            } else {
                row = new LinearLayout(ImagePickerActivity.this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(12), dp(8), dp(12), dp(8));
                box = new CheckBox(ImagePickerActivity.this);
                box.setFocusable(false);
                box.setClickable(false);
                row.addView(box);
                name = new TextView(ImagePickerActivity.this);
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                name.setPadding(dp(8), 0, 0, 0);
                row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            box.setChecked(selected.contains(position));
            name.setText(imageNames.get(position));
            return row;
        }
    }
}
