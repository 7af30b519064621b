/*
 * Shows one news, notice or activity item: its date, title, description and a picture or PDF
 * preview, with a button that opens the PDF or saves the picture. The item and its kind come from
 * the static fields Global_Class.click_data and CLICK_ACTIVITY, which must be filled before this
 * screen starts. onSaveInstanceState writes both into the bundle, and onCreate puts them back
 * before init reads them. init must run before start, which uses result_data and the views that
 * init binds.
 */
package com.dornenix.rws.employee.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.artjimlop.altex.AltexImageDownloader;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.squareup.picasso.Picasso;

/**
 * Screen showing one news item, taken from the item stored in Global_Class.click_data before this
 * screen starts, or from its saved state when it is rebuilt after the process was killed.
 */
public class Employee_News_Show_Activity extends AppCompatActivity {
    /**
     * Folder name handed to the image downloader for saved pictures.
     */
    private final String PATH = "Images";
    TextView text_title, text_desc, create_date;
    Employee_Data_Model result_data;
    Toolbar toolbar;
    FloatingActionButton fab;
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before setContentView and init because init copies Global_Class.click_data into
        // result_data.
        if (savedInstanceState != null) {
            Global_Class.click_data = new Gson().fromJson(savedInstanceState.getString("click_data"), Employee_Data_Model.class);
            Global_Class.CLICK_ACTIVITY = savedInstanceState.getString("click_activity");
        }
        setContentView(R.layout.activity_employee_news_show);
        init();
        start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves result_data, the copy this screen is showing, as Gson JSON, so it can be put back
        // into the static field when the screen is rebuilt.
        outState.putString("click_data", new Gson().toJson(result_data));
        outState.putString("click_activity", Global_Class.CLICK_ACTIVITY);
    }

    private void init() {

        toolbar = findViewById(R.id.toolbar);
        result_data = Global_Class.click_data;
        image=findViewById(R.id.image);
        create_date = findViewById(R.id.create_date);
        text_title = findViewById(R.id.text_title);
        text_desc = findViewById(R.id.text_desc);
        fab = findViewById(R.id.fab);
    }

    private void start() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        create_date.setText(result_data.getDate());
        // The title and description both go through Global_Method.BASE64CHANGE before display,
        // while the date is shown as received.
        text_title.setText(new Global_Method().BASE64CHANGE(result_data.getTitle()));
        text_desc.setText(new Global_Method().BASE64CHANGE(result_data.getDesc()));

        // An activity's picture is in the gallery folder; a news or notice picture or PDF is in the news folder.
        final String picture = ("Activity".equals(Global_Class.CLICK_ACTIVITY) ? Global_Class.GALLERY_URL : Global_Class.NEWS_IMAGE_URL) + result_data.getImg();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any file name containing ".pdf" is opened with ACTION_VIEW from the news folder,
                // whatever the item's kind, and the system chooses the viewer.
                if (result_data.getImg().contains(".pdf")){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Global_Class.NEWS_IMAGE_URL + result_data.getImg()));
                    startActivity(browserIntent);
                }
                else
                {
                    try {
                        // An empty name means the item has no picture, so nothing is downloaded.
                        if (!result_data.getImg().equals("")) {
                            AltexImageDownloader.writeToDisk(Employee_News_Show_Activity.this, picture, PATH);
                        } else {
                            Toast.makeText(Employee_News_Show_Activity.this, "Image Not Found", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        // Any exception from the download is reported in a toast instead of
                        // closing the screen.
                        Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

        try {
            // A PDF gets the PDF drawable as both placeholder and error image because it cannot be
            // decoded as a picture. Other items fall back to the news drawable while loading or
            // when loading fails.
            if (result_data.getImg().contains(".pdf")){
                Picasso.with(getApplicationContext()).load(Global_Class.NEWS_IMAGE_URL + result_data.getImg()).placeholder(R.drawable.pdf_img).error(R.drawable.pdf_img).into(image);
            }
            else
            {
                Picasso.with(getApplicationContext()).load(picture).placeholder(R.drawable.news).error(R.drawable.news).into(image);
            }
        } catch (Exception e) {

        }

    }


}
