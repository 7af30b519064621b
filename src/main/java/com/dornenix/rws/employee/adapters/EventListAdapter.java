/*
 * Binds open-class records to rows of the event_list_adapter layout and makes a row tappable only
 * when its record carries a video link. onBindViewHolder fills the title, the class with its
 * subject, and the date with start and end time. It then either hides the link and clears the
 * row's listener, or shows the link and sets a listener that opens it in whichever app handles the
 * URI.
 */
package com.dornenix.rws.employee.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Employee_Data_Model;

import java.util.ArrayList;

/**
 * Rows of the open-class list: title, class and subject, date and time, and the class link, which
 * opens on a tap.
 */
public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.ViewHolder> {
    private final ArrayList<Employee_Data_Model> mArrayList;
    private final Context context;

    public EventListAdapter(ArrayList<Employee_Data_Model> mArrayList, Context context) {
        this.mArrayList = mArrayList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Employee_Data_Model data = mArrayList.get(position);
        holder.tview_event_title.setText(data.getTitle());
        holder.tview_event_class.setText("Class : " + data.getC_name() + "   Subject : " + data.getSubject());
        // E.g. date D, start S and end E show as "D   S - E", three spaces after the date.
        holder.tview_event_time.setText(data.getDate() + "   " + data.getsTime() + " - " + data.geteTime());
        final String link = data.getVideo_link();
        // Rows are recycled, so both the link view and the click listener must be reset here;
        // otherwise a row without a link would keep the previous record's link and tap action. A
        // link made only of spaces counts as none.
        if (link == null || link.trim().isEmpty()) {
            holder.tview_event_link.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.tview_event_link.setVisibility(View.VISIBLE);
        holder.tview_event_link.setText(link);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.trim()));
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity, such as an application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    // Reached e.g. on ActivityNotFoundException when no installed app handles the
                    // URI, so the tap shows a message instead of crashing.
                    Toast.makeText(context, "Cannot open the link", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tview_event_title, tview_event_class, tview_event_time, tview_event_link;

        public ViewHolder(View itemView) {
            super(itemView);
            tview_event_title = itemView.findViewById(R.id.tview_event_title);
            tview_event_class = itemView.findViewById(R.id.tview_event_class);
            tview_event_time = itemView.findViewById(R.id.tview_event_time);
            tview_event_link = itemView.findViewById(R.id.tview_event_link);
        }
    }
}
