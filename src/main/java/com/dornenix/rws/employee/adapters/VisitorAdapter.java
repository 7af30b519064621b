/*
 * Turns a list of visitor gate entries into rows that show each visitor's details and gate photo,
 * and lets the user approve or reject pending entries. A footer row for paging is a blank model at
 * the end of the same list, and it shows either a spinner or a retry message. The host Context is
 * also the pagination callback, so it must implement PaginationAdapterCallback. isLoadingAdded
 * marks the last element as the footer, so new items should be added only after
 * removeLoadingFooter. Otherwise the blank footer model would be bound as a visitor row. Approval
 * goes through sendApproval, which posts an "Update" request and, on success, writes the new
 * status into the row's model and redraws.
 */
package com.dornenix.rws.employee.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.pagging.PaginationAdapterCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.senab.photoview.PhotoView;

public class VisitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes, returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True while the last list element is the blank footer model added by addLoadingFooter.
     */
    private boolean isLoadingAdded = false;
    /**
     * When true, the footer shows the error layout and errorMsg instead of the spinner.
     */
    private boolean retryPageLoad = false;
    private ArrayList<Employee_Data_Model> mArrayList;
    private Context context;
    /**
     * One dialog shared by every row's approval request; sendApproval shows it and both of its
     * callbacks dismiss it.
     */
    private ProgressDialog progressDialog;
    ShareUtils shareUtils;
    private PaginationAdapterCallback mCallback;
    /**
     * Kept across calls, because showRetry only overwrites it with a non-null value; while it is
     * still null the footer falls back to R.string.error_msg_unknown.
     */
    private String errorMsg;

    /**
     * The cast below makes construction fail with ClassCastException unless the context implements
     * PaginationAdapterCallback; the adapter starts with an empty list.
     */
    public VisitorAdapter(Context context) {
        this.context = context;
        mArrayList = new ArrayList<>();
        shareUtils = new ShareUtils(context);
        progressDialog = new Global_Method().ProgressDialog(context);
        mCallback = (PaginationAdapterCallback) context;
    }

    /**
     * Replaces the backing list outright; the context must implement PaginationAdapterCallback or
     * this cast throws ClassCastException.
     */
    public void setmArrayList(ArrayList<Employee_Data_Model> mArrayList) {
        // The caller's list is kept by reference, so later add and remove calls change it too;
        // nothing is notified here, so a list swapped while on screen needs a separate notify.
        this.mArrayList = mArrayList;
        mCallback = ((PaginationAdapterCallback) this.context);
    }

    /**
     * Returns the live list, which includes the blank footer model while one is added.
     */
    public ArrayList<Employee_Data_Model> getmArrayList() {
        return mArrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the ITEM and LOADING codes from getItemViewType reach this switch.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                View v = inflater.inflate(R.layout.visitor_list_layout, parent, false);
                viewHolder = new ViewTypeHolder(v);
                break;
            case LOADING:
                View loadingView = inflater.inflate(R.layout.layout_progress2, parent, false);
                viewHolder = new LoadingVH(loadingView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Read before the switch, so at the footer position this is the blank footer model, which
        // the LOADING branch does not use.
        final Employee_Data_Model data = mArrayList.get(position);

        switch (getItemViewType(position)) {
            case ITEM:

                final ViewTypeHolder viewTypeHolder = (ViewTypeHolder) holder;

                // "1" means approved and "2" means rejected; any other value is pending, which
                // hides the label and shows the accept and reject buttons. Every branch sets both
                // visibilities, so a recycled holder does not keep the state of an earlier row.
                if (data.getIs_approved().equals("1")) {
                    viewTypeHolder.approval.setVisibility(View.VISIBLE);
                    viewTypeHolder.approval.setText("Approved");
                    viewTypeHolder.approval.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
                    viewTypeHolder.btn_layout.setVisibility(View.GONE);
                } else if (data.getIs_approved().equals("2")) {
                    viewTypeHolder.approval.setVisibility(View.VISIBLE);
                    viewTypeHolder.approval.setText("Rejected");
                    viewTypeHolder.approval.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cancel, 0, 0, 0);
                    viewTypeHolder.btn_layout.setVisibility(View.GONE);
                } else {
                    viewTypeHolder.approval.setVisibility(View.GONE);
                    viewTypeHolder.btn_layout.setVisibility(View.VISIBLE);
                }
                viewTypeHolder.name.setText(data.getName());
                viewTypeHolder.mobile.setText(data.getMobile());
                viewTypeHolder.purpose.setText(data.getPurpose());
                viewTypeHolder.address.setText(data.getAddress());
                viewTypeHolder.permitted_by.setText(data.getPermitted_by());
                viewTypeHolder.gate_date.setText(data.getGatein_time());
                // The thumbnail and the full-screen PhotoView in the holder's dialog load the same
                // URL, GATE_IMG_URL followed by the entry's image name; the placeholder stays when
                // loading fails.
                try {
                    Picasso.with(context)
                            .load(Global_Class.GATE_IMG_URL + data.getGatein_img())
                            .error(R.drawable.photo_placeholder)
                            .placeholder(R.drawable.photo_placeholder)
                            .into(viewTypeHolder.Img);
                    Picasso.with(context)
                            .load(Global_Class.GATE_IMG_URL + data.getGatein_img())
                            .error(R.drawable.photo_placeholder)
                            .placeholder(R.drawable.photo_placeholder)
                            .into(viewTypeHolder.iv_photo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Opens the holder's own dialog, whose PhotoView was loaded during the bind above.
                viewTypeHolder.Img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewTypeHolder.photo_dialog.show();
                    }
                });

                // Listeners are set again on each bind so they capture this row's data and not the
                // data of a recycled row; accept sends "1", the approved code tested above.
                viewTypeHolder.btnAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            sendApproval(progressDialog, context, data, "1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Reject sends "2", the rejected code.
                viewTypeHolder.btnReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            sendApproval(progressDialog, context, data, "2");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;

            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;

                // Picks between the error layout and the spinner on every rebind, so showRetry
                // only has to change the flag and rebind the last position.
                if (retryPageLoad) {
                    loadingVH.mErrorLayout.setVisibility(View.VISIBLE);
                    loadingVH.mProgressBar.setVisibility(View.GONE);

                    loadingVH.mErrorTxt.setText(
                            errorMsg != null ?
                                    errorMsg :
                                    context.getString(R.string.error_msg_unknown));

                } else {
                    loadingVH.mErrorLayout.setVisibility(View.GONE);
                    loadingVH.mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Treats a null list, which setmArrayList accepts, as empty.
        return mArrayList != null ? mArrayList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while isLoadingAdded is set. For
        // example, with 10 elements and a footer, position 9 is LOADING and 0 to 8 are ITEM; on an
        // empty list size() - 1 is -1, so no position matches.
        return (position == mArrayList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(Employee_Data_Model mc) {
        mArrayList.add(mc);
        // Notifies only the inserted position, so only the new row is bound and animated.
        notifyItemInserted(mArrayList.size() - 1);
    }

    public void addAll(ArrayList<Employee_Data_Model> mcList) {
        Log.d("OIOIOI", "addAll: " + mcList);
        // Adds one element at a time, each with its own insert notification; an empty list adds
        // nothing, and a null list throws.
        for (Employee_Data_Model mc : mcList) {
            add(mc);
        }
    }

    public void remove(Employee_Data_Model item) {
        // indexOf matches with the model's equals; only the first match is removed, and an item
        // not in the list changes nothing.
        int position = mArrayList.indexOf(item);
        if (position > -1) {
            mArrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void addLoadingFooter() {
        // Set before the blank model is added, so the inserted last position is reported as
        // LOADING.
        isLoadingAdded = true;
        add(new Employee_Data_Model());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Removes the last element whatever it is; on an empty list this index is -1 and getItem
        // throws.
        int position = mArrayList.size() - 1;

        Employee_Data_Model item = getItem(position);

        if (item != null) {
            mArrayList.remove(position);
            notifyItemRemoved(position);
        }

    }

    public Employee_Data_Model getItem(int position) {
        return mArrayList.get(position);
    }

    public void showRetry(boolean show, @Nullable String errorMsg) {
        // Only the last position, the footer, is rebound; a null errorMsg keeps the previous
        // message.
        retryPageLoad = show;
        notifyItemChanged(mArrayList.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    /**
     * Holds one visitor row; each holder builds its own full-screen photo dialog once, and later
     * binds only reload the image into it.
     */
    public class ViewTypeHolder extends RecyclerView.ViewHolder {

        ImageView Img;
        TextView name;
        TextView mobile;
        TextView address;
        TextView purpose;
        TextView permitted_by;
        TextView gate_date;
        Button btnReject;
        Button btnAccept;
        TextView approval;
        LinearLayout btn_layout;
        Dialog photo_dialog;
        PhotoView iv_photo;

        public ViewTypeHolder(@NonNull View view) {
            super(view);
            Img = view.findViewById(R.id.Img);
            name = view.findViewById(R.id.name);
            mobile = view.findViewById(R.id.mobile);
            address = view.findViewById(R.id.address);
            purpose = view.findViewById(R.id.purpose);
            permitted_by = view.findViewById(R.id.permitted_by);
            gate_date = view.findViewById(R.id.gate_date);
            btnReject = view.findViewById(R.id.btnReject);
            btnAccept = view.findViewById(R.id.btnAccept);
            approval = view.findViewById(R.id.approval);
            btn_layout = view.findViewById(R.id.btn_layout);

            // Uses the row's context; the transparent background and match-parent window let the
            // photo fill the screen.
            photo_dialog = new Dialog(view.getContext(), R.style.full_screen_dialog);
            photo_dialog.setContentView(R.layout.photo_view_layout);
            photo_dialog.setCancelable(true);
            photo_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            photo_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            iv_photo = photo_dialog.findViewById(R.id.iv_photo);

        }
    }

    /**
     * Footer row; the retry icon and the error layout both send clicks to onClick.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ProgressBar mProgressBar;
        private ImageView mRetryBtn;
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout;

        public LoadingVH(View itemView) {
            super(itemView);

            mProgressBar = itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = itemView.findViewById(R.id.loadmore_errorlayout);

            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }


        /** Retry and the error layout show the spinner again and ask for the failed page. */
        @Override
        public void onClick(View v) {
            showRetry(false, null);
            // Goes to the host context cast in the constructor, which decides how the failed page
            // is requested again.
            mCallback.retryPageLoad();
        }
    }

    /**
     * Sends the school id, the stored login user id, the "Update" action, an empty string, the
     * row's gate id and the action code. The reply arrives later, and the row changes only when
     * the server reports "TRUE"; a null body or any other reply is caught, and then the dialog is
     * simply dismissed.
     */
    private void sendApproval(ProgressDialog progressDialog, Context context, Employee_Data_Model data, String action_type) {
        progressDialog.show();
        Rest_api_client.getEmployeeApi()
                .getVisitor(School_Config.SCHOOL_ID, shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                        "Update", "", data.getGate_id(), action_type)
                .enqueue(new Callback<Employee_Data_Model_Array>() {
                    @Override
                    public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                        Employee_Data_Model_Array dataArray = response.body();
                        try {
                            if (dataArray.getSuccess().equals("TRUE")) {
                                // Changes the model in place; notifyDataSetChanged then redraws
                                // all rows, so this row shows its label and hides its buttons.
                                data.setIs_approved(action_type);
                                notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                        Log.d("GGGG", t.toString());
                        // Every transport failure shows the same connection message and leaves the
                        // row pending.
                        Toast.makeText(context, "Please Connect Internet", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
    }

}
