/*
 * Backs a list of device-picked PDFs with the caller's own ArrayList, held by reference rather
 * than copied. A row shows the file name, and tapping the row's remove icon deletes the entry from
 * that shared list. The tap then redraws only the removed row and rewrites the caller's count
 * TextView, so the caller sees every removal in its list and label without a callback.
 */
package com.dornenix.rws.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.vincent.filepicker.filter.entity.NormalFile;

import java.util.ArrayList;

/**
 * Lists the PDFs picked on the device; the cross removes one from the caller's list and the count
 * label is updated.
 */
public class PdfAdapter extends RecyclerView.Adapter<PdfAdapter.ViewHolder> {
    private final Context context;
    /**
     * The same list object the caller passed in, so any removal here also shrinks the caller's
     * copy; the caller must not swap the list out while the adapter is attached.
     */
    private final ArrayList<NormalFile> list;
    private final TextView countView;

    public PdfAdapter(Context context, ArrayList<NormalFile> list, TextView countView) {
        this.context = context;
        this.list = list;
        this.countView = countView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pdf_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tview_pdf_name.setText(list.get(position).getName());
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time, not the bound position, because earlier removals
                // shift rows: after removing row 0, the row bound at 2 now sits at 1. NO_POSITION
                // appears while a removal is still settling, and passing it to remove would throw.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                list.remove(index);
                notifyItemRemoved(index);
                // The label reflects what is left: with 3 entries remaining it reads "3 PDF
                // Selected", and with none it falls back to "No File chosen".
                countView.setText(list.isEmpty() ? "No File chosen" : list.size() + " PDF Selected");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tview_pdf_name;
        ImageView remove;

        public ViewHolder(View itemView) {
            super(itemView);
            tview_pdf_name = itemView.findViewById(R.id.tview_pdf_name);
            remove = itemView.findViewById(R.id.iview_remove);
        }
    }
}
