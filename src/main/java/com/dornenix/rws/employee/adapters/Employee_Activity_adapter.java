/*
 * Feeds a RecyclerView of cards from the list passed in, with no filtering, each showing a title,
 * a date, the item's type and an image loaded with Picasso. A tap stores the item's type and the
 * item itself in Global_Class statics and then starts Employee_News_Show_Activity, putting nothing
 * else in the intent.
 */
package com.dornenix.rws.employee.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.employee.activities.Employee_News_Show_Activity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows activity, news or notice cards with an image and a title; a tap opens the notice screen in
 * the item's mode.
 */
public class Employee_Activity_adapter extends RecyclerView.Adapter<Employee_Activity_adapter.ViewHolder> {
    Context context;
    private ArrayList<Employee_Data_Model> mArrayList;

    public Employee_Activity_adapter(ArrayList<Employee_Data_Model> mArrayList, Context context) {
        this.mArrayList = mArrayList;
        this.context = context;

    }
    @Override
    public Employee_Activity_adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.slider_view_holder, viewGroup, false);

        return new Employee_Activity_adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Employee_Activity_adapter.ViewHolder viewHolder, int position) {
        final Employee_Data_Model data = mArrayList.get(position);

        // The title passes through Global_Method's BASE64CHANGE before it is shown; the date is
        // shown as stored.
        viewHolder.text_title.setText(new Global_Method().BASE64CHANGE(data.getTitle()));
        viewHolder.create_date.setText(data.getDate());
        // The category is the item's kind: Activity, News or Notice.
        viewHolder.category.setText(data.getType());

        // The listener is replaced on every bind and captures this item, so a recycled card opens
        // what it now shows.
        viewHolder.card_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both statics are set before the activity starts; the next tap on any card
                // overwrites them.
                Global_Class.CLICK_ACTIVITY = data.getType();
                Global_Class.click_data = data;
                Intent intent = new Intent(view.getContext(), Employee_News_Show_Activity.class);
                view.getContext().startActivity(intent);
            }
        });
        // Exceptions thrown while building the load are caught and printed so that binding goes
        // on; failed downloads fall back to the error drawable instead. A null type takes the news
        // base, because the comparison is called on the literal.
        try {
            // An activity's image is under the gallery base, a news or notice image under the news base.
            Picasso.with(context).load(("Activity".equals(data.getType()) ? Global_Class.GALLERY_URL : Global_Class.NEWS_IMAGE_URL) + data.getImg()).placeholder(R.drawable.image_ph).error(R.drawable.image_ph).into(viewHolder.slide_img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed in; nothing here copies or narrows it.
        return mArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        ImageView slide_img;
        TextView  text_title,category,create_date;
        CardView card_click;

        public ViewHolder(View view) {
            super(view);

            card_click = view.findViewById(R.id.card_click);
            slide_img = view.findViewById(R.id.slide_img);
            text_title = view.findViewById(R.id.text_title);
            category = view.findViewById(R.id.category);
            create_date = view.findViewById(R.id.create_date);


        }
    }
}
