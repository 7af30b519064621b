/*
 * Loads one image per record with Picasso from the gallery base URL plus the record's image name,
 * showing a placeholder while it loads and another drawable if it fails. Tapping an image opens
 * ZGallery over every image in Global_Class.data_click_list, starting at the tapped position. The
 * right image opens first only if that list holds the same records in the same order as this
 * adapter's list. The Activity is kept for launching the gallery.
 */
package com.dornenix.rws.student.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Student_Data_Model;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.zgallery.ZGallery;
import com.dornenix.rws.zgallery.entities.ZColor;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Image_view_adapter extends RecyclerView.Adapter<Image_view_adapter.ViewHolder> {


    private ArrayList<Student_Data_Model> mArrayList;
    private ArrayList<Student_Data_Model> mFilteredList;
    Context context;
    ViewHolder holder;
    private final String PATH = School_Config.SCHOOL_NAME;


    Activity activity;

    public Image_view_adapter(Activity activity, ArrayList<Student_Data_Model> arrayList, Context context) {
        mArrayList = arrayList;
        this.context = context;
        mFilteredList = arrayList;
        this.activity = activity;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_view_holder, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Student_Data_Model data = mFilteredList.get(position);
        // Stored on the holder at bind time; a recycled holder gets the new position on each
        // rebind.
        holder.index_id = position;
        this.holder = holder;


        // The handler captures this bind's position, which becomes the starting index in the
        // gallery.
        holder.image_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rebuilt on every tap from Global_Class.data_click_list, not from mArrayList, so
                // it reflects that list as it stands at click time.
                final ArrayList<String> imgUrlList = new ArrayList<>();
                for (Student_Data_Model dt : Global_Class.data_click_list.getData()) {
                    imgUrlList.add(Global_Class.GALLERY_URL + dt.getImg());
                }

                // setSelectedImgPosition uses the adapter position directly as an index into
                // imgUrlList, so both lists must have an entry at that index.
                ZGallery.with(activity, imgUrlList)
                        .setToolbarTitleColor(ZColor.WHITE)
                        .setGalleryBackgroundColor(ZColor.WHITE)
                        .setToolbarColorResId(R.color.colorPrimary)
                        .setSelectedImgPosition(position)
                        .setTitle("Activities")
                        .show();
            }
        });


        // The base URL and the image name are joined with no separator added between them.
        Picasso.with(context).load(Global_Class.GALLERY_URL + data.getImg())
                .placeholder(R.drawable.ic_exam_black_24dp)
                .error(R.drawable.ic_date_range_black_24dp)
                .into(holder.image_activity);

    }

    @Override
    public int getItemCount() {
        // Counts mArrayList, the same list object mFilteredList binds from.
        return mArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        int index_id = 0;
        ImageView image_activity;

        public ViewHolder(View itemView) {
            super(itemView);
            image_activity = itemView.findViewById(R.id.image_activity);
        }
    }
}
