/*
 * Lets an employee edit an existing homework or classwork entry and upload replacement images,
 * PDFs, audio and links. onCreate runs Init, which binds the views and reads the entry from the
 * static Global_Class.emp_data_home_class_work, and then Start, which fills the form from that
 * entry and wires the click listeners. Pickers report back through onActivityResult: images and
 * multi-PDF picks are kept in lists, audio becomes a File, and single-slot PDFs go through PickiT,
 * whose completion callback stores the path in the slot named by selec_pdf_from. Save wraps the
 * form in a JSON array and calls update, which picks a plain or a multipart Retrofit call and, on
 * success, sets Global_Class.RELOAD and finishes.
 */
package com.dornenix.rws.employee.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hbisoft.pickit.PickiT;
import com.hbisoft.pickit.PickiTCallbacks;
import com.dornenix.rws.R;
import com.dornenix.rws.common.adapters.ImageAdapter;
import com.dornenix.rws.common.adapters.PdfAdapter;
import com.dornenix.rws.common.adapters.PdfListAdapter;
import com.dornenix.rws.common.adapters.WorkImageAdapter;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.employee.adapters.EMP_Home_Work_Adapter;
import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.vincent.filepicker.filter.entity.NormalFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.changer.polypicker.ImagePickerActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PickiTCallbacks because the PickiT instance built in Init is given this activity as
 * its listener, so resolved file paths come back through the PickiTon methods below.
 */
public class EditHomeClassWorkActivity extends AppCompatActivity implements PickiTCallbacks {
    /**
     * Request codes passed to requestPermissions and startActivityForResult and matched again in
     * onActivityResult; the multi-PDF picker uses the literal 1024 instead of a constant.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 1001;
    private static final int CAMERA_REQUEST = 18882;
    private static final int PICK_PDF_REQUEST1 = 1544;
    private static final int PICK_PDF_REQUEST2 = 1545;
    private static final int PICK_PDF_REQUEST3 = 1546;
    private static final int REQUEST_AUDIO_CODE = 409;

    private static String TAG = "EditHomeClassWorkActivity";
    private Toolbar toolbar;


    private EditText tview_title, tview_des, video_link, audio_link;
    private TextView btn_camera, filename, filename2, btn_pdf, choose_pdf1, choose_pdf2, choose_pdf3, filename3, choose_audio;
    private TextView pdfname1, pdfname2, pdfname3;
    private ImageView img_pdf1, img_pdf2, img_pdf3;
    private RecyclerView recyclerview1, recyclerview2;
    private Button btn_save;
    private RadioGroup radioGroup;
    /**
     * Image URIs from the image picker; each result is appended, so several picks add up, and
     * update compresses and uploads every entry.
     */
    private ArrayList<Uri> image_list;
    /**
     * Files from the multi-file picker; each result replaces the whole list instead of adding to
     * it.
     */
    private ArrayList<NormalFile> pdf_list;
    private EMP_Home_Work_Adapter emp_home_work_adapter;
    private ImageAdapter imageAdapter;
    private PdfAdapter pdfAdapter;
    private ShareUtils shareUtils;
    private Employee_Data_Model data_model;

    private ProgressDialog progressDialog;
    /**
     * Audio file chosen through choose_audio; it stays null until then, and once set it sends
     * update down the multipart path.
     */
    private File file3 = null;
    private LinearLayout file_picker;

    private File pdfFile1, pdfFile2, pdfFile3;
    /**
     * Paths that PickiT resolved for the three single-PDF slots; while a slot is null, update
     * sends an empty form field of that slot's name.
     */
    String part_pdf1, part_pdf2, part_pdf3;
    /**
     * Holds "pdf1", "pdf2" or "pdf3" for the pending pick, because PickiTonCompleteListener gets
     * no request code and uses this to decide which slot receives the path.
     */
    private String selec_pdf_from = "";
    private PickiT pickiT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_home_class_work);
        // Init must run before Start, because Start reads data_model and the views that Init
        // assigns.
        Init();
        Start();
    }

    private void Init() {
        image_list = new ArrayList<>();
        pdf_list = new ArrayList<>();
        shareUtils = new ShareUtils(getApplicationContext());
        // The entry is taken from a static field and not from the intent, so the caller must set
        // it before starting this activity, or Start fails on the first getter.
        data_model = Global_Class.emp_data_home_class_work;
        progressDialog = new Global_Method().ProgressDialog(EditHomeClassWorkActivity.this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The caller supplies the toolbar title through the "title" extra.
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tview_title = (EditText) findViewById(R.id.tview_title);
        tview_des = (EditText) findViewById(R.id.tview_des);
        btn_camera = (TextView) findViewById(R.id.btn_camera);
        filename = (TextView) findViewById(R.id.filename);
        recyclerview1 = (RecyclerView) findViewById(R.id.recyclerview1);
        btn_pdf = (TextView) findViewById(R.id.btn_pdf);
        filename2 = (TextView) findViewById(R.id.filename2);
        recyclerview2 = (RecyclerView) findViewById(R.id.recyclerview2);
        btn_save = (Button) findViewById(R.id.btn_save);
        video_link = (EditText) findViewById(R.id.video_link);
        // The activity serves as both the context and the callbacks for PickiT.
        pickiT = new PickiT(this, this, this);

        choose_pdf1 = (TextView) findViewById(R.id.choose_pdf1);
        choose_pdf2 = (TextView) findViewById(R.id.choose_pdf2);
        choose_pdf3 = (TextView) findViewById(R.id.choose_pdf3);
        pdfname1 = (TextView) findViewById(R.id.pdfname1);
        pdfname2 = (TextView) findViewById(R.id.pdfname2);
        pdfname3 = (TextView) findViewById(R.id.pdfname3);
        img_pdf1 = (ImageView) findViewById(R.id.img_pdf1);
        img_pdf2 = (ImageView) findViewById(R.id.img_pdf2);
        img_pdf3 = (ImageView) findViewById(R.id.img_pdf3);

        // The caller must pass a "type" extra. Its value is also copied into the saved model, and
        // only "1" shows docLayout with the three single-PDF slots.
        if (getIntent().getStringExtra("type").equals("1")) {
            findViewById(R.id.docLayout).setVisibility(View.VISIBLE);
        }
        filename3 = (TextView) findViewById(R.id.filename3);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        audio_link = (EditText) findViewById(R.id.audio_link);
        file_picker = (LinearLayout) findViewById(R.id.file_picker);
        choose_audio = (TextView) findViewById(R.id.choose_audio);
    }

    private void Start() {
        // Title and message go through BASE64CHANGE before they are shown, while the video and
        // audio links are shown as stored.
        tview_title.setText(new Global_Method().BASE64CHANGE(data_model.getTitle()));
        tview_des.setText(new Global_Method().BASE64CHANGE(data_model.getMsg()));
        video_link.setText(data_model.getVideo_link());
        audio_link.setText(data_model.getAudio_link());
        // The stored audio name ends up in filename3, and save sends that text back in the JSON,
        // so an entry keeps its audio name even when no new file is picked.
        if (!data_model.getAudioFile().equals("")) {
            filename3.setText(data_model.getAudioFile());
        }


        // Stored images and PDFs are shown by name from the server URL and are never put in
        // image_list or pdf_list, so update does not upload them again.
        if (!data_model.getImg().equals("")) {
            loadImages();
        }
        if (!data_model.getPdf().equals("")) {
            loadPdf();
        }
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Title is checked before description, and only the first empty field gets the
                // error and the focus; both are trimmed only for this check.
                if (tview_title.getText().toString().trim().equals("")) {
                    tview_title.setError("Enter Title");
                    tview_title.requestFocus();
                } else if (tview_des.getText().toString().trim().equals("")) {
                    tview_des.setError("Enter Desc..");
                    tview_des.requestFocus();

                } else {
                    try {
                        // The single model is wrapped in a one-element list, so the JSON sent as
                        // the data field is an array such as [{...}], and title and description go
                        // as typed, without encoding.
                        List<Employee_Data_Model> data_models = new ArrayList<>();

                        Employee_Data_Model ar_obj = new Employee_Data_Model();
                        ar_obj.setTitle(tview_title.getText().toString());
                        ar_obj.setDesc(tview_des.getText().toString());
                        ar_obj.setType(getIntent().getStringExtra("type"));
                        ar_obj.setVideo_link(video_link.getText().toString());
                        ar_obj.setAudio_link(audio_link.getText().toString());

                        // homehead_id is the only value copied from data_model, and it ties the
                        // update to the entry being edited.
                        ar_obj.setHomehead_id(data_model.getHomehead_id());
                        ar_obj.setFilename3(filename3.getText().toString());
                        data_models.add(ar_obj);
                        update(new Gson().toJson(data_models));
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Something Went Wrong. Please Try again later", Toast.LENGTH_SHORT).show();
                    }


                }
            }
        });
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera permission the click only requests it; the activity does not
                // handle the permission result, so the user has to tap again to open the picker.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
                } else {
                    // ImagePickerActivity allows several images and returns them as a Parcelable
                    // array, which the CAMERA_REQUEST case reads.
                    Intent i = new Intent(EditHomeClassWorkActivity.this, ImagePickerActivity.class);

                    startActivityForResult(i, CAMERA_REQUEST);
                }

            }
        });
        btn_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MaxNumber caps the selection at three and Suffix limits it to pdf files; the
                // chosen NormalFile list comes back under request code 1024.
                Intent intent = new Intent(EditHomeClassWorkActivity.this, NormalFilePickActivity.class);
                intent.putExtra("MaxNumber", 3);
                intent.putExtra("isNeedFolderList", true);
                intent.putExtra("Suffix", new String[]{"pdf"});
                startActivityForResult(intent, 1024);

            }
        });

        choose_pdf1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selec_pdf_from is set before the launch so the later PickiT callback fills slot
                // one; this slot launches with PICK_PDF_REQUEST2, whose handler resolves the URI
                // the same way as the other slots.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                selec_pdf_from = "pdf1";
                intent.setType("application/pdf");
                startActivityForResult(intent, PICK_PDF_REQUEST2);
            }
        });


        choose_pdf2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Marks slot two as the target for the PickiT result that follows this pick.
                selec_pdf_from = "pdf2";
                intent.setType("application/pdf");
                startActivityForResult(intent, PICK_PDF_REQUEST2);


            }
        });

        choose_pdf3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Marks slot three as the target; the request code here does not decide the slot,
                // selec_pdf_from does.
                selec_pdf_from = "pdf3";
                intent.setType("application/pdf");
                startActivityForResult(intent, PICK_PDF_REQUEST3);

            }
        });

        choose_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks from the MediaStore audio table, so the returned URI can be looked up
                // through its DATA column in getAudioPath.
                Intent audio = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(audio, "Select Audio"), REQUEST_AUDIO_CODE);
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only one of the two audio inputs is visible at a time, but hiding one does not
                // clear it, so save sends both audio_link and the filename3 text.
                if (i == R.id.radio_link) {
                    findViewById(R.id.radio_link).setSelected(true);
                    findViewById(R.id.radiofile).setSelected(false);
                    file_picker.setVisibility(View.GONE);
                    audio_link.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.radiofile).setSelected(true);
                    findViewById(R.id.radio_link).setSelected(false);
                    file_picker.setVisibility(View.VISIBLE);
                    audio_link.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * The stored images come as one comma-separated string: "a.jpg,b.jpg" gives two names and "2
     * Image Selected", and a trailing comma adds no empty item because String.split drops trailing
     * empty strings.
     */
    private void loadImages() {
        List<String> image = Arrays.asList(data_model.getImg().split(","));

        Log.d("IIIII","Image : "+new Gson().toJson(image));

        filename.setText(image.size() + " Image Selected");
        // WorkImageAdapter joins each stored name with HOME_CLASS_WORK_IMAGE_URL, and the grid
        // uses two columns until a new pick replaces the adapter.
        WorkImageAdapter workImageAdapter = new WorkImageAdapter(image, EditHomeClassWorkActivity.this, this, Global_Class.HOME_CLASS_WORK_IMAGE_URL);
        workImageAdapter.notifyDataSetChanged();
        recyclerview1.setAdapter(workImageAdapter);
        recyclerview1.setHasFixedSize(true);
        GridLayoutManager verticalLayoutmanager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerview1.setLayoutManager(verticalLayoutmanager);

    }

    private void loadPdf() {
        // The stored PDF names are split on commas in the same way as the images and shown in a
        // one-column list.
        List<String> pdfs = Arrays.asList(data_model.getPdf().split(","));

        Log.d("IIIII","Image : "+new Gson().toJson(pdfs));
        filename2.setText(pdfs.size() + " PDF Selected");
        PdfListAdapter pdfListAdapter = new PdfListAdapter(pdfs, EditHomeClassWorkActivity.this, this, Global_Class.HOME_CLASS_WORK_IMAGE_URL);
        pdfListAdapter.notifyDataSetChanged();
        recyclerview2.setAdapter(pdfListAdapter);
        recyclerview2.setHasFixedSize(true);
        GridLayoutManager verticalLayoutmanager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
        recyclerview2.setLayoutManager(verticalLayoutmanager);

        // The first three names also fill the single-slot labels. These are for display only:
        // part_pdf1 to part_pdf3 stay null until a new pick, so update sends those slots empty.
        if (pdfs.size() > 0) {
            pdfname1.setText(pdfs.get(0));
        }
        if (pdfs.size() > 1) {
            pdfname2.setText(pdfs.get(1));
        }
        if (pdfs.size() > 2) {
            pdfname3.setText(pdfs.get(2));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case CAMERA_REQUEST:
                if (resultCode == RESULT_OK) {
                    // The picker returns its selection as a Parcelable array under its own extra
                    // key. System.arraycopy checks each element's type as it copies, so a non-Uri
                    // element would throw instead of being cast silently.
                    final Parcelable[] parcelableUris = data.getParcelableArrayExtra("nl.changer.changer.nl.polypicker.extra.selected_image_uris");

                    Uri[] uris = new Uri[parcelableUris.length];
                    System.arraycopy(parcelableUris, 0, uris, 0, parcelableUris.length);
                    for (Uri uri : uris) {
                        Log.i(TAG, " uri: " + uri);
                        image_list.add(uri);
                    }
                    // A new ImageAdapter over the whole image_list replaces the WorkImageAdapter
                    // that showed the stored images, so after this the grid shows only newly
                    // picked images, in three columns.
                    filename.setText(image_list.size() + " Image Selected");
                    GridLayoutManager mGridLayoutManager = new GridLayoutManager(EditHomeClassWorkActivity.this, 3);
                    recyclerview1.setLayoutManager(mGridLayoutManager);
                    recyclerview1.setItemAnimator(new DefaultItemAnimator());
                    imageAdapter = new ImageAdapter(EditHomeClassWorkActivity.this, image_list, filename);
                    recyclerview1.setAdapter(imageAdapter);
                    recyclerview1.setNestedScrollingEnabled(false);

                }
                break;
            case PICK_PDF_REQUEST1:
                if (resultCode == RESULT_OK) {

                    try {
                        // PickiT resolves the URI to a file path and answers through
                        // PickiTonCompleteListener; any exception thrown while starting that work
                        // is shown as a toast.
                        pickiT.getPath(data.getData(), Build.VERSION.SDK_INT);
                    } catch (Exception e) {
                        Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "onActivityResult: " + e);

                    }

                }
                break;
            // This case does not check resultCode. A cancelled pick with null data throws, and the
            // catch swallows it; a picked audio without a file path shows the error.
            case REQUEST_AUDIO_CODE:
                try {
                    if (data.getData() != null) {
                        Uri audioUri = data.getData();
                        String audiopath = getAudioPath(audioUri);
                        file3 = new File(audiopath);
                        filename3.setText(file3.getName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (resultCode == RESULT_OK) {
                        Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Slots two and three hand the URI to PickiT the same way but without a catch, and
            // selec_pdf_from decides which slot gets the path.
            case PICK_PDF_REQUEST2:
                if (resultCode == RESULT_OK) {
                    pickiT.getPath(data.getData(), Build.VERSION.SDK_INT);
                }
                break;
            case PICK_PDF_REQUEST3:
                if (resultCode == RESULT_OK) {
                    pickiT.getPath(data.getData(), Build.VERSION.SDK_INT);

                }
                break;
            case 1024:
                if (resultCode == RESULT_OK) {
                    // The picker's list replaces pdf_list, and a PdfAdapter over it replaces the
                    // list of stored PDFs, so the count shown is the new selection only.
                    pdf_list = data.getParcelableArrayListExtra("ResultPickFILE");
                    filename2.setText(pdf_list.size() + " PDF Selected");
                    GridLayoutManager mGridLayoutManager = new GridLayoutManager(EditHomeClassWorkActivity.this, 1);
                    recyclerview2.setLayoutManager(mGridLayoutManager);
                    recyclerview2.setItemAnimator(new DefaultItemAnimator());
                    pdfAdapter = new PdfAdapter(EditHomeClassWorkActivity.this, pdf_list, filename2);
                    recyclerview2.setAdapter(pdfAdapter);
                    recyclerview2.setNestedScrollingEnabled(false);

                }
                break;
        }

    }

    /**
     * Reads the DATA column of the first row behind the content URI. Calling loadInBackground
     * directly runs the query on the calling thread, and if the cursor has no row, getString
     * throws and the caller's catch shows the error.
     */
    private String getAudioPath(Uri uri) {
        String[] data = {MediaStore.Audio.Media.DATA};
        CursorLoader loader = new CursorLoader(getApplicationContext(), uri, data, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    private void update(String model) {
        // The dialog is shown first; the save handler's catch, onResponse and onFailure each
        // dismiss it, whichever path ends the request.
        progressDialog.show();
        Call<Employee_Data_Model_Array> call = null;
        // The field-only Update_work call is used only when image_list, pdf_list and file3 are all
        // null; if any one of them is non-null, Update_work_withFile is sent instead.
        if (image_list == null && pdf_list == null && file3 == null) {
            call = Rest_api_client.getEmployeeApi().Update_work(School_Config.SCHOOL_ID,
                    School_Config.SCHOOL_ID_CODE,
                    shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                    shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                    model
            );

        } else {
            List<MultipartBody.Part> files = new ArrayList<>();
            if (image_list != null) {

                // Each image is resized and compressed into a new file by Global_Method, and the
                // parts are named image0, image1 and so on in list order, with img_size carrying
                // the count.
                for (int i = 0; i < image_list.size(); i++) {
                    File file = new File(image_list.get(i).getPath());
                    String filePath = Global_Method.resizeAndCompressImageBeforeSend(getApplicationContext(), image_list.get(i).getPath(), file.getName());
                    File compressedImageFile = new File(filePath);
                    RequestBody image = RequestBody.create(MediaType.parse("*/*"), compressedImageFile);
                    files.add(MultipartBody.Part.createFormData("image" + i, compressedImageFile.getName(), image));
                }
            }
            List<MultipartBody.Part> files_pdf = new ArrayList<>();
            if (pdf_list != null) {

                // PDFs from the multi-picker are sent uncompressed as pdf0, pdf1 and so on, with
                // size_pdf carrying the count.
                for (int i = 0; i < pdf_list.size(); i++) {
                    File file = new File(pdf_list.get(i).getPath());

                    RequestBody pdf = RequestBody.create(MediaType.parse("*/*"), file);
                    files_pdf.add(MultipartBody.Part.createFormData("pdf" + i, file.getName(), pdf));
                }
            }
            // The counts go as text parts: two new images and no PDFs give img_size "2" and
            // size_pdf "0".
            RequestBody img_size = RequestBody.create(MediaType.parse("text/*"), files.size() + "");
            RequestBody size_pdf = RequestBody.create(MediaType.parse("text/*"), files_pdf.size() + "");

            // Audio goes under the part name file4, and file4 stays null when no audio was picked.
            MultipartBody.Part file4 = null;
            if (file3 != null) {
                RequestBody audio = RequestBody.create(MediaType.parse("*/*"), file3);
                file4 = MultipartBody.Part.createFormData("file4", file3.getName(), audio);
            }

            MultipartBody.Part file1 = null;
            // Each single-PDF slot always produces a part: the picked file under file1, file2 or
            // file3, or an empty text field with that name. The slot's file name is also passed as
            // a separate argument, which is empty when the slot is unset.
            if (part_pdf1 != null) {
                pdfFile1 = new File(part_pdf1);
                RequestBody pdf1 = RequestBody.create(MediaType.parse("*/*"), pdfFile1);
                file1 = MultipartBody.Part.createFormData("file1", pdfFile1.getName(), pdf1);
                pdfFile1 = new File(part_pdf1);
            } else {
                file1 = MultipartBody.Part.createFormData("file1", "");
                pdfFile1 = new File("");
            }
            MultipartBody.Part file2 = null;
            if (part_pdf2 != null) {
                pdfFile2 = new File(part_pdf2);
                RequestBody pdf2 = RequestBody.create(MediaType.parse("*/*"), pdfFile2);
                file2 = MultipartBody.Part.createFormData("file2", pdfFile2.getName(), pdf2);
                pdfFile2 = new File(part_pdf2);
            } else {
                file2 = MultipartBody.Part.createFormData("file2", "");
                pdfFile2 = new File("");
            }
            // This local file3 hides the audio field of the same name for the rest of the block,
            // so the audio part has to be built before this line.
            MultipartBody.Part file3 = null;
            if (part_pdf3 != null) {
                pdfFile3 = new File(part_pdf3);
                RequestBody pdf3 = RequestBody.create(MediaType.parse("*/*"), pdfFile3);
                file3 = MultipartBody.Part.createFormData("file3", pdfFile3.getName(), pdf3);
                pdfFile3 = new File(part_pdf3);
            } else {
                file3 = MultipartBody.Part.createFormData("file3", "");
                pdfFile3 = new File("");
            }
            // The argument order must follow the Update_work_withFile declaration: counts go
            // before their lists, and each slot part goes before its file name.
            call = Rest_api_client.getEmployeeApi().Update_work_withFile(School_Config.SCHOOL_ID,
                    School_Config.SCHOOL_ID_CODE,
                    shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                    shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                    model, img_size, files, size_pdf, files_pdf, file1, pdfFile1.getName(), file2, pdfFile2.getName(), file3,
                    pdfFile3.getName(), file4);

            Log.d(TAG, "updateclasswork: " + School_Config.BASE_URL
                    + "schoolapp/mobile_app_api/emp_update_work.php?"
                    + "school_id=" + School_Config.SCHOOL_ID
                    + "&school_code=" + School_Config.SCHOOL_ID_CODE
                    + "&id=" + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID")
                    + "&session=" + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION")
                    + "&data=" + model
                    + "&img_size=" + img_size + files +
                    "&file1=" + file1 + pdfFile1.getName() +
                    "&file2=" + file2 + pdfFile2.getName() +
                    "&file3=" + file3 + pdfFile3.getName() +
                    "&file4=" + file4
            );
        }

        // Retrofit runs the request off the main thread and, on Android, delivers these callbacks
        // on the main thread, so they can touch the views directly.
        call.enqueue(new Callback<Employee_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                Employee_Data_Model_Array data = response.body();

                // A non-2xx response has a null body and is shown as a failure.
                if (data != null && data.getSuccess().equals("TRUE")) {
                    // On success the form, labels, slot paths and lists are all reset before
                    // finish, and Global_Class.RELOAD is set to true for other screens to read.
                    tview_title.setText("");
                    tview_des.setText("");
                    video_link.setText("");
                    filename3.setText("No File chosen");
                    filename2.setText("No File chosen");
                    filename.setText("No File chosen");
                    audio_link.setText("");
                    file3 = null;
                    pdfname1.setText("No File choosen");
                    pdfname2.setText("No File choosen");
                    pdfname3.setText("No File choosen");
                    part_pdf1 = "";
                    part_pdf2 = "";
                    part_pdf3 = "";
                    img_pdf1.setVisibility(View.GONE);
                    img_pdf2.setVisibility(View.GONE);
                    img_pdf3.setVisibility(View.GONE);

                    if (pdf_list != null) {
                        if (!pdf_list.isEmpty()) {
                            pdf_list.clear();
                        }

                    }
                    if (image_list != null) {
                        if (!image_list.isEmpty()) {
                            image_list.clear();
                        }

                    }
                    if (imageAdapter != null) {
                        imageAdapter.notifyDataSetChanged();
                    }
                    if (pdfAdapter != null) {


                        pdfAdapter.notifyDataSetChanged();
                    }
                    Global_Class.RELOAD = true;
                    finish();

                } else {
                    // When the server answers but does not report success, its own message is
                    // shown; a null body falls back to the generic text.
                    Toast.makeText(getApplicationContext(), data == null ? "Something Went Wrong. Please Try again later" : data.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Runs after both branches, so the dialog closes whether or not the update
                // succeeded.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                // Covers transport or conversion failures; the same connection message is shown
                // whatever the Throwable is.
                progressDialog.dismiss();
                Log.d("FFFFFF", "Retro Error 2 " + t.toString());
                Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * PickiT's start, progress and URI-returned events are not used; only the single-file
     * completion callback below stores anything.
     */
    @Override
    public void PickiTonStartListener() {

    }

    @Override
    public void PickiTonProgressUpdate(int progress) {

    }

    @Override
    public void PickiTonCompleteListener(String path, boolean wasDriveFile, boolean wasUnknownProvider, boolean wasSuccessful, String Reason) {
        // A path that could not be resolved shows the reason and is not stored. An unknown slot
        // value leaves every field unchanged.
        if (!wasSuccessful) {
            Toast.makeText(this, Reason, Toast.LENGTH_SHORT).show();
            return;
        }
        if (selec_pdf_from.equals("pdf1")) {
            this.part_pdf1 = path;
            pdfname1.setText(getFileName(path));
            img_pdf1.setVisibility(View.VISIBLE);
        } else if (selec_pdf_from.equals("pdf2")) {

            this.part_pdf2 = path;
            pdfname2.setText(getFileName(path));
            img_pdf2.setVisibility(View.VISIBLE);
        } else if (selec_pdf_from.equals("pdf3")) {
            this.part_pdf3 = path;
            pdfname3.setText(getFileName(path));
            img_pdf3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void PickiTonUriReturned() {

    }

    /**
     * Multiple-selection results are ignored, because each slot picker here asks for a single
     * file.
     */
    @Override
    public void PickiTonMultipleCompleteListener(ArrayList<String> paths, boolean wasSuccessful, String Reason) {

    }

    /**
     * Returns the text after the last slash, so "/storage/docs/a.pdf" gives "a.pdf"; a path with
     * no slash, or a null path, gives null, and setText then shows an empty label.
     */
    public static String getFileName(String filePath) {
        if (filePath == null)
            return null;
        return filePath.lastIndexOf('/') != -1 ? filePath.substring(filePath.lastIndexOf('/') + 1) : null;

    }
}
