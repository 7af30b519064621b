/*
 * Lists file names received from the server and turns each into a link by appending the name to a
 * fixed URL prefix. A tap hands that URL to whatever app handles ACTION_VIEW. When no app handles
 * the URL, the user gets a short toast and nothing crashes. The list is only read here, never
 * changed.
 */
package com.dornenix.rws.common.adapters;

import android.app.Activity;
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

import java.util.List;

/**
 * Lists the server PDFs of a work (file names under the given URL prefix); a tap opens the PDF.
 */
public class PdfListAdapter extends RecyclerView.Adapter<PdfListAdapter.ViewHolder> {
    private final List<String> list;
    private final Context context;
    private final Activity activity;
    /**
     * A prefix joined to each name by plain concatenation, so it must already end with the
     * separator the server path needs, e.g. a prefix ending in "/" plus "a.pdf".
     */
    private final String url;

    public PdfListAdapter(List<String> list, Context context, Activity activity, String url) {
        this.list = list;
        this.context = context;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pdf_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Trimmed once and reused, so the shown name and the opened URL agree even when the server
        // pads names with spaces or newlines.
        final String name = list.get(position).trim();
        holder.tview_pdf_name.setText(name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // view intent. The broad catch turns that, and any other launch failure, into the
                // toast instead of a crash.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url + name)));
                } catch (Exception e) {
                    Toast.makeText(context, "No app found to open PDF", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tview_pdf_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tview_pdf_name = itemView.findViewById(R.id.tview_pdf_name);
        }
    }
}
